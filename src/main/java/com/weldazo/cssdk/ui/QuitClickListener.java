/*
 * Closes the chat screen: the activity is detached from the chat manager before it is finished.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class QuitClickListener implements View.OnClickListener {

    final ClientChatActivity activity;

    QuitClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.chatManager.detach(activity);
        activity.finish();
    }
}
