/*
 * Shows the given message as a long toast; WelcomeMessage posts it through runOnUiThread so it
 * runs on the UI thread.
 */
package com.cytenix.app.mp.manager;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	final Activity activity;
	final StringBuffer message;

	ToastRunnable(Activity activity, StringBuffer message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
