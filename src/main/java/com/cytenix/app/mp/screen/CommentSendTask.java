package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.AsyncTask;

import com.cytenix.app.mp.MpServiceClient;
import com.pelvemex.service.android.common.MPFeedback;

final class CommentSendTask extends AsyncTask
{

    final String comment;
    final CommentScreen screen;

    CommentSendTask(CommentScreen commentscreen, String s)
    {
        super();
        screen = commentscreen;
        comment = s;
    }

    protected Object doInBackground(Object aobj[])
    {
        MpServiceClient mpserviceclient = MpServiceClient.getInstance(screen);
        String s = comment;
        // Sends the text as COMMENT feedback.
        mpserviceclient.sendFeedback(s, MPFeedback.Type.COMMENT);
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        super.onPostExecute((Void)obj);
        // Once the send finishes, CommentScreen starts a fresh instance of itself with
        // CommentScreen as origin, and the current instance finishes.
        Intent intent = new Intent(screen, CommentScreen.class);
        intent.putExtra("origin", CommentScreen.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
