/*
 * Switches the input area to voice mode, then closes the emoji panel and the soft keyboard so
 * neither stays open over the voice button.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

    final ClientChatActivity activity;

    ToolbarClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchToVoiceInput();
        activity.hideFace();
        activity.hideInputMethod();
    }

}
