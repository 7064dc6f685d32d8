/*
 * Starts one CompressUploadTask for the editor on the first click; submitting is not reset in this
 * class, so later clicks do nothing.
 */
package com.weldazo.cssdk.ui;

import android.view.View;

class ImageSubmitClickListener implements View.OnClickListener {
    final ImageEditorDialog dialog;
    boolean submitting;

    ImageSubmitClickListener(ImageEditorDialog dialog) {
        this.dialog = dialog;
        this.submitting = false;
    }

    @Override
    public void onClick(View v) {
        if (!this.submitting) {
            this.submitting = true;
            new CompressUploadTask(this)
                    .execute(new Void[0]);
        }
    }
}
