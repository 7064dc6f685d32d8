/*
 * Hosts one reminder dialog. An Intent with the show action makes it build the dialog registered
 * for the Intent's type and show it. An Intent or broadcast with the hide action cancels the
 * dialog and finishes the activity. Dismissing the dialog in any way also finishes it, through
 * ReminderDismissListener.
 */
package com.app.reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class ReminderActivity extends Activity {
	private AlertDialog dialog = null;

	/** hideReminder 以广播发出隐藏 Action，在此接收 */
	private final BroadcastReceiver hideReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dismissDialog();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 生命周期开始
		super.onCreate(savedInstanceState);
		// Registered before the Intent is handled and unregistered in onDestroy. The receiver
		// ignores the type extra, so any hide broadcast closes this dialog.
		registerReceiver(hideReceiver, new IntentFilter(ReminderConstants.hideDialogAction));
		Intent intent=getIntent();
		if(intent!=null){
			String action=intent.getAction();
			String reminderType=intent.getStringExtra(ReminderConstants.reminderTypeKey);
			if (ReminderConstants.showDialogAction.equals(action)) {
				dismissDialog();//关闭之前的对话框
				dialog = ReminderDialogs.createDialog(this, reminderType);
				if (dialog == null) {// 没有此类型的对话框（如进程重启后）
					finish();
					return;
				}
				dialog.setOnDismissListener(new ReminderDismissListener(this));
				dialog.show();//显示新的对话框
			} else if (ReminderConstants.hideDialogAction.equals(action)) {
				dismissDialog();
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(hideReceiver);
		super.onDestroy();
	}

	private void dismissDialog(){
		if(dialog!=null&&dialog.isShowing()){
			dialog.cancel();
			dialog=null;
		}
	}
}
