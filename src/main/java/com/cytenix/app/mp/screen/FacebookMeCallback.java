/*
 * Receives the signed-in Facebook profile and turns it into the app's user. Each profile field
 * goes through User.nullToEmpty into a FacebookUser, the wrapping User becomes the session's
 * signed-in user, and FacebookSignInTask then reports the sign-in to the server. A null profile
 * does nothing.
 */
package com.cytenix.app.mp.screen;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.user.User;
import com.pelvemex.service.android.common.FacebookUser;

final class FacebookMeCallback implements Request.GraphUserCallback {

	final FacebookSessionCallback sessionCallback;

	FacebookMeCallback(FacebookSessionCallback facebooksessioncallback) {
		sessionCallback = facebooksessioncallback;
	}

	public void onCompleted(GraphUser graphuser, Response response)
	{
		if (graphuser != null) {
			FacebookUser newFbUser = new FacebookUser(
					User.nullToEmpty(graphuser.getId()),
					User.nullToEmpty(graphuser.getFirstName()),
					User.nullToEmpty(graphuser.getMiddleName()),
					User.nullToEmpty(graphuser.getLastName()),
					User.nullToEmpty(graphuser.getBirthday()),
					User.nullToEmpty(graphuser.getUsername()),
					User.nullToEmpty((String) graphuser.getProperty("gender")));
			User newuser = new User(newFbUser);
			// The session gets the user before the sign-in task starts, so it holds the user even
			// if the server call fails.
			AppSession.from(sessionCallback.screen).setSignedInUser(newuser);
			new FacebookSignInTask(this, newuser).execute();
		}
	}
}
