/*
 * Closes the emoji panel and the soft keyboard on any touch. It returns false, so the touched view
 * still handles the event normally, for example for scrolling.
 */
package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

class HideInputTouchListener implements View.OnTouchListener {

    final ClientChatActivity activity;

    HideInputTouchListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.hideFace();
        activity.hideInputMethod();
        return false;
    }
}
