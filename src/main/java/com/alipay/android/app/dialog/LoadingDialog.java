/*
 * Shows and dismisses a progress dialog for an Activity by posting ShowMessageTask or
 * DismissRunnable through runOnUiThread. Both tasks reach the package-private progressDialog field
 * directly. DismissRunnable nulls that field after dismissing, so isShowing then reports false.
 */
package com.alipay.android.app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alipay.android.app.resource.ResourceIds;

/**
 * Loading对话框
 *
 *
 */
public class LoadingDialog {
    Activity activity;
    ProgressDialog progressDialog;

    public LoadingDialog(Activity context) {
        activity = context;
    }

    public boolean isShowing() {
        return (progressDialog != null) && progressDialog.isShowing();
    }

    /**
     * show
     */
    public void show() {

        showMessage(activity.getText(ResourceIds.processingString()));
    }

    /**
     * show
     */
    public void show(int promptId) {

        showMessage(activity.getText(promptId));
    }

    private void showMessage(CharSequence message) {
        ShowMessageTask showMessageTask = new ShowMessageTask(this, message);
        // On the UI thread runOnUiThread runs the task at once; from other threads it is queued.
        activity.runOnUiThread(showMessageTask);
    }

    /**
     * dismiss
     */
    public void dismiss() {
        DismissRunnable dismissRunnable = new DismissRunnable(this);
        activity.runOnUiThread(dismissRunnable);
    }
}
