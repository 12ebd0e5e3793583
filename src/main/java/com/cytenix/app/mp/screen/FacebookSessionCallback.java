/*
 * Reacts to Facebook session changes for HomeScreen: an open session starts two asynchronous
 * requests, one for the user's profile and one for the friend list, while a closed one posts
 * SessionResetRunnable to the UI thread. Other states are ignored.
 */
package com.cytenix.app.mp.screen;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
	final HomeScreen screen;

	FacebookSessionCallback(HomeScreen homescreen) {
		screen = homescreen;
	}

	public void call(Session session, SessionState sessionstate, Exception exception) 
	{
		if (session.isOpened()) {
			Request.executeMeRequestAsync(session, new FacebookMeCallback(this));
			Request.executeMyFriendsRequestAsync(session, new FriendListCallback(this));
			
		} else if (session.isClosed()) {
			screen.runOnUiThread(new SessionResetRunnable(this));
		}
	}
}
