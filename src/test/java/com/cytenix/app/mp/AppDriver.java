/*
 * JUnit rule that drives the app under Robolectric. The constructor resets static singletons and
 * records anything escaping a thread. step() is the core: it idles the main looper, turns each
 * started intent into a created, started and resumed activity on a stack or records it as
 * external, destroys finishing activities, and resumes the new top. until and settle repeat step
 * with short sleeps, so AsyncTask work on real background threads can land. after() tears the
 * stack down, drains the serial executor, stops the server and fails the test if any thread
 * crashed.
 */
package com.cytenix.app.mp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytenix.app.mp.manager.MpStatusCache;
import com.cytenix.app.mp.screen.HomeScreen;
import com.cytenix.app.mp.screen.QAScreen;
import com.cytenix.app.mp.util.AppUtils;
import com.facebook.Session;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app in Robolectric as Android would: starts the screens that the app starts, ends the
 * ones that it finishes, and runs the main looper while the app's tasks work in the background.
 */
public final class AppDriver extends ExternalResource {

	public final Application app = RuntimeEnvironment.getApplication();
	/** Started intents for other apps, such as a browser or the package installer. */
	public final List<Intent> external = new ArrayList<Intent>();
	/**
	 * Newest screen first; current() reads the head.
	 */
	private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<ActivityController<? extends Activity>>();
	/**
	 * Screens now resumed. stop() and step() use membership here so that pause and stop run once
	 * per resume and a returning screen is resumed again.
	 */
	private final List<Activity> resumed = new ArrayList<Activity>();
	private LoopbackServer server;
	/** What escaped any thread of the app; on a phone each one ends the app. */
	private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());

	/** The process starts anew: the app's static state is cleared. */
	public AppDriver() {
		// Catches exceptions escaping background threads such as AsyncTask workers, which would
		// otherwise only be printed; after() rethrows the first as the test failure.
		Thread.setDefaultUncaughtExceptionHandler((thread, thrown) -> crashes.add(thrown));
		// These static fields survive between tests in one JVM; nulling them makes each test start
		// like a new process.
		setStatic(MpServiceClient.class, "instance", null);
		setStatic(MpStatusCache.class, "currentStatus", null);
		setStatic(Session.class, "activeSession", null);
		Session.signInAs(null, null);
	}

	/** Ends the screens still open and waits for the tasks already queued, so that none outlives the test. */
	@Override
	protected void after() {
		// Each screen is paused and stopped before it is destroyed, following the lifecycle order;
		// stop() skips screens that are no longer resumed.
		for (ActivityController<? extends Activity> controller : stack) {
			stop(controller);
			controller.destroy();
		}
		stack.clear();
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
		// task queued before it. The await result is ignored, so a stuck task only delays teardown
		// by twenty seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		try {
			done.await(20, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Stopped after the executor drains, so queued tasks still get answers rather than refused
		// connections.
		if (server != null)
			server.stop();
		// Only the first crash becomes the cause; the rest stay in the list.
		if (!crashes.isEmpty())
			throw new AssertionError("the app crashed", crashes.get(0));
	}

	/** The game server of this test, stopped with it. */
	public LoopbackServer serve(LoopbackServer server) {
		this.server = server;
		return server;
	}

	/** Starts the app with a SIM and, if given, a stored PIN, and runs it to Home. */
	public void home(String pin) {
		// Written before start so that prepareSession's read of PIN_FILE finds it.
		if (pin != null)
			AppUtils.writeFile("PIN_FILE", pin, app);
		sim("8956", null).startApp();
		until(HomeScreen.class);
	}

	/** Opens the question screen and waits for the two alternatives of the game server's question. */
	public void question() {
		start(new Intent(app, QAScreen.class));
		// Ready once qaAlternatives holds two children, matching the two alternatives of the
		// question in LoopbackServer.game().
		until(() -> ((LinearLayout) current().findViewById(R.id.qaAlternatives)).getChildCount() == 2);
	}

	/** Puts a SIM in the phone (an active session, on RestClient) and, if given, a line number. */
	public AppDriver sim(String serial, String lineNumber) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A non-empty serial makes prepareSession mark the session active; a null line number
		// gives no line.
		shadowOf(tm).setSimSerialNumber(serial);
		shadowOf(tm).setLine1Number(lineNumber);
		return this;
	}

	/** Takes the phone off the network. */
	public void offline() {
		// A null active network is how the shadow represents no connectivity.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	public Activity start(Intent intent) {
		intent.setPackage(null);
		// NEW_TASK is required when starting an activity from the application context rather than
		// from an activity.
		app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		step();
		return current();
	}

	public Activity startApp() {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.getFirst().get();
	}

	/** Runs the app until the condition holds; fails after twenty seconds. */
	public void until(BooleanSupplier condition) {
		// The deadline is checked before each step, and the 10 ms sleep gives background threads
		// time to post their results.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("the app did not get there; it shows " + current());
			step();
			pause(10);
		}
	}

	/** Runs the app until the given screen shows. */
	public <T extends Activity> T until(final Class<T> screen) {
		// Being the right class is not enough: the screen must also be resumed, which only happens
		// once step has brought it to the front.
		until(() -> screen.isInstance(current()) && resumed.contains(current()));
		return screen.cast(current());
	}

	/** Runs the app until nothing has changed for the given time. */
	public void settle(long quietMillis) {
		long quietSince = System.currentTimeMillis();
		// Any screen change restarts the quiet window; settle(3000) returns only after three
		// seconds with no change.
		while (System.currentTimeMillis() - quietSince < quietMillis) {
			if (step())
				quietSince = System.currentTimeMillis();
			pause(20);
		}
	}

	/** Taps the shown view with this text. */
	public void tap(String text) {
		// Searches depth-first from the decor view and takes the first visible TextView whose
		// whole text equals; buttons are TextViews, so their labels match.
		View view = find(current().getWindow().getDecorView(), text);
		if (view == null)
			fail("no \"" + text + "\" on " + current());
		view.performClick();
		step();
	}

	/** Types this text into the field with this id on the screen. */
	public void type(int id, String text) {
		((EditText) current().findViewById(id)).setText(text);
	}

	/** The text of this view on the screen. */
	public String text(int id) {
		return ((TextView) current().findViewById(id)).getText().toString();
	}

	/** The visible texts of the screen, in layout order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(current().getWindow().getDecorView(), texts);
		return texts;
	}

	private static View find(View view, String text) {
		// A hidden view hides its whole subtree, so the search does not go inside it.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are skipped, so blank labels do not appear in texts().
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The longest turn of the main looper since this was last set to 0: how long the app held its main thread. */
	public long slowestStep;

	/** One turn of the main looper and of the activity stack; tells whether a screen changed. */
	@SuppressWarnings("unchecked")
	public boolean step() {
		long start = System.currentTimeMillis();
		// Runs everything already posted to the main looper, such as onPostExecute and
		// runOnUiThread work, before intents are read.
		shadowOf(Looper.getMainLooper()).idle();
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			// Intents with no component, or aimed at another package, are only recorded in
			// external and never built.
			if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
				external.add(next);
				continue;
			}
			// The old top is paused and stopped before the new screen is created, as Android does.
			if (!stack.isEmpty())
				stop(stack.getFirst());
			Class<? extends Activity> screen;
			try {
				screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, next).create();
			// A screen that finishes in onCreate, such as one that forwards elsewhere, is
			// destroyed at once and never enters the stack; it still counts as a change.
			if (controller.get().isFinishing()) {
				controller.destroy();
			} else {
				// visible attaches the window, so the decor view used by find and collect holds
				// the screen's views.
				controller.start().postCreate(null).resume().visible();
				resumed.add(controller.get());
				stack.addFirst(controller);
			}
			changed = true;
			// Idling after each screen lets what it posted while starting run before the next
			// intent is handled.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Finishing screens anywhere in the stack are removed, not just the top; Iterator.remove
		// keeps the loop valid while doing so.
		for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> controller = it.next();
			if (controller.get().isFinishing()) {
				stop(controller);
				controller.destroy();
				it.remove();
				changed = true;
			}
		}
		// A top that is not resumed, because the screen above it just finished, is restarted and
		// resumed, as when the user comes back to it.
		if (!stack.isEmpty() && !resumed.contains(current())) {
			stack.getFirst().restart().resume();
			resumed.add(current());
			changed = true;
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Measured over the whole step, including every idle, so a screen that blocks its main
		// thread shows up here.
		slowestStep = Math.max(slowestStep, System.currentTimeMillis() - start);
		return changed;
	}

	private void stop(ActivityController<? extends Activity> controller) {
		// remove returns true only for a resumed screen, so pause and stop never run twice for one
		// resume.
		if (resumed.remove(controller.get()))
			controller.pause().stop();
	}

	private static void setStatic(Class<?> type, String name, Object value) {
		try {
			// getDeclaredField finds only fields declared in that class itself; a renamed field
			// fails every test with an AssertionError.
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
