/*
 * Robolectric tests that drive start-up through the AppDriver rule: each starts the app, waits
 * with until for a screen class or a condition, then checks the session, the service client or the
 * views on screen. A test that calls serve makes the app talk to the LoopbackServer kept in
 * server, whose recorded calls and canned replies let it check request parameters and error paths.
 * Without serve, the app runs on the StubRestClient transport. SIM values and files written with
 * AppUtils.writeFile are set before startApp, because the pre-start request already carries them.
 */
package com.cytenix.app.mp.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytenix.app.mp.AppDriver;
import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.LoopbackServer;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.StubRestClient;
import com.cytenix.app.mp.screen.ConfirmActivationScreen;
import com.cytenix.app.mp.screen.ConfirmBillingScreen;
import com.cytenix.app.mp.screen.ErrorScreen;
import com.cytenix.app.mp.screen.GetPhoneNumberScreen;
import com.cytenix.app.mp.screen.HomeScreen;
import com.cytenix.app.mp.screen.QAScreen;
import com.cytenix.app.mp.screen.SplashScreen;
import com.cytenix.app.mp.screen.WaitingScreen;
import com.cytenix.app.mp.util.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Rule
	public final AppDriver driver = new AppDriver();
	private LoopbackServer server;

	@Test
	public void firstStartWithoutSimLandsOnHomeThroughTheInAppServer() {
		driver.startApp();
		driver.until(HomeScreen.class);

		AppSession session = AppSession.from(driver.app);
		// No serve call was made, so the client's transport is the in-app StubRestClient.
		assertTrue(MpServiceClient.getInstance(driver.app).transport instanceof StubRestClient);
		assertEquals("mp-mobile", session.getAppName());
		assertTrue(session.getStartData().getBases().startsWith("Estas son las bases del concurso"));
		// Start-up also starts a service whose actionPush extra is start, and
		// getNextStartedService takes the earliest service start Robolectric recorded.
		assertEquals("start", shadowOf(driver.app).getNextStartedService().getStringExtra("actionPush"));
	}

	@Test
	public void aWholeRoundRunsOnTheInAppServer() {
		driver.startApp();
		driver.until(HomeScreen.class);
		driver.tap("Jugar");
		driver.until(ConfirmBillingScreen.class);
		driver.tap("Sí");
		driver.until(ConfirmActivationScreen.class);
		driver.tap("Activar");
		driver.until(GetPhoneNumberScreen.class);
		driver.type(R.id.sendPhoneEditText, "56911112222");
		driver.tap("Enviar");
		driver.until(QAScreen.class);
		assertEquals("pin", AppSession.from(driver.app).getPin());

		LinearLayout alternatives = (LinearLayout) driver.current().findViewById(R.id.qaAlternatives);
		// The alternatives are filled in after QAScreen appears, so the click waits until children
		// exist; each child is a ViewGroup whose first child takes the answer click.
		driver.until(() -> alternatives.getChildCount() > 0);
		((ViewGroup) alternatives.getChildAt(0)).getChildAt(0).performClick();
		driver.until(WaitingScreen.class);
	}

	@Test
	public void preStartRequestCarriesReferrerAndVersionAndTheStoredPinSignsLater() throws Exception {
		server = driver.serve(LoopbackServer.game());
		// MEDIO holds the referrer that start-up sends as tag, and PIN_FILE holds the pin that the
		// session returns later.
		AppUtils.writeFile("MEDIO", "utm_source=tv", driver.app);
		AppUtils.writeFile("PIN_FILE", "4821", driver.app);
		driver.sim("8956", "56911112222").startApp();
		driver.until(HomeScreen.class);

		LoopbackServer.Call preStart = server.last("/getPreStartData3");
		assertEquals("utm_source=tv", preStart.params.get("tag"));
		assertEquals("1.0", preStart.params.get("version"));
		assertEquals("8956", preStart.params.get("simId"));
		assertEquals("mp-mobile", preStart.params.get("appName"));
		assertEquals("4821", AppSession.from(driver.app).getPin());
	}

	@Test
	public void failingPreStartRequestOpensErrorScreenFromSplash() throws Exception {
		server = driver.serve(LoopbackServer.game().reply("/getPreStartData3", 503));
		driver.sim("8956", null).startApp();
		ErrorScreen error = driver.until(ErrorScreen.class);

		// ORIGIN names the screen whose request failed, here the splash.
		assertEquals(SplashScreen.class, error.getIntent().getSerializableExtra("ORIGIN"));
		assertEquals(driver.app.getString(R.string.error_serverDown), driver.text(R.id.errorTextView));
	}

	@Test
	public void refusedConnectionShowsTheConnectionError() throws Exception {
		server = driver.serve(LoopbackServer.game());
		// Stopping the server before start refuses the connection, which shows error_connection
		// rather than the error_serverDown that a 503 gives.
		server.stop();
		driver.sim("8956", null).startApp();
		driver.until(ErrorScreen.class);

		assertEquals(driver.app.getString(R.string.error_connection), driver.text(R.id.errorTextView));
	}
}
