/*
 * Plain holder for an app update: version name and code, a text description, file size and the
 * download URL. Each field is set and read on its own.
 */
package com.zalbetro.assistant.model;

/** 新版本信息 */
public class BannerItem {
	private String versionName;
	private int versionCode;
	private String description;
	private int fileSize;
	private String url;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * The URL has no plain getter of the same name; it is read back through getDownloadUrl.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/** 安装包下载地址 */
	public String getDownloadUrl() {
		return url;
	}
}
