/*
 * Reaches through the sign-in task to its screen and updates the header with the task's user, read
 * when run rather than when built.
 */
package com.cytenix.app.mp.screen;

/**
 * Shows the newly signed-in user in the header.
 */
final class ScreenBootstrapRunnable implements Runnable {

    final FacebookSignInTask task;

    ScreenBootstrapRunnable(FacebookSignInTask task) {
        this.task = task;
    }

    public final void run() {
        task.userCallback.sessionCallback.screen.updateHeader(task.user);
    }
}
