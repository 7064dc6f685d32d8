/*
 * Runs the editor's submit work off the UI thread. A progress dialog is shown first. In the
 * background the bitmap is resolved again and saved as a JPEG at the editor's quality under a
 * random UUID name in the image directory. It is then encoded at quality 100 and shrunk by
 * compressImage into the bytes to upload. An ImageUploadTask built with that file and those bytes
 * is posted to the editor's handler to start; on an exception the editor is aborted instead.
 */
package com.weldazo.cssdk.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.weldazo.cssdk.util.Storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

class CompressUploadTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    final ImageSubmitClickListener clickHandler;

    CompressUploadTask(ImageSubmitClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return compressAndUpload(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.clickHandler.dialog
                .getContext());
        // Touches outside do not close the progress dialog, but the back key can cancel it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);

        this.progressDialog.setMessage("处理图片，请稍候...");
        this.progressDialog.show();
    }

    protected Void compressAndUpload(Void... params) {
        // False keeps a missing image from aborting here; a null bitmap then throws in the
        // compress below, and that catch aborts.
        Bitmap bitmap = this.clickHandler.dialog.resolveBitmap(false);

        UUID picUUid = UUID.randomUUID();
        String fileName = picUUid.toString();
        File myCaptureFile = new File(Storage.getImageDir().getAbsolutePath()
                + "/" + fileName);

        // A random UUID name should not clash, but any existing file with that name is replaced by
        // an empty one.
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            myCaptureFile.createNewFile();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            this.clickHandler.dialog.abort();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myCaptureFile);

            // The saved file uses the editor's quality, which is the intent's "quality" extra or
            // 30; the upload task gets this file's path.
            bitmap.compress(Bitmap.CompressFormat.JPEG,
                    this.clickHandler.dialog.quality, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            this.progressDialog.dismiss();
            this.clickHandler.dialog.abort();

            return null;

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("", "file len is = " + myCaptureFile.length());

        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // The upload bytes come from a separate full-quality encode, which compressImage
            // shrinks toward 3800 bytes, giving an empty array when it cannot.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOut);

            byte[] data = ImageEditorDialog.compressImage(byteOut
                    .toByteArray());

            this.progressDialog.dismiss();
            ImageUploadTask callback = new ImageUploadTask(this, this.clickHandler.dialog.getContext(), myCaptureFile
                    .getAbsolutePath(), myCaptureFile, data);
            // Posting to the editor's handler makes execute run on the handler's thread rather
            // than this background thread.
            this.clickHandler.dialog.handler.post(new ExecuteUploadRunnable(this, callback));
        } catch (Exception e) {
            this.progressDialog.cancel();
            this.progressDialog.dismiss();
            e.printStackTrace();
            Log.e("", "update pic error");
            this.clickHandler.dialog.abort();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Recycled whether or not the byte encode succeeded.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        return null;
    }

    protected void handleResult(Void param) {
    }
}
