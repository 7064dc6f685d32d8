package com.weldazo.chat.message;

import com.weldazo.cssdk.util.ImageUtil;

import java.io.File;

public class BigImageMessage extends ChatMessage {

	private String url;
	private File file;
	private byte[] imageData;

	public BigImageMessage() {
		super.setType(MessageType.BIG_IMAGE);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] data) {
		this.imageData = data;
	}

	/**
	 * Returns the image bytes packed by ImageUtil with the url; any failure, including a null
	 * imageData, yields a one-byte array instead of throwing.
	 */
	@Override
	public byte[] getData() {
		byte[] data;
		try {
			data = ImageUtil.buildPacket(0, url, imageData, imageData.length);
		} catch (Exception e) {
			data = new byte[1];
		}
		return data;
	}

}
