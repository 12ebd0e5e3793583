/*
 * Waits off the UI thread until activation is done, then moves the ActivateScreen on according to
 * the screen that started the activation. doInBackground either sleeps once for the configured
 * activation duration or polls every 500 ms until AppSession holds a PIN or the task is cancelled.
 * onPostExecute then reloads data for a splash origin, or opens BillingScreen or QAScreen and
 * finishes the activate screen; any other origin leaves the screen where it is.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.AsyncTask;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;

final class ActivationWaitTask extends AsyncTask {

    final ActivateScreen screen;

    /**
     * When true the wait is one fixed sleep and the PIN is never checked.
     */
    final boolean background;

    /**
     * Class of the screen that began activation, compared by identity in onPostExecute to pick the
     * next step.
     */
    final Class origin;

    ActivationWaitTask(ActivateScreen screen, boolean background, Class origin)    {

        this.screen = screen;
        this.background = background;
        this.origin = origin;
    }

    // In background mode waits a fixed time; otherwise polls until the session has a value
    private Void awaitCondition()    {
        do
        {
            try
            {
                long delay;
                if (background)
                    delay = screen.getResources().getInteger(R.integer.duration_activation);
                else
                    delay = 500L;
                // An interrupt ends the sleep early and is swallowed, so in polling mode the loop
                // simply checks again.
                Thread.sleep(delay);
            }
            catch (InterruptedException e) { }
            // Background mode returns after a single sleep. Otherwise the loop continues until
            // getPin is non-null or the task is cancelled.
            if (!background && AppSession.from(screen).getPin() == null && !isCancelled())
                continue;
            return null;
        }
        while (true);
    }

    protected Object doInBackground(Object... params)    {
        return awaitCondition();
    }

    protected void onPostExecute(Object obj)    {
        super.onPostExecute(obj);
        Intent intent;
        // A splash origin causes no screen change; loadData runs on the activate screen itself.
        if (origin == SplashScreen.class)
        {
            screen.loadData();
        } else
        {
            if (origin == ConfirmBillingScreen.class)
            {
                intent = new Intent(screen, BillingScreen.class);
                screen.startActivity(intent);
                screen.finish();
                return;
            }
            if (origin == QAScreen.class)
            {
                intent = new Intent(screen, QAScreen.class);
                screen.startActivity(intent);
                screen.finish();
            }
        }
    }
}
