/*
 * Shows no layout. On creation it starts a task that accepts the notification whose id arrives in
 * the "NOTIFICATION_ID" extra, then finishes at once.
 */
package com.cytenix.app.mp.screen;

import android.os.Bundle;

import com.cytenix.app.mp.AppSession;

public class NotificationScreen extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With no extras or no id, no task starts, but the screen still finishes.
			Integer notificationID = (Integer)extras.get("NOTIFICATION_ID");
			if (notificationID != null) {
				// Started before finish, so the task keeps running after the activity closes.
				new NotificationAcceptTask(this, notificationID).execute();
			}
		}
		finish();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if(!AppSession.from(this).isInitialized()) {
			returnToSplash();
		}
	}

}
