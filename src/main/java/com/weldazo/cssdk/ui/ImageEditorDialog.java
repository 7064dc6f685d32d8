/*
 * Shows a picked or captured image full-screen for confirmation before upload, and keeps at most
 * one dialog open through a static instance that show sets and onDismiss clears. The image comes
 * from the intent's data URI, a file path or a content URI's "_data" column, decoded and scaled to
 * the screen. Failing that, it comes from a Bitmap in the "data" extra. The submit button hands
 * off to ImageSubmitClickListener, which reads the bitmap and quality from this dialog. abort
 * dismisses the dialog and posts a runnable that passes the raw intent back to the activity. The
 * static compressImage and scaleAndCompress shrink encoded JPEG bytes to a byte limit.
 */
package com.weldazo.cssdk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Button;
import android.widget.ImageView;

import com.weldazo.config.ResourceIds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageEditorDialog extends Dialog implements DialogInterface.OnDismissListener {
    ImageView imageView;
    Button submitButton;
    ClientChatActivity activity;
    Intent intent;
    /**
     * Created in the constructor on the constructing thread; abort and the upload classes post
     * their follow-up work through it.
     */
    Handler handler;
    int quality;
    Bitmap bitmap;
    /**
     * The one open dialog: show creates a dialog only while this is null, and onDismiss clears it
     * so a later show can open a new one.
     */
    private static ImageEditorDialog instance;

    public Intent getIntent() {
        return this.intent;
    }

    ImageEditorDialog(ClientChatActivity activity, Intent intent) {
        super(activity, ResourceIds.StyleRes.gotye_cs_qplus_theme);
        this.handler = new Handler();
        this.activity = activity;
        this.intent = intent;

        // Touches outside do not close the dialog, and the dialog is its own dismiss listener, so
        // cleanup runs however it closes.
        super.setCanceledOnTouchOutside(false);
        super.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The view is cleared first so it does not keep drawing the bitmap that is recycled next.
        this.imageView.setImageBitmap(null);

        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        System.gc();
        instance = null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(ResourceIds.LayoutRes.gotye_cs_activity_image_editor);

        this.imageView = ((ImageView) findViewById(ResourceIds.IdRes.edit_image));
        this.submitButton = ((Button) findViewById(ResourceIds.IdRes.submit));
        this.submitButton.setText("确定");

        this.quality = getIntent().getIntExtra("quality", 30);
        this.submitButton.setOnClickListener(new ImageSubmitClickListener(this));

        loadImage();
    }

    private void loadImage() {
        // Called from onCreate and on each orientation change, so the image is decoded again for
        // the current screen size.
        this.bitmap = resolveBitmap(true);
        this.imageView.setImageBitmap(this.bitmap);
    }

    /**
     * Tries the data URI as a file first, then the "data" extra. With fatal true a missing image
     * aborts the dialog; with false the caller gets null and must handle it.
     */
    Bitmap resolveBitmap(boolean fatal) {
        Intent intent = getIntent();
        Bitmap bitmap = null;

        File file = getFileFromUri(intent.getData());
        if (file != null) {
            bitmap = decodeScaledBitmap(file);
            if (bitmap != null) {
                return bitmap;
            }
        }

        bitmap = getBitmapFromExtras(intent.getExtras());
        if (bitmap == null) {
            if (fatal) {
                abort();
            }
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Dismisses first, then posts SendImageRunnable, so the activity gets the raw intent only
     * after the current call returns.
     */
    final void abort() {
        dismiss();
        this.handler.post(new SendImageRunnable(this));
    }

    /**
     * Returns null for a null URI, a scheme other than "file" or "content", or a content URI
     * without a path. The file may not exist; decodeScaledBitmap then returns null.
     */
    private File getFileFromUri(Uri uri) {
        File file = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if ("file".equals(scheme)) {
                file = new File(uri.getPath());
            } else if ("content".equals(scheme)) {
                String[] filePathColumn = {"_data"};
                // For content URIs the path is read from the "_data" column; without a cursor, a row,
                // the column or a value in it there is no file, and the extras are tried.
                Cursor cursor = this.activity.managedQuery(uri,
                        filePathColumn, null, null, null);
                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex("_data");
                String path = columnIndex != -1 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                if (path != null) {
                    file = new File(path);
                }
            }
        }

        return file;
    }

    /**
     * Only a Bitmap stored under "data" counts; a missing bundle, a missing value or any other
     * type gives null.
     */
    private Bitmap getBitmapFromExtras(Bundle bundle) {
        Bitmap bitmap = null;
        if (bundle == null) {
            bitmap = null;
        } else {
            Object data = bundle.get("data");
            if ((data == null) || (!(data instanceof Bitmap))) {
                return null;
            }

            bitmap = (Bitmap) data;
        }

        return bitmap;
    }

    /**
     * Reads only the bounds first, then doubles a power-of-two sample size while both sides still
     * exceed the display. For a 4000x3000 photo on a 1080x1920 display, at 2 the height 1500 no
     * longer exceeds 1920, so it decodes at 2000x1500. Being wider than 1080 pixels, it is then
     * scaled to 1080x810, keeping the aspect ratio.
     */
    public Bitmap decodeScaledBitmap(File path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.getAbsolutePath(), opts);
        float w = opts.outWidth;
        float h = opts.outHeight;

        Display currentDisplay = this.activity.getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currentDisplay.getMetrics(dm);
        float dw = currentDisplay.getWidth();
        float dh = currentDisplay.getHeight();
        int be = 1;
        while ((w / be > dw) && (h / be > dh)) {
            be *= 2;
            Log.d("", "\ufffd\ufffd\ufffd\ufffd\ufffd\u04214");
        }

        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inSampleSize = be;
        newOpts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path.getAbsolutePath(),
                newOpts);
        if (bitmap == null) {
            return null;
        }
        // Only one side is fitted: a too-wide bitmap is scaled to the screen width and its height
        // is not checked again.
        if (bitmap.getWidth() > dm.widthPixels) {
            bitmap = Bitmap.createScaledBitmap(bitmap, dm.widthPixels,
                    (int) (dm.widthPixels * (bitmap.getHeight() * 1.0D) /
                            bitmap.getWidth()), true);
        } else if (bitmap.getHeight() > dm.heightPixels) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1.0D * dm.heightPixels /
                    bitmap.getHeight()), dm.heightPixels, true);
        }

        return bitmap;
    }

    /**
     * A call while a dialog is open is ignored, including its intent.
     */
    public static void show(ClientChatActivity activity, Intent intent) {
        if (instance == null) {
            instance = new ImageEditorDialog(activity, intent);
            instance.show();
        }
    }

    /**
     * Passes the encoded size as both the image size and the maximum, so scaleAndCompress starts
     * at scale 1 and only the 3800-byte limit drives shrinking. A null input or failed compression
     * yields an empty array rather than null.
     */
    public static byte[] compressImage(byte[] image) {
        byte[] data = null;
        if (image == null) {
            data = new byte[0];
        } else {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(image, 0, image.length, opt);

            data = scaleAndCompress(image, opt.outWidth, opt.outHeight,
                    opt.outWidth, opt.outHeight, 3800);
            if (data == null) {
                data = new byte[0];
            }
        }

        return data;
    }

    /**
     * The starting scale is multiplied by 0.75 until both sides fit the maximum. Against 600x600,
     * a 1000x800 image goes from 1.0 to 0.75 (750x600, width still too big) to 0.5625 (562x450),
     * where it stops.
     */
    public static byte[] scaleAndCompress(byte[] image, int imageWidth, int imageHeight,
                                          int maxWidth,
                                          int maxHeight, int maxDim) {
        if (image == null) {
            return null;
        }
        float initScale = 1.0F;
        while ((imageWidth * initScale > maxWidth) ||
                (imageHeight * initScale > maxHeight)) {
            initScale *= 0.75F;
        }

        float scale = initScale;
        ByteArrayOutputStream bytes = null;

        int quality = 90;
        int numScalings = 1;
        InputStream is = null;

        Bitmap bitmap = null;
        try {
            int inSampleSize = 1;
            BitmapFactory.Options opt = new BitmapFactory.Options();

            // decode, doubling the sample size after each out-of-memory error
            boolean initialLoadFailed = true;
            // At most 99 decode attempts are made; a decode that returns null ends the method with
            // null at once.
            while (initialLoadFailed) {
                is = new ByteArrayInputStream(image);
                opt.inSampleSize = inSampleSize;
                try {
                    bitmap = BitmapFactory.decodeStream(is, null, opt);
                    if (bitmap == null) {
                        return null;
                    }

                    initialLoadFailed = false;
                } catch (OutOfMemoryError er) {
                    inSampleSize *= 2;
                    numScalings++;
                    initialLoadFailed = numScalings < 100;
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // closing a byte array stream does not fail
                    }
                }
            }
            // Reached when every decode attempt ran out of memory.
            if (bitmap == null) {
                return null;
            }
            numScalings = 1;

            // re-encode, shrinking the bitmap and lowering the quality until it fits in maxDim bytes
            initialLoadFailed = true;
            while ((initialLoadFailed) && (numScalings < 100)) {
                try {
                    // The outWidth and outHeight in opt are the decoded size. The bitmap is
                    // rescaled when it exceeds the maximum or the last encode was over the limit,
                    // to the original dimensions times scale, which drops by 0.75 each round.
                    if ((opt.outWidth > maxWidth) ||
                            (opt.outHeight > maxHeight) ||
                            ((bytes != null) && (maxDim < bytes.size()))) {
                        bitmap = Bitmap.createScaledBitmap(bitmap,
                                (int) (imageWidth * scale),
                                (int) (imageHeight * scale), false);
                        if (bitmap == null) {
                            return null;
                        }

                    }

                    bytes = new ByteArrayOutputStream();

                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                            bytes);
                    int size = bytes.size();

                    // Quality is cut in proportion to the overshoot, with a floor of 50, and the
                    // image is encoded again: quality 90 with 7600 bytes against 3800 gives
                    // 90*3800/7600 = 45, raised to 50.
                    if (size > maxDim) {
                        quality = quality * maxDim / size;
                        if (quality < 50) {
                            quality = 50;
                        }

                        bytes = new ByteArrayOutputStream();

                        bitmap.compress(Bitmap.CompressFormat.JPEG,
                                quality, bytes);
                    }

                } catch (OutOfMemoryError er) {
                    // retried with a smaller scale
                }

                scale *= 0.75F;
                numScalings++;
                // The loop ends once an encode fits maxDim or after 99 rounds; a round that ran
                // out of memory keeps the bytes from the round before.
                initialLoadFailed = ((bytes == null) || (bytes.size() > maxDim));

            }

            bitmap.recycle();
            // Null when no round produced bytes within the limit.
            if (initialLoadFailed) {
                return null;
            }

            return bytes.toByteArray();
        } catch (OutOfMemoryError er) {
            return null;
        }
    }

    /**
     * Forwards a configuration change to the open dialog, if there is one, which reloads its
     * image; with no dialog open it does nothing.
     */
    public static void handleConfigurationChange(Configuration newConfig) {
        if (instance != null)
            instance.handleOrientation(newConfig);
    }

    private void handleOrientation(Configuration newConfig) {
        reloadForOrientation(newConfig.orientation);
    }

    /**
     * Portrait and landscape both reload the image so it fits the new screen size.
     */
    private void reloadForOrientation(int orientation) {
        // Any other orientation value leaves the image as it is.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                loadImage();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                loadImage();
                break;
        }
    }
}
