/*
 * Declares constant key strings for a session value and user profile fields; implementing classes
 * can use them unqualified.
 */
package com.app.util;

public interface UserKeys {

	public static final String sessionKey="key.session";
	public static final String userNameKey="key.user.name";
	public static final String userPwdKey="key.user.pwd";
	public static final String userIdCardKey="key.user.idcard";
	public static final String userQqKey="key.user.qq";
	public static final String userEmailKey="key.user.email";

}
