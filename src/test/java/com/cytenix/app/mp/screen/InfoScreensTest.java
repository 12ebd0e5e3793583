/*
 * Covers the screens reached outside play. These are the welcome screen with its free-question
 * count, sending a comment, and the rules, prize and how-to pages opened from Home. They also
 * include the update screen, which either downloads the package itself or hands a store link to
 * the system. The loopback server or the session statuses set the state each screen reads. The
 * driver's external list records intents that leave the app, such as the installer or store
 * intent.
 */
package com.cytenix.app.mp.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;

import com.cytenix.app.mp.AppDriver;
import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.ClientException;
import com.cytenix.app.mp.LoopbackServer;
import com.cytenix.app.mp.R;
import com.pelvemex.service.android.common.BooleanStatus;
import com.pelvemex.service.android.common.PreStartData3;
import com.pelvemex.service.android.common.Status;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	@Rule
	public final AppDriver driver = new AppDriver();
	private LoopbackServer server;

	/**
	 * Pre-start data that carries only an update address, which is what makes the app offer an
	 * update.
	 */
	private PreStartData3 update(String url) {
		return new PreStartData3(new HashMap<Integer, String>(), new HashMap<Integer, String>(), null, url);
	}

	@Test
	public void aNewUserInFreeModeIsWelcomedWithTheFreeQuestionsLeft() throws Exception {
		// A new user in free mode with 2 of 5 answers used is told 3 questions are left, max minus
		// amount.
		driver.serve(LoopbackServer.game(new BooleanStatus("new-user", true), new BooleanStatus("free-mode", true), PlayTest.answers(2, 5)));
		driver.sim("8956", null).startApp();
		driver.until(WellcomeScreen.class);
		assertEquals("Bienvenido! Tienes 3 preguntas gratis.", driver.text(R.id.wellcome_msg));
		driver.tap("Inicio");
		driver.until(HomeScreen.class);
	}

	@Test
	public void theWelcomeKeepsItsTextWithoutFreeQuestions() throws Exception {
		driver.serve(LoopbackServer.game());
		driver.home(null);
		AppSession session = AppSession.from(driver.app);
		// Free mode with 5 of 5 used, and then room without free mode, both keep the generic
		// welcome, so the count needs free mode and at least one question left.
		session.setStatuses(new ArrayList<Status>(Arrays.asList(new BooleanStatus("free-mode", true), PlayTest.answers(5, 5))));
		driver.start(new Intent(driver.app, WellcomeScreen.class));
		assertEquals("Bienvenido a la trivia!", driver.text(R.id.wellcome_msg));
		session.setStatuses(new ArrayList<Status>(Arrays.asList(PlayTest.answers(2, 5))));
		driver.start(new Intent(driver.app, WellcomeScreen.class));
		assertEquals("Bienvenido a la trivia!", driver.text(R.id.wellcome_msg));
	}

	@Test
	public void aCommentIsSentAndThanked() throws Exception {
		server = driver.serve(LoopbackServer.game().reply("/feedback4", true));
		driver.home(null);
		driver.tap("Comentarios");
		driver.until(CommentScreen.class);
		driver.type(R.id.commentEditText, "Muy buena");
		driver.tap("Enviar");
		driver.until(() -> driver.texts().contains("Gracias por tu comentario."));
		assertEquals("Muy buena", server.last("/feedback4").params.get("message"));
		assertEquals("COMMENT", server.last("/feedback4").params.get("type"));
	}

	@Test
	public void anEmptyOrOfflineCommentOnlyToasts() throws Exception {
		driver.serve(LoopbackServer.game());
		driver.home(null);
		driver.tap("Comentarios");
		driver.tap("Enviar");
		assertEquals(driver.app.getString(R.string.emptyComment), ShadowToast.getTextOfLatestToast());
		// Being offline is checked before emptiness: the same empty text now gives the
		// disconnected toast, and the screen stays open.
		driver.offline();
		driver.tap("Enviar");
		assertEquals(driver.app.getString(R.string.disconnectedComment), ShadowToast.getTextOfLatestToast());
		assertTrue(driver.current() instanceof CommentScreen);
	}

	@Test
	public void rulesPrizeAndHowToAreShownFromHome() throws Exception {
		driver.serve(LoopbackServer.game());
		driver.home(null);
		driver.tap("Bases");
		driver.until(LegalScreen.class);
		assertEquals("Bases del concurso", driver.text(R.id.legalTextView));
		driver.tap("Inicio");
		driver.until(HomeScreen.class);
		driver.tap("Premio");
		driver.until(PrizeScreen.class);
		assertEquals("Un auto", driver.text(R.id.priceTextView));
		driver.tap("Inicio");
		driver.until(HomeScreen.class);
		driver.tap("Cómo jugar");
		driver.until(HowToScreen.class);
		assertTrue(driver.texts().get(0).startsWith("Responde preguntas de trivia"));
	}

	@Test
	public void anUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = "PK apk".getBytes();
		server = driver.serve(LoopbackServer.game());
		// The server's own url lets the update point back at the loopback server, which then
		// serves the package bytes.
		server.reply("/getPreStartData3", update(server.url + "/mp.apk")).reply("/mp.apk", apk);
		driver.sim("8956", null).startApp();
		UpdateScreen screen = driver.until(UpdateScreen.class);
		driver.tap("Sí");
		// After Sí the message switches to the in-progress text and the Sí button is gone.
		assertEquals(driver.app.getString(R.string.msg_updateon), driver.text(R.id.message_update));
		assertEquals(View.GONE, screen.findViewById(R.id.siButton).getVisibility());

		// The download runs off the main thread; the install intent shows up once the file is
		// written.
		driver.until(() -> !driver.external.isEmpty());
		Intent install = driver.external.get(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file is saved as mp-mobile.apk and holds exactly the served bytes.
		assertTrue(install.getData().getPath().endsWith(File.separator + "mp-mobile.apk"));
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void aMarketUpdateOpensTheStore() throws Exception {
		// A store web address changes the message to name the store, while a market: URL is opened
		// with ACTION_VIEW and the screen finishes without downloading.
		driver.start(new Intent(driver.app, UpdateScreen.class).putExtra("data", update("https://play.google.com/store")));
		assertTrue(driver.text(R.id.message_update).contains("Google Play"));
		UpdateScreen market = (UpdateScreen) driver.start(
				new Intent(driver.app, UpdateScreen.class).putExtra("data", update("market://details?id=x")));
		driver.tap("Sí");
		assertTrue(market.isFinishing());
		assertEquals(Intent.ACTION_VIEW, driver.external.get(0).getAction());
		assertEquals("market://details?id=x", driver.external.get(0).getDataString());

		// With no data the tap fails, and the ClientException arrives wrapped twice inside an
		// IllegalStateException.
		driver.start(new Intent(driver.app, UpdateScreen.class));
		try {
			driver.tap("Sí");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getCause().getCause() instanceof ClientException);
		}
	}
}
