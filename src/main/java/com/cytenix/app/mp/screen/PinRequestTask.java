package com.cytenix.app.mp.screen;

import android.os.AsyncTask;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;

final class PinRequestTask extends AsyncTask {

    final ActivateScreen screen;
    final AppSession session;

    PinRequestTask(ActivateScreen activatescreen, AppSession appsession)
    {
        screen = activatescreen;
        session = appsession;
    }

    /**
     * Sends the stored phone number and operator id to "/requestPin4". The session start time is
     * recorded only after the call returns without throwing; a failure is only logged, so the
     * next onStart of the screen requests again.
     */
    protected final Object doInBackground(Object... params)
    {
            try {
                String msisdn = this.session.getPhoneNumber();
                int operatorId = this.session.getOperatorId();
                MpServiceClient serviceclient = MpServiceClient.getInstance(this.screen);
                RequestBuilder requestbuilder = new RequestBuilder(serviceclient);
                requestbuilder.addParam("msisdn", msisdn);
                requestbuilder.addParam("operatorId", String.valueOf(operatorId));
                requestbuilder.signWith("nada");
                // The Boolean reply, which may be null, is dropped.
                serviceclient.transport.request("/requestPin4", requestbuilder.params, Boolean.class);
                this.session.setSessionStart(System.currentTimeMillis());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        return null;
    }
}
