/*
 * Tests social sign-in from Home. The signed-in user appears in the header, the profile and friend
 * ids are posted to the server, and a welcome toast mentions a gift only for certain results.
 * Session.signInAs primes the sign-in that tapping Facebook starts, and the loopback server's
 * replies select the gift and failure paths. The session's signed-in user is shared state that
 * headers on other screens read too.
 */
package com.cytenix.app.mp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cytenix.app.mp.AppDriver;
import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.LoopbackServer;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.WelcomeMessage;
import com.cytenix.app.mp.util.Signer;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.pelvemex.service.android.common.ActionResult;
import com.pelvemex.service.android.common.FbSignInResponse;
import com.pelvemex.service.android.common.RegalaResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Rule
	public final AppDriver driver = new AppDriver();
	private LoopbackServer server;

	/**
	 * Only id, first name and gender are set; the other profile fields are sent as empty strings.
	 */
	private static GraphUser user(String id, String firstName) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("id", id);
		properties.put("first_name", firstName);
		properties.put("gender", "female");
		return new GraphUser(properties);
	}

	private void home() throws Exception {
		server = driver.serve(LoopbackServer.game());
		// Reaches Home with PIN 4821, which keys the request signatures.
		driver.home("4821");
	}

	private String header() {
		return driver.text(R.id.welcome);
	}

	@Test
	public void signingInShowsTheUserSendsTheProfileAndFriendsAndWelcomesWithTheGift() throws Exception {
		home();
		server.reply("/notifyFacebookSignIn4", new FbSignInResponse(new RegalaResult(RegalaResult.Status.OK)))
				.reply("/notifyFacebookFriendList", true);
		Session.signInAs(user("10", "Ana"), Arrays.asList(user("11", "Beto"), user("12", "Caro")));
		driver.tap("Facebook");

		// The gift line follows a single OK RegalaResult in the sign-in reply.
		driver.until(() -> "Bienvenido(a) Ana!\nPronto recibirás un regalo".equals(ShadowToast.getTextOfLatestToast()));
		driver.until(() -> "Hola Ana".equals(header()));
		LoopbackServer.Call signIn = server.last("/notifyFacebookSignIn4");
		assertEquals("10", signIn.params.get("fbId"));
		assertEquals("", signIn.params.get("middleName"));
		assertEquals("female", signIn.params.get("gender"));
		// Signed with the PIN as key over the SIM id and app name, then the profile values, with
		// unset ones as empty strings.
		assertEquals(Signer.sign("4821", "8956", "mp-mobile", "Ana", "", "", "", "10", "", "female"), signIn.params.get("signature"));
		driver.until(() -> server.last("/notifyFacebookFriendList") != null);
		// Friend ids are joined with commas in list order.
		assertEquals("11,12", server.last("/notifyFacebookFriendList").params.get("friendList"));

		// A later QAScreen shows the same header, so the user is kept across screens.
		driver.start(new Intent(driver.app, QAScreen.class));
		driver.until(() -> "Hola Ana".equals(header()));
	}

	@Test
	public void aFailedSignInStillWelcomesAndAClosedSessionResetsTheHeader() throws Exception {
		home();
		// A 500 on sign-in still greets the user, but without the gift line.
		server.reply("/notifyFacebookSignIn4", 500);
		Session.signInAs(user("10", "Ana"), Arrays.<GraphUser>asList());
		driver.tap("Facebook");
		driver.until(() -> "Bienvenido(a) Ana!".equals(ShadowToast.getTextOfLatestToast()));
		driver.until(() -> "Hola Ana".equals(header()));

		// Tapping again while signed in closes the session, clears the user and resets the header.
		driver.tap("Facebook");
		driver.until(() -> "Hola!".equals(header()));
		assertNull(AppSession.from(driver.app).getSignedInUser());
	}

	@Test
	public void theGiftLineNeedsOneGivenGift() throws Exception {
		home();
		Session.signInAs(user("10", "Ana"), Arrays.<GraphUser>asList());
		driver.tap("Facebook");
		driver.until(() -> AppSession.from(driver.app).getSignedInUser() != null);
		RegalaResult given = new RegalaResult(RegalaResult.Status.OK);
		// Two OK results, and likewise one REGALO_ALREADY_GIVEN, give the plain welcome, so the
		// gift line needs exactly one given gift.
		WelcomeMessage.showWelcome(driver.current(), AppSession.from(driver.app).getSignedInUser(), new ActionResult[] {given, given});
		driver.until(() -> "Bienvenido(a) Ana!".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so the next wait cannot match the toast already shown.
		ShadowToast.reset();
		WelcomeMessage.showWelcome(driver.current(), AppSession.from(driver.app).getSignedInUser(),
				new ActionResult[] {new RegalaResult(RegalaResult.Status.REGALO_ALREADY_GIVEN)});
		driver.until(() -> "Bienvenido(a) Ana!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
