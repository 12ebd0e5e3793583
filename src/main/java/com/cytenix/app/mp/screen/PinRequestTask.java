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
     * recorded only after the call returns without throwing.
     */
    protected final Object doInBackground(Object aobj[])
    {
                String msisdn = this.session.getPhoneNumber();
                int operatorId = this.session.getVersionCode();
                MpServiceClient serviceclient = MpServiceClient.getInstance(this.screen);
                RequestBuilder requestbuilder = new RequestBuilder(serviceclient);
                requestbuilder.addParam("msisdn", msisdn);
                requestbuilder.addParam("operatorId", String.valueOf(operatorId));
                requestbuilder.sendToPath("nada");
                // The Boolean reply is unboxed and then dropped.
                serviceclient.transport.request("/requestPin4", requestbuilder.params, Boolean.class).booleanValue();
                this.session.setSessionStart(System.currentTimeMillis());
        return null;
    }
}
