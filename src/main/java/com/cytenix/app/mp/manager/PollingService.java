/*
 * Runs a self-rescheduling poll loop driven by the "actionPush" extra. "start" sets an alarm ten
 * seconds out, "stop" cancels it, and each "poll" queries the server through PollingClient, may
 * post a notification, and then arms the next alarm. The delay defaults to three hours and is
 * replaced by getNextPollingSecs whenever a response carries a positive notification id. Every
 * alarm uses one PendingIntent identity, so scheduling replaces the pending alarm and "stop" can
 * find it.
 */
package com.cytenix.app.mp.manager;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cytenix.app.mp.R;
import com.cytenix.app.mp.screen.NotificationScreen;
import com.cytenix.app.mp.util.AppUtils;
import com.pelvemex.service.android.common.PollingResponse;

public class PollingService extends IntentService {

	public PollingService() {
		super("PollingService");
	}

	/**
	 * sleep is an absolute wall-clock time in milliseconds, not a duration.
	 */
	private void scheduleNext(long sleep) {
		Intent pushIntent = new Intent();
		pushIntent.setClass(PollingService.this, PollingService.class);
		pushIntent.putExtra("actionPush", "poll");

		PendingIntent pintent = PendingIntent.getService(PollingService.this, 0, pushIntent, 0);
		AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		mgr.set(AlarmManager.RTC_WAKEUP, sleep, pintent);
	}

	public static void startPolling(Context context) {
		Intent intent = new Intent(context, PollingService.class);
		intent.putExtra("actionPush", "start");
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getStringExtra("actionPush");
		// An unrecognised action does nothing and schedules no further alarm.
		if (action.equals("start")) {
			final long future = System.currentTimeMillis() + (10000); // 10 secs
			scheduleNext(future);
		} else if (action.equals("stop")) {
			// This intent must match the one built in scheduleNext; extras take no part in intent
			// matching, so it finds the pending poll alarm.
			Intent pushIntent = new Intent();
			pushIntent.setClass(PollingService.this, PollingService.class);
			pushIntent.putExtra("actionPush", "poll");

			PendingIntent intentAlarm = PendingIntent.getService(PollingService.this, 0, pushIntent, 0);
			AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarm.cancel(intentAlarm);
		} else if (action.equals("poll")) {
			int secsToSchedule = 3 * 60 * 60;
			if (AppUtils.isNetworkAvailable(this)) {
				final PollingResponse pollingResponse = PollingClient.fetchPollingResponse(this);
				// Only a positive id counts: a response with id 0 keeps the three-hour default
				// even if it carries a next-polling value.
				if (pollingResponse != null && pollingResponse.getNotificationId() > 0) {
					if (pollingResponse.getTitleSmall() != null && pollingResponse.getTitleBig() != null
							&& pollingResponse.getDetail() != null) {
						int notificationId = pollingResponse.getNotificationId();
						int notifType = pollingResponse.getNotifType();
						String tickerText = pollingResponse.getTitleSmall();
						String contentTitle = pollingResponse.getTitleBig();
						String contentText = pollingResponse.getDetail();
						int secsFromNow = pollingResponse.getFireWhenSecs();
						// The multiplication is done in int before widening, so it stays exact
						// only up to 2147483 seconds.
						long when = System.currentTimeMillis() + (secsFromNow * 1000);

						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(R.drawable.ic_launcher, tickerText, when);
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						Intent intentMain = new Intent(this, NotificationScreen.class);
						intentMain.putExtra("NOTIFICATION_ID", notificationId);

						// FLAG_UPDATE_CURRENT with request code 0 rewrites the extras of the one
						// shared PendingIntent, so older notifications also open with the newest
						// NOTIFICATION_ID.
						PendingIntent pending = PendingIntent.getActivity(this, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);
						notification.setLatestEventInfo(this, contentTitle, contentText, pending);

						// notifType is the notify id, so a later notification of the same type
						// replaces the earlier one.
						notificationManager.notify(notifType, notification);
					}
					secsToSchedule = pollingResponse.getNextPollingSecs();
				}
			}
			// Re-schedule
			final long sleep = System.currentTimeMillis() + (secsToSchedule * 1000);
			scheduleNext(sleep);
		}
	}

}
