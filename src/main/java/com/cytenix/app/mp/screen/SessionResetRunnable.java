/*
 * Clears the signed-in user in the session of the callback's screen, then redraws the header with
 * a null user. The session is cleared first, so anything the header reads from it already sees no
 * user.
 */
package com.cytenix.app.mp.screen;

import com.cytenix.app.mp.AppSession;

/**
 * Forgets the signed-in Facebook user and resets the header.
 */
final class SessionResetRunnable implements Runnable {

    final FacebookSessionCallback sessionCallback;

    SessionResetRunnable(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public final void run() {
        AppSession.from(sessionCallback.screen).setSignedInUser(null);
        sessionCallback.screen.updateHeader(null);
    }
}
