/*
 * Ends the chat screen: the manager is detached from the activity first, then the activity is
 * finished.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class LeaveClickListener implements View.OnClickListener {

    final ClientChatActivity activity;

    LeaveClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.chatManager.detach(activity);
        activity.finish();
    }
}
