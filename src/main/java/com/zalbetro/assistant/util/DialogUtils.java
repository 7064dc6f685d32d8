/*
 * Builds and shows the app's common dialogs on a given context. Several public names are aliases
 * of one method: showLoadingDialog and showProgressDialog forward to createLoadingDialog, and
 * showMessageDialog and showAlertDialog forward to showMessage. A change to the target method
 * therefore reaches every caller of its aliases.
 */
package com.zalbetro.assistant.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zalbetro.assistant.common.Refreshable;

/**
 * 对话框工具：加载中、提示消息、网络错误（可重新加载）。
 */
public class DialogUtils {

	/** 加载中对话框，由调用者 show() */
	public static Dialog createLoadingDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Not cancelable, so the back key does not close it; code must call dismiss.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Despite its name, this returns the dialog without showing it.
	 */
	public static Dialog showLoadingDialog(Context context, String message) {
		return createLoadingDialog(context, message);
	}

	public static Dialog showProgressDialog(Context context, String message) {
		return createLoadingDialog(context, message);
	}

	public static void dismiss(Dialog dialog) {
		// Null or already hidden dialogs are skipped, so calling this twice is harmless.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void dismissDialog(Dialog dialog) {
		dismiss(dialog);
	}

	/** 内容为 view 的对话框 */
	public static Dialog createCustomDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		// Unlike AppUtils.createDialog, the title feature is left unchanged here.
		dialog.setContentView(view);
		return dialog;
	}

	public static Dialog createViewDialog(Context context, View view) {
		return createCustomDialog(context, view);
	}

	public static void showMessage(Context context, String message) {
		// The null listener on the confirm button still closes the dialog when it is tapped.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
	}

	public static void showMessageDialog(Context context, String message) {
		showMessage(context, message);
	}

	public static void showAlertDialog(Context context, String message) {
		showMessage(context, message);
	}

	public static void showErrorDialog(Context context) {
		// Always uses the same fixed text, whatever the error was.
		showMessage(context, "数据加载失败，请稍后再试");
	}

	/** 网络错误：“重新加载”调用界面的 Refreshable.refresh() */
	public static void showNetworkError(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("提示").setMessage("网络不给力，请检查网络设置");
		// A context without Refreshable gets only the cancel button.
		if (context instanceof Refreshable) {
			builder.setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((Refreshable) context).refresh();
				}
			});
		}
		builder.setNegativeButton("取消", null).show();
	}

	public static void showNetworkDialog(Context context) {
		showNetworkError(context);
	}
}
