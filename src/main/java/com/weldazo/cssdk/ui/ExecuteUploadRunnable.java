/*
 * Starts the given upload task with an empty HttpResponse argument array when run;
 * CompressUploadTask posts it to the editor's handler.
 */
package com.weldazo.cssdk.ui;

import org.apache.http.HttpResponse;

import com.weldazo.net.socket.upload.UploadTask;

class ExecuteUploadRunnable implements Runnable {
    final CompressUploadTask task;
    private final UploadTask upload;

    ExecuteUploadRunnable(CompressUploadTask task, UploadTask upload) {
        this.task = task;
        this.upload = upload;
    }

    @Override
    public void run() {
        this.upload.execute(new HttpResponse[0]);
    }
}
