package com.weldazo.cssdk.ui;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.weldazo.res.cs.app.R;

/**
 * Inflates the recording layout, loads a ring player from it, and shows it as a popup centred on
 * the activity's root view. It then posts StartRingRunnable so the ring starts on a later handler
 * turn, after the popup is shown.
 */
class ShowRecordPopupRunnable implements Runnable {

    final ClientChatActivity activity;

    ShowRecordPopupRunnable(ClientChatActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        View recordView = LayoutInflater.from(activity).inflate(
                R.layout.gotye_cs_audio_recorder_ring, null);

        activity.ringPlayer = activity.loadRingPlayer(recordView);
        activity.popupWindow = new PopupWindow(activity);
        activity.popupWindow.setContentView(recordView);
        activity.popupWindow
                .setAnimationStyle(android.R.style.Animation_Dialog);

        Drawable d = activity.getResources().getDrawable(
                R.drawable.gotye_cs_pls_talk);
        // The popup takes the intrinsic size of the talk drawable that also backs the short-voice
        // toast, and its own background is cleared.
        activity.popupWindow.setWidth(d.getIntrinsicWidth());
        activity.popupWindow.setHeight(d.getIntrinsicHeight());

        activity.popupWindow.setBackgroundDrawable(null);

        activity.popupWindow.showAtLocation(activity.rootView,
                Gravity.CENTER, 0, 0);

        activity.handler.post(new StartRingRunnable(this));
    }
}
