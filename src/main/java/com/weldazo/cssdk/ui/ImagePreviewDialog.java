/*
 * Dialog that previews a chat image, kept as one static instance so only one preview is open at a
 * time. showThumb or showDetails pack their arguments into an Intent. onCreate inflates the layout
 * and calls loadImage, which draws a thumbnail first and then the full picture from disk, or
 * starts an ImageDownloadTask that saves the file, records its path in the chat database and
 * reruns loadImage. Each bitmap drawn is enlarged if tiny, rotated by its EXIF tag, shrunk to the
 * screen and centred through baseMatrix. Dismissal cancels the download, recycles the bitmap and
 * frees the static slot, and orientation changes reset the matrices and reload.
 */
package com.weldazo.cssdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;

import com.weldazo.chat.message.BigImageMessage;
import com.weldazo.login.SessionData;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.cssdk.util.PayloadCodec;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.res.cs.app.R;

public class ImagePreviewDialog extends Dialog implements
        DialogInterface.OnDismissListener {

    private Activity activity;

    private File picFile;

    private byte[] thumbBytes;

    private File thumbFile;

    private String picUrl;

    private ImageButton saveButton;

    private Handler handler = new Handler();

    /**
     * The message whose file is set to the downloaded copy when a download finishes, then cleared;
     * onDismiss clears it too.
     */
    public static BigImageMessage current;

    /**
     * Non-null once a download has started, and never reset, so a dialog starts at most one
     * download.
     */
    ImageDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gotye_cs_activity_show_pic);
        imageView = (ImageView) findViewById(R.id.pic);
        imageView.setOnTouchListener(new ImageTouchListener(this));
        saveButton = (ImageButton) findViewById(R.id.save);
        // loadImage runs last, because it draws into imageView.
        loadImage();
    }

    ImagePreviewDialog(Activity activity, Intent intent) {

        // The Intent only carries the show arguments, and getIntent hands it to loadImage.
        super(activity, R.style.gotye_cs_qplus_theme);

        this.activity = activity;
        this.intent = intent;

        // Touches outside do not dismiss the dialog, and any dismissal goes to onDismiss, which
        // frees the bitmap and the static instance.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    private static ImagePreviewDialog instance;

    public static void showThumb(Activity activity, byte[] data) {

        // A call made while a dialog is open is ignored until onDismiss clears instance.
        if (instance == null) {
            Intent intent = new Intent();
            // Only thumbnail bytes are given, so picId stays -1 and no file or URL is loaded.
            intent.putExtra("extra_thumb", data);
            instance = new ImagePreviewDialog(activity, intent);

            instance.show();

        }
    }

    public static void showDetails(Activity activity, long id, byte[] thumb,
            File file, String url) {

        if (instance == null) {
            Intent intent = new Intent();
            intent.putExtra("extra_id", id);
            // The File goes in as a Serializable extra and is read back with getSerializableExtra.
            intent.putExtra("extra_path", file);
            intent.putExtra("extra_thumb", thumb);
            intent.putExtra("extra_url", url);
            instance = new ImagePreviewDialog(activity, intent);
            instance.show();

        }
    }

    /**
     * Database id of the image message, used by the download to update the stored path, or -1 when
     * none was given.
     */
    long picId = -1;

    Bitmap bitmap;

    DisplayMetrics displayMetrics;

    ImageView imageView;

    /**
     * Fit factor from fitToScreen, recorded even when it is 1 or more and no scaling was applied.
     */
    float scale;

    /**
     * Holds the fit and centring transforms that each load adds, and resetForOrientation clears it
     * before reloading.
     */
    Matrix baseMatrix = new Matrix();

    Matrix touchMatrix = new Matrix();

    float baseScale;

    PointF startPoint = new PointF();

    PointF midPoint = new PointF();

    private Intent intent;

    /**
     * Decodes a file with a power-of-two sample size chosen from a bounds-only first pass, so
     * large photos are not decoded at full size.
     */
    public Bitmap decodeSampledBitmap(File imageFile) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), op);
        float w = op.outWidth;
        float h = op.outHeight;
        Display display = activity.getWindowManager().getDefaultDisplay();
        float hh = display.getHeight();
        float ww = display.getWidth();
        int sampleSize = 1;
        // The size doubles while both sampled sides still exceed the display. For example,
        // 4000x3000 on 1080x1920: at 1 both exceed, so it becomes 2; then 1500 is under 1920, so
        // it stops, decoding 2000x1500.
        while (w / sampleSize > ww && h / sampleSize > hh) {
            sampleSize = sampleSize * 2;
            ChatLog.debug("", "调整大小" + sampleSize);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath(),
                options);
        if (bm == null)
            return null;
        return bm;
    }

    private void loadImage() {

        Intent intent = getIntent();
        // Path extras are read only while the fields are null, so a path set by the download
        // survives later reloads.
        if (picFile == null) {

            picFile = (File) intent.getSerializableExtra("extra_path");
        }
        picUrl = intent.getStringExtra("extra_url");

        thumbBytes = intent.getByteArrayExtra("extra_thumb");
        picId = intent.getLongExtra("extra_id", -1);

        if (thumbFile == null) {
            thumbFile = (File) intent.getSerializableExtra("extra_path_thumb");
        }

        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        Bitmap bmp;
        // Thumbnail bytes win over a thumbnail file, and either is drawn first so something shows
        // while the full picture loads. Byte thumbnails get no EXIF rotation because no path is
        // available.
        if (thumbBytes != null) {
            bmp = BitmapFactory.decodeByteArray(thumbBytes, 0,
                    thumbBytes.length);
            bmp = enlargeSmall(bmp);
            imageView.setImageBitmap(bmp);
            bitmap = bmp;
            if (bmp != null) {
                fitToScreen();
                centerImage();
            }
            imageView.setImageMatrix(baseMatrix);
        } else if (thumbFile != null && thumbFile.exists()) {
            bmp = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
            bmp = enlargeSmall(bmp);
            bmp = rotateBitmap(bmp, getExifRotation(thumbFile.getAbsolutePath()));
            imageView.setImageBitmap(bmp);
            bitmap = bmp;
            if (bmp != null) {
                fitToScreen();
                centerImage();
            }
            imageView.setImageMatrix(baseMatrix);
        }

        // The full picture, when it is on disk, replaces the thumbnail through the same enlarge,
        // rotate, fit and centre steps.
        if (picFile != null && picFile.exists()) {

            bmp = decodeSampledBitmap(picFile);
            bmp = enlargeSmall(bmp);
            bmp = rotateBitmap(bmp, getExifRotation(picFile.getAbsolutePath()));

            imageView.setImageBitmap(bmp);

            bitmap = bmp;
            if (bmp != null) {
                fitToScreen();
                centerImage();
            }
            imageView.setImageMatrix(baseMatrix);
        } else if (downloadTask == null && !TextUtils.isEmpty(picUrl)) {

            downloadTask = new ImageDownloadTask();
            Toast.makeText(activity, "开始下载图片", Toast.LENGTH_LONG).show();
            downloadTask.execute(new String[] {
                picUrl
            });
        }
    }

    int touchStatus = 0;

    /**
     * Distance between the first two pointers, so the event must hold at least two.
     */
    float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * 计算两点的中间
     */
    void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 把图片放在中间位置
     */
    private void centerImage() {
        fitToBounds(true, true);
    }

    /**
     * 在允许位置内移动
     */
    protected void fitToBounds(boolean onlyIfMoreThanScreen,
            boolean allowDisplaceFromCenter) {

        // Maps the bitmap through baseMatrix to get its screen rectangle. An axis smaller than the
        // screen is centred, and a larger one is pulled back to close a gap at its edge. The first
        // flag gates the horizontal correction and the second the vertical one.
        float deltaX = 0, deltaY = 0;
        if (bitmap != null) {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            Matrix m = new Matrix();
            m.set(baseMatrix);

            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(rect);
            float height = rect.height();
            float width = rect.width();

            if (allowDisplaceFromCenter) {

                if (height < displayMetrics.heightPixels) {
                    deltaY = (displayMetrics.heightPixels - height) / 2
                            - rect.top;
                } else if (rect.top > 0) {
                    deltaY = -rect.top;
                } else if (rect.bottom < displayMetrics.heightPixels) {
                    deltaY = imageView.getHeight() - rect.bottom;
                }
            }
            if (onlyIfMoreThanScreen) {
                if (width < displayMetrics.widthPixels) {
                    // Example: an 800-pixel-wide image at left 0 on a 1080-pixel screen gets
                    // deltaX = (1080 - 800) / 2 - 0 = 140.
                    deltaX = (displayMetrics.widthPixels - width) / 2 - rect.left;
                } else if (rect.left > 0) {
                    deltaX = -rect.left;
                } else if (rect.right < displayMetrics.widthPixels) {
                    deltaX = displayMetrics.widthPixels - rect.right;
                }
            }
            // The shift is post-applied, so it adds to the scale and earlier translations already
            // in baseMatrix.
            baseMatrix.postTranslate(deltaX, deltaY);
        }
    }

    /**
     * 缩小图片以适应屏幕
     */
    private void fitToScreen() {
        
        if(bitmap!=null){
        // Example: 2000x1500 on 1080x1920 gives min(0.54, 1.28) = 0.54, which shrinks it to about
        // 1080x810. A factor of 1 or more is not applied, so small images keep their size.
        float scale = Math.min((float) displayMetrics.widthPixels
                / (float) bitmap.getWidth(), (float) displayMetrics.heightPixels
                / (float) bitmap.getHeight());
        this.scale = scale;
        if (scale < 1) {
            baseMatrix.postScale(scale, scale);
        }
        }
    }

    /**
     * Upscales images whose sides are both under 200 pixels so the longer side becomes 200,
     * keeping the aspect ratio; for example, 100x50 becomes 200x100. The source is recycled when a
     * new bitmap is made, so callers must use only the returned bitmap.
     */
    private static Bitmap enlargeSmall(Bitmap src) {
        if (src == null)
            return null;
        int minEdge = 200;
        int expectedWidth, expectedHeight;
        if (src.getWidth() < minEdge && src.getHeight() < minEdge) {

            if (src.getWidth() < src.getHeight()) {
                expectedHeight = minEdge;
                expectedWidth = (int) ((float) minEdge / (float) src
                        .getHeight() * (float) src.getWidth());
            } else {
                expectedWidth = minEdge;
                expectedHeight = (int) ((float) minEdge / (float) src.getWidth() * (float) src
                        .getHeight());
            }
        } else {
            return src;
        }
        Bitmap dest = Bitmap.createScaledBitmap(src,
                expectedWidth,
                expectedHeight, true);
        src.recycle();
        return dest;
    }

    /**
     * Raw AsyncTask: the download runs on a worker thread, and onPostExecute runs on the UI thread
     * to reload the dialog or show a failure toast.
     */
    class ImageDownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {

            return downloadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBitmapLoaded((Bitmap) result);
        }

        protected Bitmap downloadBitmap(String... urls) {
            Bitmap bitmap = null;

            DefaultHttpClient client;
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                client = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(client.getParams(),
                        30 * 1000);

                String url = urls[0];
                HttpGet method = new HttpGet(url);

                // The UID and UKEY headers carry the session's user id and its encoded token.
                method.addHeader(new BasicHeader("UID", String
                        .valueOf(SessionData.userId)));
                method.addHeader(new BasicHeader("UKEY", PayloadCodec
                        .encodeHeader(SessionData.token)));

                HttpResponse response = client.execute(method);

                HttpEntity entity = response.getEntity();
                // Any status other than 200 returns null, which onBitmapLoaded reports as a failed
                // download.
                if (response.getStatusLine().getStatusCode() != 200) {

                    return bitmap;
                }

                // The file is named with a random UUID in the image directory, so each download
                // gets its own file.
                String destFileName = Storage.getImageDir().getAbsolutePath() + "/"
                        + UUID.randomUUID().toString();
                fileOutputStream = new FileOutputStream(destFileName);

                byte[] buffer = new byte[8196];
                int read;
                is = entity.getContent();
                // Copies chunks until read returns 0 or -1.
                while ((read = is.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }

                fileOutputStream.flush();
                is.close();

                // The stored message row is pointed at the local copy, so a later preview can load
                // it from disk.
                ChatDatabase.getInstance().updateFilePath(picId,
                        destFileName);

                if (current != null) {
                    current.setFile(new File(destFileName));
                    current = null;
                }
                
                // picFile is set here so the loadImage rerun from onBitmapLoaded finds this file.
                picFile = new File(destFileName + "");
                bitmap = decodeSampledBitmap(new File(
                        destFileName + ""));
                // The returned local bitmap only tells onBitmapLoaded that decoding worked,
                // because loadImage decodes the file again.
                ImagePreviewDialog.this.bitmap = rotateBitmap(bitmap,
                        getExifRotation(destFileName));

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }

            }
            return bitmap;
        }

        protected void onBitmapLoaded(Bitmap result) {

            super.onPostExecute(result);

            if (result != null) {
                loadImage();
            } else {
                Toast.makeText(activity, "图片下载失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Cancels any running download, detaches and recycles the bitmap, and clears both statics
        // so the next show call can build a new dialog.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        imageView.setImageBitmap(null);
        if (bitmap != null)
            bitmap.recycle();
        current = null;
        instance = null;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Lets the host activity pass on configuration changes, and does nothing when no dialog is
     * open.
     */
    public static void onConfigChanged(Configuration newConfig) {
        if (instance != null)
            instance.applyConfiguration(newConfig);
    }

    private void applyConfiguration(Configuration newConfig) {
        resetForOrientation(newConfig.orientation);
    }

    /**
     * Both orientations clear the matrices and reload, so the fit is recomputed for the new screen
     * size. Other values are ignored.
     */
    private void resetForOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:

                baseMatrix.reset();
                touchMatrix.reset();
                loadImage();
                imageView.setImageMatrix(baseMatrix);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                baseMatrix.reset();
                touchMatrix.reset();

                loadImage();
                imageView.setImageMatrix(baseMatrix);
                break;
        }
    }

    /**
     * Maps the EXIF orientation tag to the degrees to rotate by. An unreadable file, an undefined
     * tag and mirrored orientations all give 0.
     */
    public static int getExifRotation(String filePath) {
        ExifInterface exif = null;
        int rotation = 0;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    /**
     * For a non-zero angle, returns a new rotated bitmap and recycles the source; for 0, returns
     * the source itself.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree) {
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotbmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
            source.recycle();
            return rotbmp;
        } else
            return source;
    }
}
