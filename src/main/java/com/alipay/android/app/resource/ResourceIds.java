/*
 * Static accessors that return resource identifiers from the app's generated R class. Through them
 * the payment code reaches its strings, layouts, style, drawables and view ids by method calls
 * instead of direct R references. Each method returns a constant and keeps no state.
 */
package com.alipay.android.app.resource;

import com.zalbetro.assistant.R;

public class ResourceIds {

	/**
	 * String resource ids: the text itself comes from the app's resource files, so translations
	 * live there and not here.
	 */
	public static int confirmTitleString() {
		return R.string.confirm_title;
	}

	public static int ensureString() {
		return R.string.ensure;
	}

	public static int cancelString() {
		return R.string.cancel;
	}

	public static int processingString() {
		return R.string.processing;
	}

	public static int downloadString() {
		return R.string.download;
	}

	public static int cancelInstallMspString() {
		return R.string.cancel_install_msp;
	}

	public static int cancelInstallAlipayString() {
		return R.string.cancel_install_alipay;
	}

	public static int downloadFailString() {
		return R.string.download_fail;
	}

	public static int redoString() {
		return R.string.redo;
	}

	public static int installMspString() {
		return R.string.install_msp;
	}

	public static int installAlipayString() {
		return R.string.install_alipay;
	}

	public static int alipayLayout() {
		return R.layout.alipay;
	}

	public static int dialogAlertLayout() {
		return R.layout.dialog_alert;
	}

	public static int alertDialogStyle() {
		return R.style.AlertDialog;
	}

	public static int titleDrawable() {
		return R.drawable.title;
	}

	public static int titleBackgroundDrawable() {
		return R.drawable.title_background;
	}

	/**
	 * A view id is meaningful only within a view hierarchy inflated from a layout that declares
	 * it; otherwise findViewById returns null.
	 */
	public static int mainViewId() {
		return R.id.mainView;
	}

	public static int webViewId() {
		return R.id.webView;
	}

	public static int refreshButtonId() {
		return R.id.btn_refresh;
	}

	public static int leftButtonId() {
		return R.id.left_button;
	}

	public static int rightButtonId() {
		return R.id.right_button;
	}

	public static int dialogSplitId() {
		return R.id.dialog_split_v;
	}

	public static int dialogTitleId() {
		return R.id.dialog_title;
	}

	public static int dialogMessageId() {
		return R.id.dialog_message;
	}

	public static int dialogDividerId() {
		return R.id.dialog_divider;
	}

	public static int dialogContentViewId() {
		return R.id.dialog_content_view;
	}

	public static int dialogButtonGroupId() {
		return R.id.dialog_button_group;
	}
}
