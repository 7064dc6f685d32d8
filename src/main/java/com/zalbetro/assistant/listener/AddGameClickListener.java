/*
 * Handles taps on the home screen's user-game grid. Each tap logs an analytics event and tints the
 * tapped icon to the pressed colour. It then switches to the game-center tab if the cell is
 * labelled 添加游戏, and otherwise opens GameSelectActivity with the id and name of the user game at
 * that position.
 */
package com.zalbetro.assistant.listener;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.GameSelectActivity;
import com.zalbetro.assistant.activity.HomeActivity;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.model.ImageRegistry;
import com.zalbetro.assistant.util.AppUtils;
import com.loopj.android.image.SmartImageView;
import com.umeng.analytics.MobclickAgent;

public class AddGameClickListener implements AdapterView.OnItemClickListener {

    private HomeActivity activity;

    public AddGameClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity, "add_game");

        RelativeLayout layout = (RelativeLayout) view;
        // Relies on the cell layout order: child 0 is the icon and child 1 is the label.
        SmartImageView iconView = (SmartImageView) layout.getChildAt(0);
        TextView textView = (TextView) layout.getChildAt(1);

        // 设置按下颜色
        try {
            // mutate gives this view its own drawable state, so the multiply tint does not spread
            // to other views sharing the image. If the foreground can't be tinted, for example
            // when getDrawable returns null, the background is tinted instead.
            iconView.getDrawable().mutate().setColorFilter(activity.getResources().getColor(R.color.main_content_list_item_press), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            iconView.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.main_content_list_item_press), PorterDuff.Mode.MULTIPLY);
        }

        ImageRegistry.register(iconView);

        if (textView.getText().equals("添加游戏")) {
            // 跳转到游戏中心
            AppUtils.switchTab(activity, "游戏中心");
        } else {
            // 跳转到游戏选择页
            GameTab gameTab = activity.getUserGame(position);

            Intent intent = new Intent(activity, GameSelectActivity.class);
            intent.putExtra("gameId", gameTab.getTabId());
            intent.putExtra("gameName", gameTab.getName());
            activity.startActivity(intent);
        }
    }
}
