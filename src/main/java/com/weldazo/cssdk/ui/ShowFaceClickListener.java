/*
 * Hides the emoji panel, switches the input area to text mode and opens the soft keyboard, in that
 * order.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class ShowFaceClickListener implements View.OnClickListener {

    final ClientChatActivity activity;

    ShowFaceClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideFace();
        activity.switchToTextInput();
        activity.showInputMethod();
    }

}
