/*
 * Handles the install broadcast. It first passes the intent to the analytics campaign receiver,
 * then saves the referrer to the file "MEDIO" and triggers a notification about it.
 */
package com.cytenix.app.mp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.cytenix.app.mp.manager.MedioNoficationService;
import com.cytenix.app.mp.util.AppUtils;

public class TrackingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// obtiene el parametro 'referrer' de la instalacion
		new CampaignTrackingReceiver().onReceive(context, intent);
		try {
			// If the extras are missing, this throws NullPointerException, and the catch below
			// silently ignores it along with any failure while writing the file or sending the
			// notification.
			final String referrer = intent.getExtras().getString("referrer");
			AppUtils.writeFile("MEDIO", referrer, context);

			MedioNoficationService.sendMedioNotification(context);
		} catch (final Exception e) {
		}
	}
}
