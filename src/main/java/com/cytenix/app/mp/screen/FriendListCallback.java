/*
 * Receives the friend list from a Graph request and, when the list is non-null, executes itself
 * with it. The ids are then joined and posted to /notifyFacebookFriendList off the UI thread,
 * signed with the PIN. The request goes through the client of the screen held by sessionCallback.
 * A null list sends nothing.
 */
package com.cytenix.app.mp.screen;

import android.os.AsyncTask;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;

import java.util.List;

/**
 * Sends the ids of the user's friends, comma-joined, off the UI thread.
 */
final class FriendListCallback extends AsyncTask implements Request.GraphUserListCallback {

    final FacebookSessionCallback sessionCallback;

    FriendListCallback(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public void onCompleted(List<GraphUser> users, Response response) {
        if (users != null) {
            execute(users);
        }
    }

    protected Object doInBackground(Object... params) {
        final StringBuilder friendList = new StringBuilder();
        // params[0] is the list that onCompleted handed to execute.
        for (GraphUser user : (List<GraphUser>) params[0]) {
            // The separator goes before every id but the first, so ids 11, 22 and 33 become
            // "11,22,33"; an empty list sends an empty string.
            if (friendList.length() > 0)
                friendList.append(",");
            friendList.append(user.getId());
        }
        try {
            MpServiceClient client = MpServiceClient.getInstance(sessionCallback.screen);
            RequestBuilder builder = new RequestBuilder(client);
            builder.addParam("friendList", friendList.toString());
            builder.signWithPin();
            client.transport.request("/notifyFacebookFriendList", builder.params, Boolean.class);
        } catch (Exception ex) {
            // The friend list is best effort: a failure changes nothing on screen.
        }
        return null;
    }
}
