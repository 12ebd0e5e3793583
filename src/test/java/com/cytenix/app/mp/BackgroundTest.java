/*
 * Tests the polling service, the install-referrer handling, notifications and the connectivity
 * receiver against a LoopbackServer, after reaching Home with a stored PIN. Services are run
 * synchronously by building them with Robolectric and calling handleIntent. Alarms are fired by
 * running the intent saved in the next scheduled alarm, so each test decides exactly when a poll
 * happens.
 */
package com.cytenix.app.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cytenix.app.mp.manager.MedioNoficationService;
import com.cytenix.app.mp.manager.PollingService;
import com.cytenix.app.mp.screen.HomeScreen;
import com.cytenix.app.mp.screen.NotificationScreen;
import com.cytenix.app.mp.screen.WaitingScreen;
import com.cytenix.app.mp.util.AppUtils;
import com.pelvemex.service.android.common.PollingResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	@Rule
	public final AppDriver driver = new AppDriver();
	private LoopbackServer server;
	private ShadowAlarmManager alarms;

	private void home() throws Exception {
		// game() already points mp.server at the new server before home() starts the app; serve()
		// only ties its stop to the test.
		server = driver.serve(LoopbackServer.game());
		driver.home("4821");
		alarms = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Runs an intent service on this intent, as Android does. */
	@SuppressWarnings("unchecked")
	private void run(Intent intent) throws Exception {
		// The class comes from the intent's component, so any explicit intent for an IntentService
		// can be run this way.
		Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
		Robolectric.buildIntentService(service, intent).create().handleIntent();
	}

	/** Runs the service that the next alarm starts; gives the alarm's delay in seconds. */
	private long fireAlarm() throws Exception {
		// getNextScheduledAlarm takes the alarm off the list, so successive calls see successive
		// alarms, unlike peekNextScheduledAlarm.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Rounding to seconds absorbs the milliseconds between scheduling and reading: a trigger
		// 600400 ms ahead gives 600.
		long delay = Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0);
		run(shadowOf(alarm.operation).getSavedIntent());
		return delay;
	}

	@Test
	public void pollingPostsTheNotificationAndItsTapIsAccepted() throws Exception {
		home();
		server.reply("/polling4", new PollingResponse(5, 60, 3, "Nuevas", "Nuevas preguntas", "Juega ya", 600))
				.reply("/notifyAcceptance4", true);
		// Runs the service that reaching Home started, which polls and schedules the next alarm.
		run(shadowOf(driver.app).getNextStartedService());
		assertEquals(10, fireAlarm());

		ShadowNotificationManager notifications = shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The notification is looked up under id 3, the third value of the reply.
		assertEquals("Nuevas", notifications.getNotification(3).tickerText.toString());
		server.reply("/polling4", new PollingResponse(6, 60, 3, "Nuevas", "Nuevas preguntas", "Juega ya", 600));
		// After the second poll the next alarm equals the reply's last value, 600.
		assertEquals(600, fireAlarm());

		// The notification's tap intent is taken from its PendingIntent and started like a user
		// tap.
		Intent tap = shadowOf(notifications.getNotification(3).contentIntent).getSavedIntent();
		assertEquals(NotificationScreen.class.getName(), tap.getComponent().getClassName());
		driver.start(tap);
		// Acceptance is sent from a task, so the test waits for the request instead of asserting
		// at once.
		driver.until(() -> server.last("/notifyAcceptance4") != null);
		// The accepted id is 6, the first value of the latest reply, not 5 from the first.
		assertEquals("6", server.last("/notifyAcceptance4").params.get("notificationId"));
	}

	@Test
	public void pollingFallsBackToThreeHoursAndStops() throws Exception {
		home();
		// No /polling4 reply is set yet, so the server answers 200 with JSON null, and the service
		// falls back to three hours.
		Intent poll = new Intent(driver.app, PollingService.class).putExtra("actionPush", "poll");
		run(poll);
		assertEquals(3 * 60 * 60, fireAlarm());
		// A reply whose first two values are zero gives the same three-hour fallback.
		server.reply("/polling4", new PollingResponse(0, 0, 3, "t", "t", "d", 600));
		run(poll);
		assertEquals(3 * 60 * 60, fireAlarm());
		// With a null fourth value no notification 3 is posted, yet the next alarm still follows
		// the reply's last value.
		server.reply("/polling4", new PollingResponse(5, 0, 3, null, "t", "d", 600));
		run(poll);
		assertEquals(600, fireAlarm());
		assertNull(shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3));

		// A poll made offline and then the stop action leave no alarm pending.
		driver.offline();
		run(poll);
		run(new Intent(driver.app, PollingService.class).putExtra("actionPush", "stop"));
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void theInstallReferrerIsSavedAndSentOrRetriedInAnHour() throws Exception {
		home();
		server.reply("/gplay4", true);
		// Services started on the way to Home are cleared, so getNextStartedService returns only
		// what the broadcast starts.
		shadowOf(driver.app).clearStartedServices();
		driver.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=tv"));
		// step idles the main looper, which delivers the broadcast to its receiver.
		driver.step();
		assertEquals("utm_source=tv", AppUtils.readFile("MEDIO", driver.app));
		Intent medio = shadowOf(driver.app).getNextStartedService();
		assertEquals(MedioNoficationService.class.getName(), medio.getComponent().getClassName());
		run(medio);
		// The referrer goes as params; appName is the manifest value that StartupTask put in the
		// session.
		assertEquals("utm_source=tv", server.last("/gplay4").params.get("params"));
		assertEquals("mp-mobile", server.last("/gplay4").params.get("appName"));
		// A successful send schedules no retry.
		assertNull(alarms.peekNextScheduledAlarm());

		// An Integer reply makes the server answer HTTP 500; the failed send then schedules a
		// retry an hour out.
		server.reply("/gplay4", 500);
		run(medio);
		assertEquals(60 * 60, fireAlarm());
	}

	@Test
	public void aReferrerlessIntentWritesNothing() throws Exception {
		home();
		shadowOf(driver.app).clearStartedServices();
		driver.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
		driver.step();
		// Without a referrer extra nothing is written and no service is started.
		assertNull(AppUtils.readFile("MEDIO", driver.app));
		assertNull(shadowOf(driver.app).getNextStartedService());
	}

	@Test
	public void aConnectivityChangeClosesTheScreenButTheWaitingOne() throws Exception {
		home();
		Activity home = driver.current();
		driver.app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// The receiver closes the registered screen through the looper, so the test runs until
		// Home is finishing.
		driver.until(home::isFinishing);

		driver.start(new Intent(driver.app, WaitingScreen.class).putExtra("origin", HomeScreen.class));
		Activity waiting = driver.until(WaitingScreen.class);
		driver.app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// One step is enough for the broadcast to be delivered; the waiting screen stays open.
		driver.step();
		assertFalse(waiting.isFinishing());
	}
}
