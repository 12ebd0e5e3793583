package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;

public class CannotActivateScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cannot_activate);
	}
	
	/**
	 * Registered users retry activation with the same extras. Others must enter a phone number
	 * first, and the extras are passed on to it. Either way this screen is finished.
	 */
	public void onActivateClick(View view) {
		AppSession appSession = AppSession.from(this);
		if (appSession.isRegistered()) {
			Intent activateIntent = new Intent(this, ActivateScreen.class);
			activateIntent.putExtras(getIntent().getExtras());
			startActivity(activateIntent);
		} else {
			Intent phoneIntent = new Intent(this, GetPhoneNumberScreen.class);
			phoneIntent.putExtras(getIntent().getExtras());
			startActivity(phoneIntent);
		}
		finish();
	}
}
