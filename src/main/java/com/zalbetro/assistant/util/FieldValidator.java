/*
 * Validates user input against fixed patterns. check reports an empty value first and then a
 * mismatch, each with its own toast. The TextView variants trim the text and throw after the
 * toast, so a single catch block can stop all of a form's checks.
 */
package com.zalbetro.assistant.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 输入校验。validateX/checkPhone 提示后返回 false；checkX(TextView, msg) 提示后抛出 IllegalArgumentException。
 */
public class FieldValidator {

	/**
	 * 5 to 11 digits without a leading zero: 10000 passes and 01234 fails.
	 */
	private static final Pattern QQ = Pattern.compile("[1-9][0-9]{4,10}");
	private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	/**
	 * 6 to 16 ASCII letters or digits; any other symbol fails.
	 */
	private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,16}");
	private static final Pattern CAPTCHA = Pattern.compile("[0-9]{6}");

	/**
	 * Null counts as empty; the value is not trimmed, so a leading space fails the pattern.
	 */
	private static boolean check(Context context, String value, Pattern pattern, String emptyText, String invalidText) {
		if (StringUtils.isEmpty(value)) {
			AppUtils.showToast(context, emptyText);
			return false;
		}
		if (!pattern.matcher(value).matches()) {
			AppUtils.showToast(context, invalidText);
			return false;
		}
		return true;
	}

	public static boolean validateQq(Context context, String qq) {
		return check(context, qq, QQ, "请输入QQ号", "QQ号格式不正确,请重新输入");
	}

	public static boolean validatePhone(Context context, String phone) {
		return check(context, phone, PHONE, "请输入手机号", "手机号格式不正确,请重新输入");
	}

	public static boolean checkPhone(Context context, String phone) {
		return validatePhone(context, phone);
	}

	public static boolean validateEmail(Context context, String email) {
		return check(context, email, EMAIL, "请输入邮箱", "邮箱格式不正确,请重新输入");
	}

	/** 手机号与6位短信验证码 */
	public static boolean validatePhoneAndCaptcha(Context context, String phone, String captcha) {
		// The captcha is checked only when the phone passes, so at most one toast appears.
		return validatePhone(context, phone) && check(context, captcha, CAPTCHA, "请输入验证码", "请输入6位短信验证码");
	}

	public static boolean validateBindInput(Context context, String phone, String captcha) {
		return validatePhoneAndCaptcha(context, phone, captcha);
	}

	/** 密码须为6-16位字母或数字 */
	public static boolean isInvalidPassword(String password) {
		// Shows no toast; the password must not be null, because matcher throws
		// NullPointerException on null.
		return !PASSWORD.matcher(password).matches();
	}

	public static void checkNotEmpty(TextView view, String message) {
		// Uses isBlank, so text made only of whitespace fails.
		failIf(StringUtils.isBlank(view.getText().toString()), view, message);
	}

	public static void checkQqFormat(TextView view, String message) {
		// Trims before matching, unlike check, which matches the raw value.
		failIf(!QQ.matcher(view.getText().toString().trim()).matches(), view, message);
	}

	public static void checkPhoneFormat(TextView view, String message) {
		failIf(!PHONE.matcher(view.getText().toString().trim()).matches(), view, message);
	}

	private static void failIf(boolean failed, TextView view, String message) {
		if (failed) {
			AppUtils.showToast(view.getContext(), message);
			throw new IllegalArgumentException(message);
		}
	}

	/** 两个图片是否来自同一资源 */
	public static boolean isSameDrawable(Drawable a, Drawable b) {
		if (a == null || b == null) {
			return a == b;
		}
		// An equal ConstantState means the same resource; a null state yields false even when both
		// arguments are the same object.
		return a.getConstantState() != null && a.getConstantState().equals(b.getConstantState());
	}
}
