/*
 * Image view for one carousel slide that loads its picture through SmartImageView and acts as its
 * own click listener. Whether a content URL is set decides where a click leads; position is only
 * stored so callers can read it back.
 */
package com.zalbetro.assistant.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;
import com.zalbetro.assistant.activity.FocusPicDetailActivity;
import com.zalbetro.assistant.activity.WebViewActivity;

/**
 * 首页轮播广告图：显示 url 的图片；点击时有 contentUrl 的打开该网页，否则打开编号为 id 的公告。
 */
public class AdBanner extends SmartImageView implements View.OnClickListener {

	private int position;
	private String contentUrl;

	public AdBanner(Context context) {
		super(context);
		// FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
		setScaleType(ImageView.ScaleType.FIT_XY);
		setOnClickListener(this);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public void setUrl(String url) {
		setImageUrl(url);
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	@Override
	public void onClick(View view) {
		Context context = getContext();
		// isEmpty also covers null, so a banner never given a contentUrl opens the announcement.
		if (TextUtils.isEmpty(contentUrl)) {
			// The ids extra is the view id from getId(), as a string; position plays no part.
			context.startActivity(new Intent(context, FocusPicDetailActivity.class).putExtra("ids", String.valueOf(getId())));
		} else {
			context.startActivity(new Intent(context, WebViewActivity.class).putExtra("URL", contentUrl));
		}
	}
}
