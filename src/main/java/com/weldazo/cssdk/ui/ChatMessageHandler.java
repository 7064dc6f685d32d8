/*
 * Handler bound to the chat activity that acts on two message codes after normal dispatch: one
 * starts the ring player if it has been loaded, the other refreshes the info of the agent
 * currently in the session.
 */
package com.weldazo.cssdk.ui;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler extends Handler {

    final ClientChatActivity activity;

    ChatMessageHandler(ClientChatActivity activity) {

        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {

        super.dispatchMessage(msg);

        switch (msg.what) {

            case 55:
                if (activity.ringPlayer != null) {
                    activity.ringPlayer.start();
                }
                break;

            case 5566:
                // Any exception from reading the agent id or from the refresh is swallowed, so
                // that message is dropped without effect.
                try {
                    activity.refreshCsInfo(activity.customerService
                            .getCsId());
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
    }

}
