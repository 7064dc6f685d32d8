/*
 * Handles a tap on a row of the action bar popup: it logs an analytics event, reads the row's
 * title and reopens MainActivity with that title as the tab to switch to, then closes the popup.
 * It reads the owner's package-private activity and popupWindow fields directly.
 */
package com.zalbetro.assistant.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

class ActionBarItemClickListener implements AdapterView.OnItemClickListener {
    final ActionBarPopup owner;

    ActionBarItemClickListener(ActionBarPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(owner.activity, "action_bar");

        // 获取点击项的名称
        LinearLayout linearLayout = (LinearLayout) view;
        // Assumes each row view is a LinearLayout holding tv_actionbar_name, as the popup's row
        // layout provides.
        TextView title = (TextView) linearLayout.findViewById(R.id.tv_actionbar_name);

        // 跳转到主界面
        Intent intent = new Intent(owner.activity, MainActivity.class);
        intent.putExtra("switchTab", title.getText().toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
        owner.popupWindow.dismiss();
    }
}
