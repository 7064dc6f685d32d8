/*
 * Collects image views in a static list. clearColorFilters clears the color filter on each view's
 * image and background, then empties the list so each view is handled only once.
 */
package com.zalbetro.assistant.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** 记下点击时着了按下色的图标，离开界面时把颜色去掉 */
public class ImageRegistry {

	private static final List<ImageView> pressed = new ArrayList<ImageView>();

	public static void register(ImageView view) {
		// The list holds each added view until clearColorFilters runs, and a view added twice is
		// simply cleared twice.
		pressed.add(view);
	}

	public static void clearColorFilters() {
		for (ImageView view : pressed) {
			clear(view.getDrawable());
			clear(view.getBackground());
		}
		pressed.clear();
	}

	private static void clear(Drawable drawable) {
		if (drawable != null) {
			drawable.clearColorFilter();
		}
	}
}
