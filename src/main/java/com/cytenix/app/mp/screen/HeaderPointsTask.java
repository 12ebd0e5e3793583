/*
 * Does no work of its own off the UI thread: it only posts a NameHeaderUpdater, built from this
 * task, to the activity's UI thread.
 */
package com.cytenix.app.mp.screen;

import android.os.AsyncTask;

import com.cytenix.app.mp.user.User;

/**
 * Hands the header data to NameHeaderUpdater on the UI thread.
 */
final class HeaderPointsTask extends AsyncTask {

    final BaseActivity activity;
    /**
     * May be null; SessionResetRunnable passes null when the user signs out.
     */
    final User data;

    HeaderPointsTask(BaseActivity baseactivity, User user) {
        activity = baseactivity;
        data = user;
    }

    protected Object doInBackground(Object... params) {
        activity.runOnUiThread(new NameHeaderUpdater(this));
        return null;
    }
}
