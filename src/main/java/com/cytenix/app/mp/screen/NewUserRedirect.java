/*
 * Runs after start data has loaded and sends the user on to the welcome screen or the home screen,
 * finishing the current activity.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;

import com.cytenix.app.mp.manager.StatusChecker;

final class NewUserRedirect implements Runnable {

    final StartDataTask task;

    NewUserRedirect(StartDataTask startdatatask)
    {
        task = startdatatask;
    }

    public final void run()
    {
        // The "new-user" status flag picks the target; both branches finish this activity so back
        // does not return to it.
        if(StatusChecker.isBooleanStatusActive("new-user", this.task.activity))
        {
            task.activity.startActivity(new Intent(this.task.activity, WellcomeScreen.class));
            task.activity.finish();
        } else
        {
            task.activity.startActivity(new Intent(this.task.activity, HomeScreen.class));
            task.activity.finish();
        }
    }
}
