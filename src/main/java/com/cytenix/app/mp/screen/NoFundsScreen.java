package com.cytenix.app.mp.screen;

import android.os.Bundle;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;

public class NoFundsScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nofunds);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppSession appSession = AppSession.from(this);
		// A session that is not initialized sends the user back to splash. Otherwise the header
		// reflects the signed-in user.
		if (!appSession.isInitialized()) {
			returnToSplash();
		} else {
			updateHeader(appSession.getSignedInUser());
		}
	}
}
