// Stand-in for the Facebook SDK 3 sign-in service (see Session): ties the active session's
// callback to the activity's lifecycle.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session.getOrCreateActiveSession();
	}

	public void onResume() {
		Session.getOrCreateActiveSession().addCallback(callback);
	}

	public void onPause() {
		Session.getOrCreateActiveSession().removeCallback(callback);
	}

	/**
	 * The SDK saves the session into the bundle here, but this stub keeps nothing.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session.getOrCreateActiveSession().onActivityResult(activity, requestCode, resultCode, data);
	}
}
