package com.weldazo.cssdk.ui;

class SendImageRunnable implements Runnable {
    final ImageEditorDialog editor;

    SendImageRunnable(ImageEditorDialog editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // An abort while the editor is being created comes before it is shown, where its dismiss
        // does nothing: it is closed here.
        this.editor.dismiss();
        // Request code 1 passes the unedited original intent back, as the fallback when editing
        // aborts.
        this.editor.activity.handleImageResult(this.editor.getContext(), 1, this.editor
                .getIntent(), null);
    }
}
