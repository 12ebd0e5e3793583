/*
 * Fills the welcome header of the header task's activity, putting the user's first name into the
 * name string when the task has data.
 */
package com.cytenix.app.mp.screen;

import android.widget.TextView;

import com.cytenix.app.mp.R;

final class NameHeaderUpdater implements Runnable {

    final HeaderPointsTask holder;

    NameHeaderUpdater(HeaderPointsTask headertask) {
        holder = headertask;
    }

    public final void run() {
        TextView textview = (TextView) holder.activity.findViewById(R.id.welcome);
        // The no-name text is set first so it stays when the task holds no data; otherwise it is
        // replaced just below.
        textview.setText(holder.activity.getResources().getString(R.string.header_noname));
        if (holder.data != null) {
            textview.setText(holder.activity.getResources().getString(R.string.header_name).replace("{NAME}", holder.data.facebookUser.getFirstName()));
        }
    }
}
