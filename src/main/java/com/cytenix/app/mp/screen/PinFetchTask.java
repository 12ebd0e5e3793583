/*
 * Obtains the activation PIN for the session's phone number. In the background it requests
 * /getPin4 with the msisdn and then acknowledges the returned PIN through sendAck; any exception
 * yields null. On the UI thread a PIN is stored in AppSession and written to the app's files under
 * "PIN_FILE".
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.AsyncTask;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.cytenix.app.mp.util.AppUtils;

final class PinFetchTask extends AsyncTask {

    final ActivateScreen screen;
    final AppSession session;

    PinFetchTask(ActivateScreen activatescreen, AppSession appsession)    {
        super();
        screen = activatescreen;
        session = appsession;
    }

    private String fetchPin()    {
        String result = null;
        try {
            MpServiceClient mpserviceclient = MpServiceClient
                    .getInstance(screen);
            String msisdn = session.getPhoneNumber();
            RequestBuilder request = new RequestBuilder(mpserviceclient);
            request.addParam("msisdn", msisdn);
            // This request is signed with a fixed literal, not with the PIN this task is fetching.
            request.signWith("nada");
            String pin = mpserviceclient.transport.request(
                    "/getPin4", request.params, String.class);

            // A PIN whose acknowledgement returns false is dropped, so the task gives null just as
            // it does for a failed request.
            boolean sendAck = MpServiceClient.getInstance(screen).sendAck(pin);

            if (sendAck) {
                result = pin;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    protected Object doInBackground(Object... params)    {
        return fetchPin();
    }

    protected void onPostExecute(Object obj) {
        String pin = (String) obj;
        super.onPostExecute(pin);
        // A null result leaves both the session and the file untouched, and opens
        // CannotActivateScreen with the activation extras.
        if (pin == null) {
            Intent intent = new Intent(screen, CannotActivateScreen.class);
            intent.putExtras(screen.getIntent().getExtras());
            screen.startActivity(intent);
            screen.finish();
        } else {

            // The session keeps the PIN, which ActivationWaitTask polls for.
            session.setPin(pin);
            try {
                // A failure writing the file is only logged; the PIN stays in the session because
                // setPin has already run.
                AppUtils.writeFile("PIN_FILE", pin, screen
                        .getApplicationContext());
            } catch (Exception ioexception) {
                ioexception.printStackTrace();
            }
        }
    }

}
