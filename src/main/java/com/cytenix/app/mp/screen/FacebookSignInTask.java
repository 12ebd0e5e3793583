/*
 * Reports a Facebook sign-in to the server off the UI thread and shows the resulting welcome. It
 * first posts ScreenBootstrapRunnable to the home screen, then sends the user's profile fields,
 * signed with the PIN, to /notifyFacebookSignIn4 and passes the response's action results to
 * WelcomeMessage. Any exception other than ClientException still shows a welcome through
 * WelcomeRunnable on the UI thread.
 */
package com.cytenix.app.mp.screen;

import android.app.Activity;
import android.os.AsyncTask;

import com.cytenix.app.mp.ClientException;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.cytenix.app.mp.manager.WelcomeMessage;
import com.cytenix.app.mp.manager.WelcomeRunnable;
import com.cytenix.app.mp.user.User;
import com.pelvemex.service.android.common.FacebookUser;
import com.pelvemex.service.android.common.FbSignInResponse;

final class FacebookSignInTask extends AsyncTask {

	/**
	 * The HomeScreen is reached through this callback, as userCallback.sessionCallback.screen.
	 */
	final FacebookMeCallback userCallback;
	final User user;

	FacebookSignInTask(FacebookMeCallback userCallback, User user) {
		this.userCallback = userCallback;
		this.user = user;
	}

	private Void signIn() {

		// Posted before the network call, so this UI work runs while the request is in flight.
		userCallback.sessionCallback.screen
				.runOnUiThread(new ScreenBootstrapRunnable(this));
		try {
			MpServiceClient mpserviceclient = MpServiceClient
					.getInstance(userCallback.sessionCallback.screen);
			// The profile comes from the User built in FacebookMeCallback, whose fields already
			// went through nullToEmpty.
			FacebookUser facebookuser = user.facebookUser;
			RequestBuilder requestbuilder = new RequestBuilder(mpserviceclient);
			requestbuilder.addParam("firstName",
					facebookuser.getFirstName());
			requestbuilder.addParam("middleName",
					facebookuser.getMiddleName());
			requestbuilder.addParam("lastName",
					facebookuser.getLastName());
			requestbuilder.addParam("birthday",
					facebookuser.getBirthday());
			requestbuilder.addParam("fbId", facebookuser.getId());
			requestbuilder.addParam("fbUserName",
					facebookuser.getUserName());
			requestbuilder.addParam("gender",
					facebookuser.getGender());
			requestbuilder.signWithPin();
			FbSignInResponse fbsigninresponse = mpserviceclient.transport
					.request("/notifyFacebookSignIn4", requestbuilder.params,
							FbSignInResponse.class);

			WelcomeMessage.showWelcome(userCallback.sessionCallback.screen,
					user, fbsigninresponse.getActionResults());
		} catch (ClientException clientexception) {
			// Client errors show no welcome message
		} catch (Exception exception) {
			Activity activity = userCallback.sessionCallback.screen;
			activity.runOnUiThread(new WelcomeRunnable(activity, user));
		}
		return null;
	}

	protected Object doInBackground(Object... params) {
		return signIn();
	}
}
