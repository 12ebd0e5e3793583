/*
 * Drives the activation flows screen by screen on a Robolectric app. A PIN is obtained either from
 * the server by phone number or by SMS after choosing an operator. The tests also cover retries
 * after failures, the shortcut when a PIN was requested recently, and the helpers that read a PIN
 * out of an SMS and group operators by country. Each test registers a loopback server with canned
 * replies and starts from Home or from a given screen with origin and background extras. It then
 * taps labelled buttons and waits for each next screen. Finally it checks the recorded requests,
 * the saved PIN file and the session, and follows the origin extra across hops to confirm the flow
 * returns where it began.
 */
package com.cytenix.app.mp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.cytenix.app.mp.AppDriver;
import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.LoopbackServer;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.task.SMSReceiver;
import com.cytenix.app.mp.util.AppUtils;
import com.cytenix.app.mp.util.Signer;
import com.pelvemex.service.android.common.BillingResult;
import com.pelvemex.service.android.common.PreStartData3;
import com.pelvemex.service.android.common.Status;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

	@Rule
	public final AppDriver driver = new AppDriver();
	/**
	 * Reads driver.app, so it must be declared after the driver field.
	 */
	private final AppSession session = AppSession.from(driver.app);
	private LoopbackServer server;

	/**
	 * Builds the intent the activation screens expect: origin names the screen to return to, and
	 * the background flag is passed through as given.
	 */
	private Intent extras(Class<?> screen, Class<?> origin, boolean background) {
		return new Intent(driver.app, screen).putExtra("origin", origin).putExtra("background", background);
	}

	@Test
	public void withoutALineNumberThePinIsFetchedAndBillingGoesOn() throws Exception {
		// The SIM has no line number, so the app asks for one and posts it to getPin4, then
		// acknowledges and bills with the PIN it gets back.
		server = driver.serve(LoopbackServer.game().reply("/getPin4", "4821").reply("/ack4", true)
				.reply("/bill", new BillingResult(true, new ArrayList<Status>())));
		// Runs to Home with no PIN stored, so playing must pass through activation.
		driver.home(null);
		driver.tap("Jugar");
		driver.until(ConfirmBillingScreen.class);
		driver.tap("Sí");

		driver.until(ConfirmActivationScreen.class);
		assertEquals(driver.app.getString(R.string.msg_confirm_activate_from_billing), driver.text(R.id.confirm_activation_text));
		driver.tap("Activar");
		driver.until(GetPhoneNumberScreen.class);
		driver.type(R.id.sendPhoneEditText, "56911112222");
		driver.tap("Enviar");

		driver.until(ActivateScreen.class);
		assertEquals(driver.app.getString(R.string.msg_resume_activate_from_billing), driver.text(R.id.textActivate));
		// The cancel button shows on this path; the SMS path below hides it.
		assertEquals(View.VISIBLE, driver.current().findViewById(R.id.cancelButton).getVisibility());
		driver.until(QAScreen.class);

		assertEquals("56911112222", server.last("/getPin4").params.get("msisdn"));
		// Acknowledgement and bill are both signed with the fetched PIN as key over the SIM id and
		// app name, and the PIN is also persisted to PIN_FILE.
		assertEquals(Signer.sign("4821", "8956", "mp-mobile"), server.last("/ack4").params.get("signature"));
		assertEquals(Signer.sign("4821", "8956", "mp-mobile"), server.last("/bill").params.get("signature"));
		assertEquals("4821", AppUtils.readFile("PIN_FILE", driver.app));
	}

	@Test
	public void aFailedPinFetchOffersARetry() throws Exception {
		// Every getPin4 call fails, so each attempt ends on CannotActivateScreen with the origin
		// carried through.
		server = driver.serve(LoopbackServer.game().reply("/getPin4", 500));
		driver.home(null);
		driver.start(extras(ActivateScreen.class, QAScreen.class, false));
		CannotActivateScreen cannot = driver.until(CannotActivateScreen.class);
		assertEquals(QAScreen.class, cannot.getIntent().getSerializableExtra("origin"));
		driver.tap("Reintentar");
		driver.until(GetPhoneNumberScreen.class);
		driver.type(R.id.sendPhoneEditText, "59170012345");
		driver.tap("Enviar");
		// Waiting on the recorded msisdn proves the second request carried the newly typed number.
		driver.until(() -> "59170012345".equals(server.last("/getPin4").params.get("msisdn")));
		assertEquals(QAScreen.class, driver.until(CannotActivateScreen.class).getIntent().getSerializableExtra("origin"));

		// Once registered with a fresh session start, Reintentar goes straight to ActivateScreen
		// instead of asking for the number again.
		session.setRegistered(true);
		session.setSessionStart(System.currentTimeMillis());
		driver.start(extras(CannotActivateScreen.class, QAScreen.class, false));
		driver.tap("Reintentar");
		ActivateScreen activate = driver.until(ActivateScreen.class);
		assertEquals(QAScreen.class, activate.getIntent().getSerializableExtra("origin"));
	}

	@Test
	public void aRegisteredLineChoosesItsOperatorAndGetsThePinBySms() throws Exception {
		server = driver.serve(LoopbackServer.game().reply("/requestPin4", true));
		// The SIM country iso cl makes Chile the preselected country.
		shadowOf((TelephonyManager) driver.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cl");
		// This SIM supplies a line number, so the number prompt is skipped and
		// ConfirmActivationScreen opens with SplashScreen as origin.
		driver.sim("8956", "56911112222").startApp();
		ConfirmActivationScreen confirm = driver.until(ConfirmActivationScreen.class);
		assertEquals(SplashScreen.class, confirm.getIntent().getSerializableExtra("origin"));
		driver.tap("Activar");

		driver.until(OperatorSelectionScreen.class);
		Spinner countries = (Spinner) driver.current().findViewById(R.id.countryNameSpinner);
		// Only two entries are listed: the SIM's country and the trailing Otro País.
		assertEquals(2, countries.getCount());
		assertEquals("Chile", countries.getSelectedItem().toString());
		assertEquals("Otro País", countries.getItemAtPosition(1).toString());
		assertEquals("56911112222", driver.text(R.id.phoneNumber));
		GridView grid = (GridView) driver.current().findViewById(R.id.gridview);
		// Grid cells are laid out asynchronously, so the test waits for both before clicking the
		// first, which is sent as operatorId 1.
		driver.until(() -> grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		driver.tap("Activar");

		driver.until(ActivateScreen.class);
		assertEquals(View.GONE, driver.current().findViewById(R.id.cancelButton).getVisibility());
		// The SMS receiver is enabled on this path; the shortcut test below finds it still in its
		// default state.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, driver.app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(driver.app, SMSReceiver.class)));
		driver.until(() -> server.last("/requestPin4") != null);
		assertEquals("56911112222", server.last("/requestPin4").params.get("msisdn"));
		assertEquals("1", server.last("/requestPin4").params.get("operatorId"));

		// Delivers one fake incoming SMS; the receiver pulls the PIN out, stores it in the session
		// and PIN_FILE and moves on to Home.
		driver.app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {pdu("2828", "Tu PIN es 4821")}).putExtra("format", "3gpp"));
		driver.until(HomeScreen.class);
		assertEquals("4821", session.getPin());
		assertEquals("4821", AppUtils.readFile("PIN_FILE", driver.app));
	}

	/** An SMS-DELIVER PDU from this number with this text in the GSM 7-bit alphabet. */
	private static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00);
		out.write(0x04);
		// The address length field counts digits, not bytes.
		out.write(from.length());
		out.write(0x81);
		// Digits are packed two per byte with the second digit in the high nibble, and an odd
		// count gets 0xF in the last high nibble; 2828 gives 0x82, 0x82.
		for (int i = 0; i < from.length(); i += 2)
			out.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | (from.charAt(i) - '0'));
		out.write(new byte[] {0, 0, 0x21, 0x10, 0x10, 0, 0, 0, 0}, 0, 9);
		// The user data length counts septets, one per character, not bytes.
		out.write(text.length());
		// acc holds bits not yet written and bits their count; each character's 7-bit code is
		// placed above the pending bits, so the text must stay below 128.
		int bits = 0, acc = 0;
		for (char c : text.toCharArray()) {
			acc |= c << bits;
			bits += 7;
			// Full bytes are emitted from the low end: for Tu, 0x54 then 0x75 give acc 0x3AD4 at
			// 14 bits, which writes 0xD4 and leaves 0x3A with 6 bits pending.
			for (; bits >= 8; bits -= 8, acc >>>= 8)
				out.write(acc & 0xFF);
		}
		// A partial last byte goes out with its remaining bits low and zeros above.
		if (bits > 0)
			out.write(acc);
		return out.toByteArray();
	}

	@Test
	public void operatorSubmitRulesAndItsOptOutDialog() throws Exception {
		server = driver.serve(LoopbackServer.game());
		driver.home(null);
		driver.start(extras(OperatorSelectionScreen.class, QAScreen.class, false));
		driver.tap("Activar");
		// Submit is refused with an alert until a number and then an operator are given.
		assertEquals("Por favor indica tu numero de telefono", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		driver.type(R.id.phoneNumber, "56911112222");
		driver.tap("Activar");
		assertEquals("Por favor selecciona tu operador", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// With an operator picked and Otro País restored, submit leads to
		// OperatorNotSupportedScreen; below, the same happens with Chile selected.
		assertEquals("Otro País", pickOperator(1).getSelectedItem().toString());
		driver.tap("Activar");
		driver.until(OperatorNotSupportedScreen.class);

		driver.start(extras(OperatorSelectionScreen.class, QAScreen.class, false));
		driver.type(R.id.phoneNumber, "56911112222");
		pickOperator(1).setSelection(0);
		driver.tap("Activar");
		driver.until(OperatorNotSupportedScreen.class);

		driver.start(extras(OperatorSelectionScreen.class, QAScreen.class, false));
		// Inicio opens an opt-out dialog: its activate button only dismisses it, while its cancel
		// button leaves for Home.
		driver.tap("Inicio");
		Dialog optOut = ShadowDialog.getLatestDialog();
		optOut.findViewById(R.id.activateButton).performClick();
		assertFalse(optOut.isShowing());
		driver.tap("Inicio");
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		driver.until(HomeScreen.class);
	}

	/** Picks Chile (the SIM gives no country) and the operator at this grid position. */
	private Spinner pickOperator(int position) {
		Spinner countries = (Spinner) driver.current().findViewById(R.id.countryNameSpinner);
		// The current country is remembered so it can be restored after the operator click.
		int other = countries.getSelectedItemPosition();
		countries.setSelection(0);
		GridView grid = (GridView) driver.current().findViewById(R.id.gridview);
		// Grid cells appear asynchronously, so the click waits for both.
		driver.until(() -> grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(position), position, 0);
		countries.setSelection(other);
		return countries;
	}

	@Test
	public void withinAMinuteOfThePinRequestActivationGoesStraightOn() throws Exception {
		server = driver.serve(LoopbackServer.game().reply("/getPin4", "4821").reply("/ack4", true));
		driver.home(null);
		driver.start(extras(ConfirmActivationScreen.class, QAScreen.class, false));
		driver.tap("Inicio");
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		driver.until(HomeScreen.class);

		session.setRegistered(true);
		// A registered session that started 50000 ms ago is inside the one-minute window, so
		// ConfirmActivationScreen goes straight to ActivateScreen.
		session.setSessionStart(System.currentTimeMillis() - 50000);
		driver.start(extras(ConfirmActivationScreen.class, QAScreen.class, false));
		ActivateScreen activate = driver.until(ActivateScreen.class);
		assertEquals(QAScreen.class, activate.getIntent().getSerializableExtra("origin"));
		// On this path no SMS receiver is enabled and no requestPin4 is sent; setting the PIN
		// directly is what lets ActivateScreen go on to QAScreen.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, driver.app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(driver.app, SMSReceiver.class)));
		session.setPin("4821");
		driver.until(QAScreen.class);
		assertNull(server.last("/requestPin4"));
	}

	@Test
	public void aFailedPinRequestIsMadeAgainOnReturnAndTheWaitHoldsUpNoOtherScreen() throws Exception {
		// The first requestPin4 fails; once it is recorded, the reply is switched to a JSON null
		// body so the repeat made on return gets a non-error answer.
		server = driver.serve(LoopbackServer.game().reply("/requestPin4", 500));
		driver.home(null);
		session.setRegistered(true);
		session.setOperatorId(1);
		// A sessionStart of 0 means no request has succeeded yet; the wait below sees it turn
		// non-zero after ActivateScreen repeats the request.
		session.setSessionStart(0);
		driver.start(extras(ActivateScreen.class, QAScreen.class, false));
		driver.until(() -> server.last("/requestPin4") != null);
		server.reply("/requestPin4", "null".getBytes());

		// A question opened on top must come up and finish normally while ActivateScreen is still
		// waiting, and finishing it returns there.
		driver.question();
		driver.current().finish();
		driver.until(ActivateScreen.class);
		driver.until(() -> session.getSessionStart() != 0);
		session.setPin("4821");
		driver.until(QAScreen.class);
	}

	@Test
	public void pinFilterTakesThePinOutOfTheMask() {
		// The <pin> placeholder marks where the PIN sits in the mask; text around it must match,
		// so a different prefix or null input gives null.
		session.setPreStart(new PreStartData3(new HashMap<Integer, String>(), new HashMap<Integer, String>(), "PIN <pin> ok"));
		assertEquals("4821", AppUtils.applyPinFilter(driver.app, "PIN 4821 ok"));
		assertNull(AppUtils.applyPinFilter(driver.app, "Tu clave 4821 ok"));
		assertNull(AppUtils.applyPinFilter(driver.app, null));
		session.setPreStart(new PreStartData3(new HashMap<Integer, String>(), new HashMap<Integer, String>(), "Tu PIN es <pin>."));
		assertEquals("4821", AppUtils.applyPinFilter(driver.app, "Tu PIN es 4821."));
		// A null mask gives null even for text that matched before.
		session.setPreStart(new PreStartData3(null, null, null));
		assertNull(AppUtils.applyPinFilter(driver.app, "PIN 4821 ok"));
	}

	@Test
	public void operatorGroupsFollowTheCountryNames() {
		session.setPreStart(new PreStartData3(new HashMap<Integer, String>(), new HashMap<Integer, String>(), null));
		driver.start(extras(OperatorSelectionScreen.class, QAScreen.class, false));
		List<String> codes = new ArrayList<String>();
		// OperatorSelectionScreen.operators is read only after the screen has started.
		for (OperatorGroup group : OperatorSelectionScreen.operators) {
			codes.add(group.getCode());
			if (group.getCode().equals("cl"))
				assertEquals("[entel, movistar, claro, vtr, nextel, virgin]", group.getOperators().toString());
			if (group.getCode().equals("do"))
				assertEquals("Republica Dominicana [claro, tricom, orange]", group + " " + group.getOperators());
		}
		// Fifteen groups, and the codes rd, wl and none are not among them.
		assertEquals(15, codes.size());
		assertFalse(codes.contains("rd") || codes.contains("wl") || codes.contains("none"));
		assertTrue(codes.containsAll(Arrays.asList("cl", "sv", "tz")));
	}
}
