/*
 * Click listener that closes its activity through AppUtils.closeActivity whenever the view it is
 * attached to is clicked.
 */
package com.zalbetro.assistant.listener;

import android.app.Activity;
import android.view.View;

import com.zalbetro.assistant.util.AppUtils;

public class ActivityClickListener implements View.OnClickListener {
    private Activity activity;

    public ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.closeActivity(activity);
    }
}
