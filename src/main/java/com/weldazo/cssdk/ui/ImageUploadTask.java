/*
 * Handles the result of uploading the compressed image; CompressUploadTask builds and starts it.
 * On success it packs the full URL, the saved file's path and the compressed bytes into an intent,
 * closes the progress dialog and the editor, and posts delivery to the activity. On failure it
 * closes both and posts a failure toast. On cancel it closes only the editor.
 */
package com.weldazo.cssdk.ui;

import android.content.Context;
import android.content.Intent;

import com.weldazo.login.SessionData;
import com.weldazo.net.socket.upload.UploadTask;

import java.io.File;

class ImageUploadTask extends UploadTask {
    final CompressUploadTask task;
    private final File file;
    private final byte[] imageData;

    ImageUploadTask(CompressUploadTask task, Context context, String imageUrl, File file,
                   byte[] imageData) {
        super(context, imageUrl);
        this.task = task;
        this.file = file;
        this.imageData = imageData;
    }

    @Override
    public void onSuccess(String imageUrl) {
        // The final URL is the HTTP base URL with the server's returned path appended.
        String realUrl = new StringBuilder().append(SessionData.baseUrl)
                .append(imageUrl)
                .toString();

        Intent intent = new Intent();
        intent.putExtra("extra_bitmap_url", realUrl);
        intent.putExtra("extra_bitmap_PATH", this.file.getAbsolutePath());
        intent.putExtra("extra_bitmap_data", this.imageData);

        // Both dialogs are closed before the result is posted to the editor's handler, so delivery
        // runs after this callback returns.
        this.task.progressDialog.dismiss();
        this.task.clickHandler.dialog.dismiss();
        this.task.clickHandler.dialog.handler.post(new DeliverResultRunnable(this, intent));
    }

    @Override
    public void onCancelUpload() {
        this.task.clickHandler.dialog.dismiss();
    }

    @Override
    public void onFailure() {
        this.task.progressDialog.dismiss();
        this.task.clickHandler.dialog.dismiss();
        this.task.clickHandler.dialog.handler.post(new UploadFailedRunnable(this));
    }
}
