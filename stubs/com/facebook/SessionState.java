// Stand-in for the Facebook SDK 3 sign-in service (see Session): the states of a session.
package com.facebook;

public enum SessionState {
	/**
	 * Lacks the SDK's opening and token states.
	 */
	CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED || this == CLOSED_LOGIN_FAILED;
	}
}
