// Stand-in for the Facebook SDK 3 sign-in service, which is not rebuilt here. With no account
// behind it, opening a session closes it; only a test's own call to signInAs gives it a user (and
// friends) to sign in as.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private static GraphUser account;
	private static List<GraphUser> accountFriends = Collections.emptyList();

	private SessionState state = SessionState.CREATED;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	/** The account that the next opened session signs in as; null signs nobody in. */
	public static void signInAs(GraphUser user, List<GraphUser> friends) {
		account = user;
		accountFriends = friends;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	static Session getOrCreateActiveSession() {
		if (activeSession == null)
			activeSession = new Session();
		return activeSession;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	/** No sign-in activity stands behind this session, so no result is its own. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback))
			callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public void open() {
		// Unlike the SDK, no login activity runs: the state changes at once, and to OPENED only
		// when signInAs named an account.
		setState(account != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED);
	}

	public void close() {
		setState(SessionState.CLOSED);
	}

	GraphUser getUser() {
		return account;
	}

	List<GraphUser> getFriends() {
		return accountFriends;
	}

	private void setState(SessionState newState) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
			callback.call(this, state, null);
	}
}
