/*
 * Loads start data in the background and then redirects. It starts polling, requests
 * "/startDataNoSig4", stores the data and its statuses in the session and refreshes the status
 * cache, then posts NewUserRedirect.
 */
package com.cytenix.app.mp.screen;

import android.os.AsyncTask;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.cytenix.app.mp.manager.MpStatusCache;
import com.cytenix.app.mp.manager.PollingService;
import com.pelvemex.service.android.common.StartData;

final class StartDataTask extends AsyncTask {

    final BaseActivity activity;

    StartDataTask(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    protected final Object doInBackground(Object... params) {
        PollingService.startPolling(activity.getApplicationContext());
        AppSession session = AppSession.from(activity);
        MpServiceClient serviceclient = MpServiceClient.getInstance(activity);
        RequestBuilder requestbuilder = new RequestBuilder(serviceclient);
        requestbuilder.signWith("nada");
        // An exception here leaves doInBackground, so nothing is stored and onPostExecute does not
        // run.
        StartData startdata = serviceclient.transport.request("/startDataNoSig4", requestbuilder.params, StartData.class);
        session.setStartData(startdata);
        session.setStatuses(startdata.getStatuses());
        MpStatusCache.getCurrentStatus(this.activity);
        return null;
    }

    protected final void onPostExecute(Object obj) {
        // onPostExecute is already on the UI thread, so runOnUiThread runs the redirect at once.
        activity.runOnUiThread(new NewUserRedirect(this));
    }
}
