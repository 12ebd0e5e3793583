/*
 * Wraps a FacebookUser, printed by toString, plus a static helper that turns a null string into
 * "".
 */
package com.cytenix.app.mp.user;

import com.pelvemex.service.android.common.FacebookUser;

public final class User {

	public FacebookUser facebookUser;

	public User(FacebookUser facebookUser) {
		this.facebookUser = facebookUser;
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	@Override
	public String toString() {
		return "User{facebookUser=" + facebookUser + "}";
	}
}
