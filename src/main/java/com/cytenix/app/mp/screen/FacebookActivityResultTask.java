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

    FacebookActivityResultTask(HomeScreen homescreen, int i, int j, Intent intent) {
        screen = homescreen;
        requestCode = i;
        resultCode = j;
        data = intent;
    }

    protected Object doInBackground(Object aobj[]) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(screen, requestCode, resultCode, data);
        }
        return null;
    }
}
