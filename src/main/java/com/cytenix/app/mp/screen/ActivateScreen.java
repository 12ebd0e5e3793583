/*
 * Shows the activation-waiting screen and, each time it becomes visible, starts background work
 * that depends on the stored session. A registered user whose session start is more than one
 * minute old gets the SMS receiver enabled and a PIN request task. An unregistered user gets a PIN
 * fetch task instead. In every case an activation wait task runs with the "origin" and
 * "background" extras, and the same extras set the message text and whether the cancel button
 * shows.
 */
package com.cytenix.app.mp.screen;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.task.SMSReceiver;

import java.util.concurrent.TimeUnit;

/**
 * Waits for activation while three background tasks run. All three are cancelled and cleared in
 * onStop, so none outlives the screen's visibility; onStart starts them again.
 */
public class ActivateScreen extends BaseActivity {

	private AsyncTask<Object, Integer, String> sessionTask;
	private AsyncTask<Object, Integer, Void> expiryTask;
	private AsyncTask<Object, Integer, Void> activationTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TextView activateMsg = (TextView)findViewById(R.id.textActivate);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; a null bundle would throw here.
		Class<?> origin = (Class<?>)extras.get("origin");
		if (origin == ConfirmBillingScreen.class) {
			activateMsg.setText(getResources().getString(R.string.msg_resume_activate_from_billing));
		} else if (origin == QAScreen.class) {
			activateMsg.setText(getResources().getString(R.string.msg_resume_activate_from_qa));	
		}
		// A missing "background" entry reads as false, so the cancel button stays visible unless a
		// caller sets it to true.
		boolean isSmsSent = extras.getBoolean("background");
		if (isSmsSent) {
			((Button)findViewById(R.id.cancelButton)).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Bundle extras = getIntent().getExtras();
		Class<?> origin = (Class<?>)extras.get("origin");
		boolean isSmsSent = extras.getBoolean("background");
		
		AppSession appSession = AppSession.from(this);
		if (appSession.isRegistered()) {
			long sessionStart = appSession.getSessionStart();
			long now = System.currentTimeMillis();
			// Example: a session start 90 seconds ago gives 90000 > 60000, so a new PIN is
			// requested. One 30 seconds ago requests nothing, and only the activation wait runs.
			if (now - sessionStart > TimeUnit.MINUTES.toMillis(1)) {
				// Enable the SMS receiver before requesting a new PIN
				PackageManager manager = getPackageManager();
				manager.setComponentEnabledSetting(new ComponentName(getApplicationContext(), SMSReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				expiryTask = new PinRequestTask(this, appSession).execute();
			}
		} else {
			sessionTask = new PinFetchTask(this, appSession).execute();
		}
		
		// Runs on both branches, and also when a registered session is still under a minute old.
		activationTask = new ActivationWaitTask(this, isSmsSent, origin).execute();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (activationTask != null) {
			activationTask.cancel(true);
			activationTask = null;
		}
		if (sessionTask != null) {
			sessionTask.cancel(true);
			sessionTask = null;
		}
		if (expiryTask != null) {
			expiryTask.cancel(true);
			expiryTask = null;
		}
	}
	
	@Override
	public void onHomeButtonClick(View v) {
		super.onHomeButtonClick(v);
		// A session start of 0 is always more than a minute old. The next onStart therefore
		// requests a fresh PIN, and ConfirmActivationScreen shows its layout instead of
		// forwarding.
		AppSession.from(this).setSessionStart(0);
	}	
}
