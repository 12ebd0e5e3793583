package com.cytenix.app.mp.manager;

import android.app.Activity;

import com.cytenix.app.mp.user.User;
import com.pelvemex.service.android.common.ActionResult;
import com.pelvemex.service.android.common.RegalaResult;

public final class WelcomeMessage {

	/**
	 * Shows a welcome message using the user first name, also adds results if
	 * any.
	 * 
	 * @param activity
	 * @param user
	 * @param results
	 */
	public static void showWelcome(final Activity activity, final User user, final ActionResult[] results) {
		final StringBuffer text = new StringBuffer();
		// A null first name yields "Bienvenido(a) !"; user and facebookUser must not be null.
		text.append("Bienvenido(a) ").append(user.facebookUser.getFirstName() != null ? user.facebookUser.getFirstName() : "").append("!");
		// The gift line needs exactly one result, a RegalaResult with status OK; any other count
		// ignores results.
		if (results.length == 1) {
			if (results[0] instanceof RegalaResult) {
				final RegalaResult regalaResult = (RegalaResult) results[0];
				if (regalaResult.getStatus() == RegalaResult.Status.OK) {
					text.append("\nPronto recibirás un regalo");
				}
			}
		}
		// Posted to the UI thread, so showWelcome may be called from a background thread.
		activity.runOnUiThread(new ToastRunnable(activity, text));
	}

}
