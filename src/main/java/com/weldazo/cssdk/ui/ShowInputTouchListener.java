/*
 * Hides the emoji panel, opens the keyboard and scrolls to the last message. It returns false, so
 * the input field still gets the touch for its own handling.
 */
package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

class ShowInputTouchListener implements View.OnTouchListener {

    final ClientChatActivity activity;

    ShowInputTouchListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.hideFace();
        activity.showInputMethod();
        activity.refreshToTail();
        return false;
    }
}
