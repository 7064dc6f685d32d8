/*
 * Holds a static in-memory registry of dialog builders keyed by reminder type and drives
 * ReminderActivity through Intents. Constructing a ReminderBuilder registers it. showReminder then
 * starts an activity with the show action and the type, and that activity calls createDialog to
 * build an AlertDialog from the registered builder. hideReminder broadcasts the hide action and
 * can drop the builder. The registry lives only in a static field, so after a process restart it
 * is empty and must be filled again before showing.
 */
package com.app.reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.util.LogUtil;

import java.util.HashMap;

public class ReminderDialogs {

	private static final String tag = "ReminderDialog";
	
	/**
	 * Maps each type to its builder; a later builder for the same type overwrites the earlier one.
	 */
	private static HashMap<String,ReminderBuilder> builders=new HashMap<String,ReminderBuilder>();
	
	public static void clearBuilders(){
		builders.clear();
	}
	
	static AlertDialog createDialog(Activity context,String type){
		ReminderBuilder builder=builders.get(type);
		if(builder!=null){
			// Creates a new AlertDialog on each call, so changes made to the builder after
			// registration apply from the next show.
			return builder.build(context).create();
		}
		return null;
	}
	
	public static void showReminder(Context context,String type){
		if(builders.containsKey(type)){
			Intent intent=new Intent(ReminderConstants.showDialogAction);
			intent.putExtra(ReminderConstants.reminderTypeKey, type);
			// Needed because the context may be a Service or application context, which cannot
			// start an activity without a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else{
			LogUtil.warn(tag,"Reminder Dialog:"+type+" has not been created");
		}
	}
	
	public static void hideReminder(Context context,String type,boolean clear){
		if(builders.containsKey(type)){
			Intent intent=new Intent(ReminderConstants.hideDialogAction);
			intent.putExtra(ReminderConstants.reminderTypeKey, type);
			context.sendBroadcast(intent);
			// Removing the builder does not touch a dialog already on screen, which the broadcast
			// still closes. Later showReminder calls for this type only log a warning.
			if(clear)
				builders.remove(type);
		}else{
			LogUtil.warn(tag,"Reminder Dialog:"+type+" has not been created");
		}
	}
	

	public static class ReminderBuilder {
		private String title=null;
		private String message=null;
		private int iconRes=0;// 对话框图标
		private boolean cancelable=false;
		private String positiveText=null;// 正面按钮名称
		private String negativeText=null;// 负面按钮名称
		private String neutralText=null;// 中立按钮名称
		private DialogInterface.OnClickListener positiveListener=null;// 正面按钮监听器
		private DialogInterface.OnClickListener neutralListener=null;// 中立按钮监听器
		private DialogInterface.OnClickListener negativeListener=null;// 负面按钮监听器

		public ReminderBuilder(String type) {
			builders.put(type, this);
		}
		
		public ReminderBuilder setTitle(String title){
			this.title=title;
			return this;
		}
		
		public ReminderBuilder setMessage(String msg){
			this.message=msg;
			return this;
		}
		
		public ReminderBuilder setIcon(int iconRes){
			this.iconRes=iconRes;
			return this;
		}
		
		public ReminderBuilder setCancelable(boolean cancelable){
			this.cancelable=cancelable;
			return this;
		}

		public ReminderBuilder setPositiveButton(String positiveText,DialogInterface.OnClickListener listener){
			this.positiveText=positiveText;
			this.positiveListener=listener;
			return this;
		}
		
		public ReminderBuilder setNeutralButton(String neutralText,DialogInterface.OnClickListener listener){
			this.neutralText=neutralText;
			this.neutralListener=listener;
			return this;
		}
		
		public ReminderBuilder setNegativeButton(String negativeText,DialogInterface.OnClickListener listener){
			this.negativeText=negativeText;
			this.negativeListener=listener;
			return this;
		}
		
		public AlertDialog.Builder build(Activity activity){
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			if(title!=null){
				builder.setTitle(title);
			}
			if(message!=null){
				builder.setMessage(message);
			}
			if(iconRes!=0){
				builder.setIcon(iconRes);
			}
			// Always applied, so a builder left at the default false gives a dialog that the back
			// key cannot cancel.
			builder.setCancelable(cancelable);
			if(neutralText!=null){
				builder.setNeutralButton(neutralText, neutralListener);
			}
			if(positiveText!=null){
				builder.setPositiveButton(positiveText, positiveListener);
			}
			if(negativeText!=null){
				builder.setNegativeButton(negativeText, negativeListener);
			}
			
			return builder;
		}
	}
}
