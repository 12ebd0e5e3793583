/*
 * Shows the welcome toast for a user with an empty result array, so only the greeting appears and
 * no gift line is added.
 */
package com.cytenix.app.mp.manager;

import android.app.Activity;

import com.cytenix.app.mp.user.User;
import com.pelvemex.service.android.common.ActionResult;

public final class WelcomeRunnable implements Runnable {

	final Activity activity;
	final User user;

	public WelcomeRunnable(Activity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public final void run() {
		WelcomeMessage.showWelcome(activity, user, new ActionResult[0]);
	}

}
