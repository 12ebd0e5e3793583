/*
 * Base activity for the app's screens. Each resume registers the screen in the app session. The
 * navigation helpers either start another screen and finish this one, or simply finish. Header
 * updates and data loading are handed to background tasks started here.
 */
package com.cytenix.app.mp.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.user.User;

/**
 * Base of every screen: the header, the home and cancel buttons, and the screen registered in the
 * session, which NetworkChangeReceiver closes.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on every resume, not only on create, keeps the session pointing at whichever
		// screen is in front after the user returns from another one.
		AppSession.from(this).setScreen(this);
	}

	public void closeApp() {
		finish();
	}

	public void returnToSplash() {
		startActivity(new Intent(this, SplashScreen.class));
		finish();
	}

	/**
	 * Shows the user's first name in the header, or the no-name text for a null user.
	 */
	public void updateHeader(User user) {
		new HeaderPointsTask(this, user).execute();
	}

	public void onHomeButtonClick(View v) {
		startActivity(new Intent(this, HomeScreen.class));
		finish();
	}

	public void onCancelClick(View v) {
		finish();
	}

	public void loadData() {
		new StartDataTask(this).execute();
	}

	public void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		// Finishing right after the toast closes the failed screen; the toast outlives the
		// activity because it is shown through the window system.
		finish();
	}
}
