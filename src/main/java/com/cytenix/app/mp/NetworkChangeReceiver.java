/*
 * Closes the app's current screen whenever this broadcast arrives. Any Throwable is swallowed, so
 * a failure here never crashes the receiver.
 */
package com.cytenix.app.mp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
	    try {
            final AppSession app = AppSession.from(context);
            if (app.getScreen() != null) {
                app.getScreen().closeApp();
            }
	    } catch (final Throwable e) {
	    }
    }
}
