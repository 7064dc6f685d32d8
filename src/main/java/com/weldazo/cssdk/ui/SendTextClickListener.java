/*
 * Sends the input text only when the chat is ready and the text is not the empty string; text made
 * of spaces only still counts as content and is sent. After sending, the field is cleared and the
 * list scrolls to its last row.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class SendTextClickListener implements View.OnClickListener {

    final ClientChatActivity activity;

    SendTextClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isChatReady()) {
            String content = activity.inputEdit.getText().toString();
            if (!content.equals("")) {
                activity.chatManager.sendText(content);
                activity.inputEdit.setText("");
                activity.refreshToTail();
            }
        }
    }
}
