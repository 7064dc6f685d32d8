package com.weldazo.cssdk.ui;

import android.content.Intent;

class DeliverResultRunnable implements Runnable {
    final ImageUploadTask callback;
    private final Intent intent;

    DeliverResultRunnable(ImageUploadTask callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public void run() {
        // RESULT_UPLOADED_IMAGE marks a compressed and uploaded image; the progress dialog is
        // passed along for the activity to use.
        this.callback.task.clickHandler.dialog.activity
                .handleImageResult(this.callback.task.clickHandler.dialog.getContext(), ClientChatActivity.RESULT_UPLOADED_IMAGE, this.intent,
                        this.callback.task.progressDialog);
    }
}
