/*
 * Reports a stored message to the server in the background and keeps retrying hourly until a
 * request completes. sendMedioNotification reads the private file "MEDIO" and, when it holds text,
 * starts this service with that text under the "medio" extra. onHandleIntent posts the text to
 * "/gplay4" together with the session's SIM id and the manifest's "appName" metadata. No network,
 * or any exception during the request, sets an RTC_WAKEUP alarm one hour ahead that restarts the
 * service with the same extra.
 */
package com.cytenix.app.mp.manager;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.cytenix.app.mp.util.AppUtils;

public class MedioNoficationService extends IntentService {

	public MedioNoficationService() {
		super("MedioNoficationService");
	}

	/**
	 * A null or empty file result starts nothing, so no request and no retry alarm follow.
	 */
	public static void sendMedioNotification(Context context) {
		String mediomsg = AppUtils.readFile("MEDIO", context);
		if (mediomsg != null && !mediomsg.isEmpty()) {
			Intent intent = new Intent(context, MedioNoficationService.class);
			intent.putExtra("medio", mediomsg);
			context.startService(intent);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String mediomsg = intent.getStringExtra("medio");

		boolean networkAvailable = AppUtils.isNetworkAvailable(this);
		if (networkAvailable) {
			try {
				ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA);
				final String appName = (String) ai.metaData.get("appName");

				MpServiceClient client = MpServiceClient.getInstance(this);
				AppSession appSession = AppSession.from(this);
				String deviceId = appSession.getSimId();

				RequestBuilder builder = new RequestBuilder(client);
				builder.addParam("simId", deviceId);
				builder.addParam("appName", appName);
				builder.addParam("params", mediomsg);
				builder.signWith("nada");

				// The Boolean reply is unboxed but not kept; a null reply throws when unboxed, and
				// the catch below then treats it like a failed request and schedules a retry.
				client.transport.request("/gplay4", builder.params, Boolean.class).booleanValue();
			} catch (Exception ex) {
				networkAvailable = false;
			}
		}

		if (!networkAvailable) {
			// 1 hour
			long nextAttempt = System.currentTimeMillis() + (60 * 60 * 1000);
			Intent pushIntent = new Intent();
			pushIntent.setClass(this, MedioNoficationService.class);
			pushIntent.putExtra("medio", mediomsg);
			// The same component and request code 0 give the same PendingIntent each time, so
			// setting the alarm replaces any retry still pending instead of adding one.
			PendingIntent pintent = PendingIntent.getService(this, 0, pushIntent, 0);
			AlarmManager mgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
			mgr.set(AlarmManager.RTC_WAKEUP, nextAttempt, pintent);
		}
	}

}
