/*
 * Sends a user comment to the server as COMMENT feedback off the UI thread, then replaces the
 * CommentScreen with a new instance of itself.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.AsyncTask;

import com.cytenix.app.mp.MpServiceClient;
import com.pelvemex.service.android.common.MPFeedback;

final class CommentSendTask extends AsyncTask
{

    final String comment;
    final CommentScreen screen;

    CommentSendTask(CommentScreen screen, String comment)
    {
        this.screen = screen;
        this.comment = comment;
    }

    protected Object doInBackground(Object... params)
    {
        MpServiceClient.getInstance(screen).sendFeedback(comment, MPFeedback.Type.COMMENT);
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        // The new screen's origin extra names CommentScreen itself, and the current instance is
        // finished.
        Intent intent = new Intent(screen, CommentScreen.class);
        intent.putExtra("origin", CommentScreen.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
