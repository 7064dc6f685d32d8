/*
 * Closes the chat screen on click by passing the activity to its exit handler, then finishing the
 * activity.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class CloseChatClickListener implements View.OnClickListener {
    final ClientChatActivity activity;

    CloseChatClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitHandler.onExit(this.activity);

        this.activity.finish();
    }
}
