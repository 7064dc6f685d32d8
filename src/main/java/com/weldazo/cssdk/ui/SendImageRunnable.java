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
        // RESULT_RAW_IMAGE passes the unedited original intent back, as the fallback when editing
        // aborts.
        this.editor.activity.handleImageResult(this.editor.getContext(), ClientChatActivity.RESULT_RAW_IMAGE, this.editor
                .getIntent(), null);
    }
}
