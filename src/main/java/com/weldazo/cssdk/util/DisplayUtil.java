/*
 * Converts density-independent pixels to device pixels using the system display density, and pulls
 * the Bitmap out of a drawable.
 */
package com.weldazo.cssdk.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DisplayUtil {

	static final float density = Resources.getSystem()
			.getDisplayMetrics().density;

	public static int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dp * density + 0.5f);
	}
	
	public static Bitmap toBitmap(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}
}
