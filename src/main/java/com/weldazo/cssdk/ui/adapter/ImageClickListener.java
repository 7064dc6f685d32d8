/*
 * Opens an image message in the preview dialog when tapped: a big image gets the details view with
 * its id, data, file and url, and any other message shows its data as an enlarged thumbnail.
 */
package com.weldazo.cssdk.ui.adapter;

import android.view.View;

import com.weldazo.chat.message.BigImageMessage;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.cssdk.ui.ImagePreviewDialog;

/** 点图片：小图直接放大，大图显示缩略图并取原图 */
class ImageClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private final ChatMessage message;

	ImageClickListener(MessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		if (message instanceof BigImageMessage) {
			BigImageMessage big = (BigImageMessage) message;
			// Records the big image being previewed in the dialog's shared static field before the
			// dialog is shown.
			ImagePreviewDialog.current = big;
			ImagePreviewDialog.showDetails(adapter.activity, big.getId(), big.getImageData(), big.getFile(), big.getUrl());
		} else {
			ImagePreviewDialog.showThumb(adapter.activity, message.getData());
		}
	}
}
