/*
 * Exercises the request layer under the screens against a loopback server. It covers parameter
 * order and signing in RequestBuilder, form posting and HTTP error mapping in MpServiceClient, the
 * time-limited MpStatusCache, and the StatusChecker rules over session statuses. The AppDriver
 * rule supplies the app and the server. The @Before method seeds an active mp-mobile session
 * before the client picks its transport, so every test starts from that shared state. Each test
 * sets canned replies first, then reads the recorded calls back to check what was sent.
 */
package com.cytenix.app.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cytenix.app.mp.manager.MpStatusCache;
import com.cytenix.app.mp.manager.StatusChecker;
import com.cytenix.app.mp.util.Signer;
import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.BooleanStatus;
import com.pelvemex.service.android.common.IntegerStatus;
import com.pelvemex.service.android.common.MPAnswerResult;
import com.pelvemex.service.android.common.MPStatus;
import com.pelvemex.service.android.common.Status;
import com.pelvemex.service.android.common.exception.BadPinException;
import com.pelvemex.service.android.common.exception.ServerException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	/**
	 * Field initializers run in declaration order, so this rule must stay above the session field,
	 * which reads driver.app.
	 */
	@Rule
	public final AppDriver driver = new AppDriver();
	private final AppSession session = AppSession.from(driver.app);
	private LoopbackServer server;
	private MpServiceClient client;

	/**
	 * The server is registered and the session is made active before selectTransport, so the
	 * client picks its transport with that state already in place.
	 */
	@Before
	public void activeSession() throws Exception {
		server = driver.serve(LoopbackServer.game());
		session.initialize();
		session.setAppName("mp-mobile");
		session.setActive(true);
		client = MpServiceClient.getInstance(driver.app);
		client.selectTransport();
	}

	private static IntegerStatus status(IntegerStatus.Period period, IntegerStatus.Unit unit, int amount, int max) {
		return new IntegerStatus(period, unit, amount, max);
	}

	@Test
	public void requestBuilderPutsTheSignedFieldsFirst() {
		RequestBuilder builder = new RequestBuilder(client).addParam("message", "hola").addParam("type", "COMMENT");
		builder.signWith("nada");

		// Only the first six params are read: three signed header fields and linkId come ahead of
		// the caller's two fields, whatever order addParam was called in.
		String[] names = new String[6];
		for (int i = 0; i < 6; i++)
			names[i] = builder.params.get(i).getName();
		assertEquals(Arrays.asList("signature", "simId", "appName", "linkId", "message", "type"), Arrays.asList(names));
		// The signature uses the key given to signWith over the SIM id, the app name and then the
		// caller's values in insertion order; linkId is not among them.
		assertEquals(Signer.sign("nada", session.getSimId(), "mp-mobile", "hola", "COMMENT"), builder.params.get(0).getValue());
		assertEquals(session.getUniqueId().getUpperCase(), builder.params.get(3).getValue());
	}

	@Test
	public void restClientPostsTheFormAndDecodesTheReply() {
		// The message mixes non-ASCII characters with an ampersand, so it must survive form
		// encoding and the server's decoding unchanged.
		server.reply("/feedback4", true);
		assertTrue(client.sendFeedback("¿Qué tal? a&b", com.pelvemex.service.android.common.MPFeedback.Type.COMMENT));
		assertEquals("¿Qué tal? a&b", server.last("/feedback4").params.get("message"));
		assertEquals(session.getSimId(), server.last("/feedback4").params.get("simId"));

		// A 403 reply surfaces as BadPinException and a 500 as ServerException; fail() catches a
		// call that returns instead of throwing.
		server.reply("/feedback4", 403);
		try {
			client.sendFeedback("x", com.pelvemex.service.android.common.MPFeedback.Type.COMMENT);
			fail();
		} catch (BadPinException expected) {
		}
		server.reply("/feedback4", 500);
		try {
			client.sendFeedback("x", com.pelvemex.service.android.common.MPFeedback.Type.COMMENT);
			fail();
		} catch (ServerException expected) {
		}
	}

	@Test
	public void statusCacheServesAStatusForFiveMinutes() throws Exception {
		// The second lookup must hand back the same instance without a new request, leaving
		// exactly one recorded call.
		MPStatus first = MpStatusCache.getCurrentStatus(driver.app);
		assertSame(first, MpStatusCache.getCurrentStatus(driver.app));
		assertEquals(1, server.calls.size());

		// cacheTime is a private static set by reflection to exactly five minutes ago, so the next
		// lookup treats the entry as expired and fetches again, raising the count to 2.
		Field cacheTime = MpStatusCache.class.getDeclaredField("cacheTime");
		cacheTime.setAccessible(true);
		cacheTime.set(null, System.currentTimeMillis() - 5 * 60 * 1000L);
		assertEquals("/currentStatus4", server.calls.get(0).path);
		MpStatusCache.getCurrentStatus(driver.app);
		assertEquals(2, server.calls.size());
	}

	@Test
	public void freeModeUsesTheUnsignedPathsAndDropsAStatusWithoutQuestion() {
		// With free-mode active the cache goes to the NoSig paths.
		session.setStatuses(new ArrayList<Status>(Arrays.asList(new BooleanStatus("free-mode", true))));
		// A status whose question is null comes back as null and is not cached, so both lookups
		// below reach the server.
		server.reply("/currentStatusNoSig4", new MPStatus(null, 10, new Date(), true));
		assertNull(MpStatusCache.getCurrentStatus(driver.app));
		assertNull(MpStatusCache.getCurrentStatus(driver.app));
		assertEquals(2, server.calls.size());

		server.reply("/answeredNoSig4", AnswerResult.createAnswered(new MPAnswerResult(5, false, null, "Bien", "Mal")));
		assertEquals(5, MpStatusCache.answerQuestion(driver.app, 7, true).getMPAnswerResult().getEarnedPoints());
		// Even on the unsigned path a signature is sent, over the SIM id, the app name, the
		// question id 7 and the success flag.
		assertEquals(Signer.sign("nada", session.getSimId(), "mp-mobile", "7", "true"),
				server.last("/answeredNoSig4").params.get("signature"));
	}

	@Test
	public void statusCheckerRules() {
		// Null statuses count as neither pending answers nor an active flag.
		session.setStatuses(null);
		assertFalse(StatusChecker.hasPendingAnswers(driver.app));
		assertFalse(StatusChecker.isBooleanStatusActive("free-mode", driver.app));

		// None of these gives pending answers: the BILL/ANSWERS one is used up at 5 of 5, and the
		// DAY and MONEY ones are ignored even though they have room.
		session.setStatuses(new ArrayList<Status>(Arrays.asList(
				status(IntegerStatus.Period.BILL, IntegerStatus.Unit.ANSWERS, 5, 5),
				status(IntegerStatus.Period.DAY, IntegerStatus.Unit.ANSWERS, 1, 5),
				status(IntegerStatus.Period.BILL, IntegerStatus.Unit.MONEY, 1, 5),
				new BooleanStatus("free-mode", false), new BooleanStatus("new-user", true))));
		assertFalse(StatusChecker.hasPendingAnswers(driver.app));
		assertFalse(StatusChecker.isBooleanStatusActive("free-mode", driver.app));
		assertTrue(StatusChecker.isBooleanStatusActive("new-user", driver.app));

		// One BILL/ANSWERS status at 4 of 5 is enough to make answers pending.
		session.getStatuses().add(status(IntegerStatus.Period.BILL, IntegerStatus.Unit.ANSWERS, 4, 5));
		assertTrue(StatusChecker.hasPendingAnswers(driver.app));
	}
}
