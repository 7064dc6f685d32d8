/*
 * Shows a short toast on the editor's context saying the image upload failed; ImageUploadTask
 * posts it on failure.
 */
package com.weldazo.cssdk.ui;

import android.widget.Toast;

class UploadFailedRunnable implements Runnable {
    final ImageUploadTask callback;

    UploadFailedRunnable(ImageUploadTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(this.callback.task.clickHandler.dialog.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
    }
}
