/*
 * Carries one activity result from HomeScreen onto a background thread and forwards it unchanged
 * to the active Facebook session. The four fields are fixed at construction, so each task holds
 * exactly one result.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.Session;

/**
 * Hands an activity result to the active Facebook session.
 */
final class FacebookActivityResultTask extends AsyncTask {

    final HomeScreen screen;
    final int requestCode;
    final int resultCode;
    final Intent data;

    FacebookActivityResultTask(HomeScreen screen, int requestCode, int resultCode, Intent data) {
        this.screen = screen;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    protected Object doInBackground(Object... params) {
        Session session = Session.getActiveSession();
        // With no active session the result is dropped and the task just returns null.
        if (session != null) {
            session.onActivityResult(screen, requestCode, resultCode, data);
        }
        return null;
    }
}
