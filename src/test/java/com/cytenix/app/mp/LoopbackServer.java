/*
 * In-process HTTP server on a free loopback port, built on the JDK's HttpServer; the constructor
 * publishes its URL in the mp.server system property. Each request's form body is parsed into an
 * ordered map and recorded in calls. The request is then answered from replies by path: an Integer
 * gives a bodiless status, a byte array is sent as is, and anything else is serialized by Jackson.
 * Replies can be replaced while the app runs, because handler threads and the test share only
 * concurrent collections.
 */
package com.cytenix.app.mp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.pelvemex.service.android.common.Alternative;
import com.pelvemex.service.android.common.MPData;
import com.pelvemex.service.android.common.MPStatus;
import com.pelvemex.service.android.common.PreStartData3;
import com.pelvemex.service.android.common.Question;
import com.pelvemex.service.android.common.StartData;
import com.pelvemex.service.android.common.Status;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonTypeInfo.As;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectMapper.DefaultTyping;
import org.codehaus.jackson.map.introspect.VisibilityChecker.Std;

/**
 * A game server on loopback, which the app reaches through RestClient once mp.server points at it.
 * It answers each path with the JSON of the object given for it, an Integer as an HTTP error code,
 * or bytes as they are, and keeps every request.
 */
public final class LoopbackServer {

	public static final class Call {
		public final String path;
		public final Map<String, String> params;

		Call(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	/**
	 * A synchronized list, since handler threads add while the test reads; last() holds its lock
	 * while scanning.
	 */
	public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
	/**
	 * A path with no reply gets null, which Jackson writes as JSON null with status 200.
	 */
	private final Map<String, Object> replies = new ConcurrentHashMap<String, Object>();
	private final ObjectMapper mapper = new ObjectMapper();
	private final HttpServer http;
	public final String url;

	public LoopbackServer() throws IOException {
		// Only fields are used, of any visibility, and getters are ignored, so classes without
		// accessors serialize field by field.
		mapper.setVisibilityChecker(new Std(Visibility.NONE, Visibility.NONE, Visibility.NONE, Visibility.NONE, Visibility.ANY));
		// Writes the class of every non-final value as a property, so polymorphic values such as
		// the Status list keep their concrete types.
		mapper.enableDefaultTyping(DefaultTyping.NON_FINAL, As.PROPERTY);
		// Port 0 lets the system pick a free port; backlog 0 takes the system default.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
		url = "http://127.0.0.1:" + http.getAddress().getPort();
		// A global property, so the last server built is the one the app reaches.
		System.setProperty("mp.server", url);
	}

	/** A game server with pre-start data for operator 1, start data with these statuses, and a question. */
	public static LoopbackServer game(Status... statuses) throws IOException {
		// Both maps are keyed by operator 1.
		Map<Integer, String> sending = new HashMap<Integer, String>();
		sending.put(1, "1818");
		Map<Integer, String> reception = new HashMap<Integer, String>();
		reception.put(1, "2828");
		// Two alternatives, which AppDriver.question() waits for on screen.
		Question question = new Question(7, "¿Capital de Chile?", Arrays.asList(
				new Alternative(7, "Santiago", true), new Alternative(7, "Lima", false)));
		// The signed and unsigned status paths get the same answer, so either route reaches the
		// question.
		return new LoopbackServer()
				.reply("/getPreStartData3", new PreStartData3(sending, reception, "Tu PIN es <pin>"))
				.reply("/startDataNoSig4", new StartData(new MPData(1, 2), "Bases del concurso", null, null,
						"Un auto", Arrays.asList(statuses)))
				.reply("/currentStatus4", new MPStatus(question, 10, new Date(), true))
				.reply("/currentStatusNoSig4", new MPStatus(question, 10, new Date(), true));
	}

	public LoopbackServer reply(String path, Object reply) {
		// A second reply for the same path replaces the first; returning this allows chaining.
		replies.put(path, reply);
		return this;
	}

	/** The last request to this path, or null. */
	public Call last(String path) {
		synchronized (calls) {
			// Scans from the newest call back, so repeated requests yield the latest.
			for (int i = calls.size() - 1; i >= 0; i--)
				if (calls.get(i).path.equals(path))
					return calls.get(i);
		}
		return null;
	}

	/** Stops serving; mp.server stays on this address, so that later requests are refused at once. */
	public void stop() {
		// Stops with no delay for exchanges in progress.
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		// An empty body splits into one empty string, which is skipped; values are URL-decoded,
		// names are not.
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				String[] nameValue = pair.split("=", 2);
				params.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
			}
		}
		// Recorded before the reply is sent, so the call is visible to last() even if sending
		// fails.
		calls.add(new Call(path, params));
		Object reply = replies.get(path);
		if (reply instanceof Integer) {
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders((Integer) reply, -1);
		} else {
			byte[] bytes = reply instanceof byte[] ? (byte[]) reply : mapper.writeValueAsBytes(reply);
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}
}
