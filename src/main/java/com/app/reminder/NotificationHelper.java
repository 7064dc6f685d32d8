/*
 * Keeps a static registry of notification builders keyed by string, and posts or cancels their
 * notifications by key. Creating a NotificationBuilder registers it under its key and derives its
 * notification id from that key. A builder must therefore be constructed before showNotification
 * or cancelNotification can act for that key; unknown keys are ignored without error. Each show
 * builds a fresh Notification from the builder's current fields.
 */
package com.app.reminder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;

public class NotificationHelper {

	/**
	 * Shared by all callers; constructing a second builder for the same key replaces the first in
	 * this map.
	 */
	private static HashMap<String, NotificationBuilder> builders=new HashMap<String, NotificationBuilder>();
	
	public static void showNotification(Context context,String key){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationBuilder builder=builders.get(key);
		if(builder!=null){
			Notification n=builder.build(context);
			// Posting again under the same id replaces the visible notification instead of adding
			// another.
			nm.notify(builder.getId(),n);
		}
	}
	
	public static void cancelNotification(Context context,String key){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationBuilder builder=builders.get(key);
		if(builder!=null){
			nm.cancel(builder.getId());
		}
	}
	
	public static class NotificationBuilder{
		private int id=0;
		private String title=null;
		private String content=null;
		private int icon=0;
		private PendingIntent contentIntent=null;
		
		public NotificationBuilder(String key) {
			builders.put(key, this);
			// The id is the key's hashCode, so it is the same for a given key in every process.
			id=key.hashCode();
		}
		
		public NotificationBuilder setTitle(String title){
			this.title=title;
			return this;
		}
		
		public NotificationBuilder setContent(String content){
			this.content=content;
			return this;
		}
		
		public NotificationBuilder setIcon(int icon){
			this.icon=icon;
			return this;
		}
		
		public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
			this.contentIntent = contentIntent;
			return this;
		}
		
		private int getId(){
			return id;
		}
		
		@SuppressLint("NewApi")
		public Notification build(Context context){
			NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
			if(title!=null)
				builder.setContentTitle(title);
			if(content!=null)
				builder.setContentText(content);
			if(icon!=0)
				builder.setSmallIcon(icon);
			if(contentIntent!=null)
				builder.setContentIntent(contentIntent);
			return builder.getNotification();
		}
	}
}
