/*
 * Reports in the background that a notification was accepted, posting its id to
 * "/notifyAcceptance4" in a PIN-signed request; the task's result is always null.
 */
package com.cytenix.app.mp.screen;

import android.os.AsyncTask;

import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.pelvemex.service.android.common.exception.BadPinException;

final class NotificationAcceptTask extends AsyncTask {

    final Integer notificationId;
    final NotificationScreen screen;

    NotificationAcceptTask(NotificationScreen screen, Integer notificationId)
    {
        this.screen = screen;
        this.notificationId = notificationId;
    }

    private Void notifyAcceptance()
    {
        try
        {
            MpServiceClient serviceclient = MpServiceClient.getInstance(screen);
            RequestBuilder requestbuilder = new RequestBuilder(serviceclient);
            requestbuilder.addParam("notificationId", String.valueOf(notificationId));
            requestbuilder.signWithPin();
            serviceclient.transport.request("/notifyAcceptance4", requestbuilder.params, Boolean.class).booleanValue();
        }
        catch(BadPinException badpinexception)
        {
            // A bad PIN is rethrown out of doInBackground; the Boolean reply is unboxed but not
            // used, and a null reply or any other exception is swallowed so the task just returns
            // null.
            throw badpinexception;
        }
        catch(Exception exception) { }
        return null;
    }

    protected final Object doInBackground(Object... params)
    {
        return this.notifyAcceptance();
    }
}
