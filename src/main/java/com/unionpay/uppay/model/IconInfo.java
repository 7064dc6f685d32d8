/*
 * Holds one icon entry's texts and links, and lazily turns iconUrl into a drawable through the
 * shared image loader, caching it on first use. type, title and iconUrl have no setters, so they
 * come only from the six-argument constructor or from copyTo.
 */
package com.unionpay.uppay.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.unionpay.uppay.util.ResourceManager;

public class IconInfo
{
	private int type;
	private String imageUrl;
	/**
	 * Cached result of loadIcon; null until the first load.
	 */
	private BitmapDrawable icon;
	private String iconUrl;
	private String title;
	private String desc;
	private String action;
	
	public IconInfo() {
		// do nothing
	}
	
	public IconInfo(int type, String title, String imageUrl, String desc, String iconUrl, String action) {
		this.type = type;
		this.title = title;
		this.imageUrl = imageUrl;
		this.desc = desc;
		this.iconUrl = iconUrl;
		this.action = action;
	}
	
	public int getType()
	{
		return type;
	}

	/**
	 * Loads only while the cache is null, so a load that returns null is tried again on the next
	 * call.
	 */
	public BitmapDrawable loadIcon(Context context)
	{
		if(icon == null) {
			icon = ResourceManager.getInstance(context).imageLoader.loadDrawable(context, iconUrl);
		}
		
		return icon;
	}

	/**
	 * Copies every field by reference, the cached drawable included, so both objects then share
	 * one BitmapDrawable.
	 */
	public void copyTo(IconInfo desIconInfo)
	{
		desIconInfo.type = this.type;
		desIconInfo.imageUrl = this.imageUrl;
		desIconInfo.icon = this.icon;
		desIconInfo.iconUrl = this.iconUrl;
		desIconInfo.title = this.title;
		desIconInfo.desc = this.desc;
		desIconInfo.action = this.action;
		
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	public String getAction() {
		return action;
	}
	
}
