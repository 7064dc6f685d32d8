package com.app.reminder;

/**
 * 提醒对话框相关的Action和Key，通过发送不同的Action对Dialog进行不同的操作（显示对话框、隐藏对话框）。
 */
public class ReminderConstants {

	/**
	 * 显示对话框公用Action
	 */
	public static final String showDialogAction = "action.show.reminder.dialog";

	/**
	 * 隐藏对话框公用Action
	 */
	public static final String hideDialogAction = "action.hide.reminder.dialog";

	/**
	 * 提醒对话框类型Key
	 */
	public static final String reminderTypeKey = "key.reminder.type";
}
