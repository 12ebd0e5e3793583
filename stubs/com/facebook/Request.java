// Stand-in for the Facebook SDK 3 sign-in service (see Session): the Graph requests answer with the
// session's account and friends, on the UI thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.List;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	/**
	 * Unlike the SDK, which sends a Graph call and returns its task, this returns nothing and
	 * posts the stored account.
	 */
	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(session.getUser(), new Response());
			}
		});
	}

	public static void executeMyFriendsRequestAsync(final Session session, final GraphUserListCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(session.getFriends(), new Response());
			}
		});
	}
}
