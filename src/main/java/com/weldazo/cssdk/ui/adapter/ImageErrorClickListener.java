/*
 * Handles taps on an image that could not be displayed by showing a short toast on the adapter's
 * activity instead of opening any preview.
 */
package com.weldazo.cssdk.ui.adapter;

import android.view.View;
import android.widget.Toast;

/** 点无法显示的图片 */
class ImageErrorClickListener implements View.OnClickListener {

	final MessageAdapter adapter;

	ImageErrorClickListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(adapter.activity, "图片无法显示", Toast.LENGTH_SHORT).show();
	}
}
