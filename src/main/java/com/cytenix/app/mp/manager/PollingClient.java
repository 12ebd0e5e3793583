/*
 * Fetches the next polling instruction from "/polling4" with a PIN-signed request. Every
 * exception, including one from the session lookups, is swallowed, so the caller only ever sees a
 * response or null.
 */
package com.cytenix.app.mp.manager;

import android.content.Context;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.pelvemex.service.android.common.PollingResponse;

public final class PollingClient {

    public static PollingResponse fetchPollingResponse(final Context context) {
        PollingResponse pollingResponse = null;
        try {
            final MpServiceClient client = MpServiceClient.getInstance(context);
            AppSession appSession = AppSession.from(context);
            // The returned value is not used; an exception thrown here still ends the fetch with
            // null.
            appSession.getStartData().getMpData();
            final RequestBuilder builder = new RequestBuilder(client);

            builder.signWithPin();

            pollingResponse = client.transport.request("/polling4", builder.params, PollingResponse.class);
        } catch (Exception ex) {
        	// Do nothing
        }
		return pollingResponse;
    }

}
