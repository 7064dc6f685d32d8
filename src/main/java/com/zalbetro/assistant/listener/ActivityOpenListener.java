/*
 * Click listener that opens a fixed activity class: each click passes the stored context and
 * target class to AppUtils.startActivity.
 */
package com.zalbetro.assistant.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalbetro.assistant.util.AppUtils;

public class ActivityOpenListener implements View.OnClickListener {
    private Context context;

    /**
     * Fixed at construction; every click opens the same class.
     */
    private Class<? extends Activity> targetActivity;

    public ActivityOpenListener(Context context, Class<? extends Activity> targetActivity) {
        this.context = context;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivity(context, targetActivity);
    }
}
