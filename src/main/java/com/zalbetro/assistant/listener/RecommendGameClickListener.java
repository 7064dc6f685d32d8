/*
 * Handles taps on the home screen's hot-game grid. It logs an analytics event, tints the tapped
 * game's icon to the pressed colour and registers the icon with ImageRegistry. It then opens
 * GameSelectActivity with the id and name of the hot game at the tapped position.
 */
package com.zalbetro.assistant.listener;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.GameSelectActivity;
import com.zalbetro.assistant.activity.HomeActivity;
import com.zalbetro.assistant.model.HotGameData;
import com.zalbetro.assistant.model.ImageRegistry;
import com.loopj.android.image.SmartImageView;
import com.umeng.analytics.MobclickAgent;

public class RecommendGameClickListener implements AdapterView.OnItemClickListener {

    private HomeActivity activity;

    public RecommendGameClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(activity, "recommend_game");

        // Unlike the user-game grid, the icon is found by ID and only its foreground drawable is
        // tinted, with no fallback.
        SmartImageView iconView = (SmartImageView) view.findViewById(R.id.iv_home_hot_gamegrid_pic);
        // The pressed tint is applied to this view's own copy of the drawable, so other views
        // using the same image keep theirs.
        iconView.getDrawable().mutate().setColorFilter(activity.getResources().getColor(R.color.main_content_list_item_press), PorterDuff.Mode.MULTIPLY);
        ImageRegistry.register(iconView);

        // 跳转到游戏列表
        HotGameData hotGame = activity.getHotGame(position);
        Intent intent = new Intent(activity, GameSelectActivity.class);
        intent.putExtra("gameId", hotGame.getGameId());
        intent.putExtra("gameName", hotGame.getGameName());
        activity.startActivity(intent);
    }
}
