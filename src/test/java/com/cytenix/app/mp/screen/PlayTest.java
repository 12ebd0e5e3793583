/*
 * Runs the play loop from Home: the Jugar button's choice between a question, a billing
 * confirmation and an error, the billing outcomes, and the results of answering. Statuses given to
 * the loopback server decide the route. A BILL/ANSWERS status with room leads to a question, a
 * used-up one leads to billing, and free mode changes both the confirmation text and the request
 * paths. answer() jumps straight to WaitingScreen with a question id and success flag, so answer
 * outcomes can be checked without tapping through a question. Statuses in bill and answer replies
 * replace the session's.
 */
package com.cytenix.app.mp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cytenix.app.mp.AppDriver;
import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.LoopbackServer;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.util.AppUtils;
import com.cytenix.app.mp.util.Signer;
import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.BillingResult;
import com.pelvemex.service.android.common.BooleanStatus;
import com.pelvemex.service.android.common.IntegerStatus;
import com.pelvemex.service.android.common.MPAnswerResult;
import com.pelvemex.service.android.common.Status;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Rule
	public final AppDriver driver = new AppDriver();
	private LoopbackServer server;

	/**
	 * amount is answers used and max the package size, so amount below max means questions are
	 * pending; InfoScreensTest reuses it.
	 */
	static IntegerStatus answers(int amount, int max) {
		return new IntegerStatus(IntegerStatus.Period.BILL, IntegerStatus.Unit.ANSWERS, amount, max);
	}

	/** Starts the app with a PIN and these statuses, and runs it to Home. */
	private void home(Status... statuses) throws Exception {
		server = driver.serve(LoopbackServer.game(statuses));
		driver.home("4821");
	}

	private void answer(boolean success) {
		// Starts at WaitingScreen as if question 7 had just been answered from QAScreen, which
		// posts to answered4.
		driver.start(new Intent(driver.app, WaitingScreen.class)
				.putExtra("origin", QAScreen.class).putExtra("success", success).putExtra("qid", 7));
	}

	@Test
	public void playOfflineOnlyToasts() throws Exception {
		home();
		// Being offline is checked first: the tap only toasts and stays on Home.
		driver.offline();
		driver.tap("Jugar");
		assertEquals(driver.app.getString(R.string.disconnectedHome), ShadowToast.getTextOfLatestToast());
		assertTrue(driver.current() instanceof HomeScreen);
	}

	@Test
	public void pendingAnswersGoThroughPrePlayToTheQuestion() throws Exception {
		home(answers(1, 5));
		driver.tap("Jugar");
		driver.until(WaitingScreen.class);
		assertTrue(driver.texts().contains("Preparando tu pregunta…"));

		driver.until(QAScreen.class);
		// The alternatives fill in after the question text, so the test waits for both before
		// reading.
		driver.until(() -> ((LinearLayout) driver.current().findViewById(R.id.qaAlternatives)).getChildCount() == 2);
		assertEquals("¿Capital de Chile?", driver.text(R.id.qaQuestion));
		assertTrue(driver.texts().containsAll(Arrays.asList("Santiago", "Lima")));
	}

	@Test
	public void playInFreeModeConfirmsTheFirstBill() throws Exception {
		// All 5 used while in free mode asks to confirm the first paid package.
		home(answers(5, 5), new BooleanStatus("free-mode", true));
		driver.tap("Jugar");
		driver.until(ConfirmBillingScreen.class);
		assertTrue(driver.texts().get(0).startsWith("Se acabaron tus preguntas gratis"));
	}

	@Test
	public void freeModeWithoutAQuestionReachesHomeAndPlayShowsTheError() throws Exception {
		// Free mode with room fetches from currentStatusNoSig4; a JSON null there gives the error
		// toast and a return to Home.
		server = driver.serve(LoopbackServer.game(answers(1, 5), new BooleanStatus("free-mode", true)).reply("/currentStatusNoSig4", "null".getBytes()));
		driver.home("4821");
		driver.tap("Jugar");
		driver.until(() -> ShadowToast.showedToast("onPostExecute - Question de megapromo null"));
		driver.until(HomeScreen.class);
	}

	@Test
	public void billingWithThePinLeadsToTheQuestion() throws Exception {
		home(answers(5, 5));
		// The bill reply's 0 of 5 replaces the session's statuses, giving the next play room.
		server.reply("/bill", new BillingResult(true, new ArrayList<Status>(Arrays.asList(answers(0, 5)))));
		driver.tap("Jugar");
		driver.until(ConfirmBillingScreen.class);
		assertTrue(driver.texts().get(0).startsWith("Se cobrará un paquete"));
		driver.tap("Sí");
		driver.until(QAScreen.class);

		AppSession session = AppSession.from(driver.app);
		assertEquals(0, ((IntegerStatus) session.getStatuses().iterator().next()).getAmount().intValue());
		LoopbackServer.Call bill = server.last("/bill");
		assertEquals(Signer.sign("4821", "8956", "mp-mobile"), bill.params.get("signature"));
		// linkId is the upper-cased unique id, and the signature uses the PIN as key.
		assertEquals(session.getUniqueId().getUpperCase(), bill.params.get("linkId"));
	}

	@Test
	public void billingOutcomesOtherThanBilled() throws Exception {
		home(answers(5, 5));
		// A false billed flag leads to NoFundsScreen.
		server.reply("/bill", new BillingResult(false, new ArrayList<Status>()));
		driver.start(new Intent(driver.app, BillingScreen.class));
		driver.until(NoFundsScreen.class);

		// An unparsable body leads to CannotBillScreen and reports the parse exception through
		// feedback4 with type EXCEPTION.
		server.reply("/bill", "oops".getBytes());
		driver.start(new Intent(driver.app, BillingScreen.class));
		driver.until(CannotBillScreen.class);
		driver.until(() -> server.last("/feedback4") != null);
		assertEquals("EXCEPTION", server.last("/feedback4").params.get("type"));
		assertTrue(server.last("/feedback4").params.get("message").contains("JsonParseException"));

		// A 403 shows the bad-SIM error and deletes PIN_FILE.
		server.reply("/bill", 403);
		driver.start(new Intent(driver.app, BillingScreen.class));
		driver.until(ErrorScreen.class);
		assertEquals(driver.app.getString(R.string.error_badSim), driver.text(R.id.errorTextView));
		assertNull(AppUtils.readFile("PIN_FILE", driver.app));

		// After a restart there is no PIN, so confirming a bill now leads to activation instead.
		driver.startApp();
		driver.until(HomeScreen.class);
		driver.tap("Jugar");
		driver.until(ConfirmBillingScreen.class);
		driver.tap("Sí");
		driver.until(ConfirmActivationScreen.class);
	}

	@Test
	public void aRightAnswerShowsTheWinTextWithPointsAndTheNextButton() throws Exception {
		home(answers(1, 5));
		AnswerResult answer = AnswerResult.createAnswered(new MPAnswerResult(120, false, null, "Correcto!", "Incorrecto"));
		answer.setStatuses(new ArrayList<Status>(Arrays.asList(answers(2, 5))));
		server.reply("/answered4", answer);
		driver.question();
		// Reset so only the answering steps are measured; the longest main-thread step must stay
		// under the result-text duration.
		driver.slowestStep = 0;
		driver.tap("Santiago");

		driver.until(WaitingScreen.class);
		driver.until(() -> driver.current().findViewById(R.id.nextQuestionButton).getVisibility() == View.VISIBLE);
		// The win text is the reply's success text plus a line with the earned points, and the
		// reply's 2 of 5 replaces the session statuses.
		assertEquals("Correcto!\nGanaste 120 puntos", driver.text(R.id.resultTextView));
		assertTrue("the main thread was held " + driver.slowestStep + " ms",
				driver.slowestStep < driver.app.getResources().getInteger(R.integer.duration_result_text));
		assertEquals("7", server.last("/answered4").params.get("answeredQuestionId"));
		assertEquals("true", server.last("/answered4").params.get("success"));
		assertEquals(2, ((IntegerStatus) AppSession.from(driver.app).getStatuses().iterator().next()).getAmount().intValue());

		driver.tap("Siguiente pregunta");
		driver.until(QAScreen.class);
	}

	@Test
	public void answerOutcomesOtherThanAResult() throws Exception {
		home(answers(1, 5));
		// A message in the result is toasted as is.
		server.reply("/answered4", AnswerResult.createAnswered(new MPAnswerResult(0, false, "Pregunta vencida", null, null)));
		answer(false);
		driver.until(() -> "Pregunta vencida".equals(ShadowToast.getTextOfLatestToast()));

		// With the second MPAnswerResult argument true, the flow goes to NoFundsScreen.
		server.reply("/answered4", AnswerResult.createAnswered(new MPAnswerResult(0, true, null, null, null)));
		answer(false);
		driver.until(NoFundsScreen.class);

		// Not answered with a used-up BILL/ANSWERS status asks for a bill, while a full DAY limit
		// instead toasts the unit and period reached.
		server.reply("/answered4", AnswerResult.createNotAnswered(answers(5, 5)));
		answer(false);
		driver.until(ConfirmBillingScreen.class);

		server.reply("/answered4", AnswerResult.createNotAnswered(
				new IntegerStatus(IntegerStatus.Period.DAY, IntegerStatus.Unit.ANSWERS, 30, 30)));
		answer(false);
		driver.until(() -> "Max ANSWERS per DAY".equals(ShadowToast.getTextOfLatestToast()));

		// A JSON null reply toasts the null-response message.
		server.reply("/answered4", "null".getBytes());
		answer(false);
		driver.until(() -> "onPostExecute - MegapromoResponse null".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void answeringWithoutPinAsksToActivateAndOfflineToasts() throws Exception {
		home(answers(1, 5));
		// Without a PIN, an answer leads to activation with QAScreen as origin and the from-QA
		// text.
		AppSession.from(driver.app).setPin(null);
		driver.question();
		driver.tap("Lima");
		ConfirmActivationScreen confirm = driver.until(ConfirmActivationScreen.class);
		assertEquals(QAScreen.class, confirm.getIntent().getSerializableExtra("origin"));
		assertEquals(driver.app.getString(R.string.msg_confirm_activate_from_qa), driver.text(R.id.confirm_activation_text));

		driver.question();
		// Being offline is checked on tap: it only toasts and the question stays.
		driver.offline();
		driver.tap("Lima");
		assertEquals(driver.app.getString(R.string.disconnectedQA), ShadowToast.getTextOfLatestToast());
		assertTrue(driver.current() instanceof QAScreen);
	}
}
