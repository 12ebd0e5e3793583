/*
 * Replaces the network client with canned, partly random replies chosen by request path, so the
 * app can run without a server. request ignores the parameters and never uses the mapper or the
 * network. It builds an object for each known path and casts it, unchecked, to the caller's type.
 * createMockStatus puts together a random quiz question for the status paths. Unknown paths return
 * null, as does a small share of answer calls.
 */
package com.cytenix.app.mp;

import com.pelvemex.service.android.common.Alternative;
import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.BillingResult;
import com.pelvemex.service.android.common.FbSignInResponse;
import com.pelvemex.service.android.common.IntegerStatus;
import com.pelvemex.service.android.common.MPAnswerResult;
import com.pelvemex.service.android.common.MPData;
import com.pelvemex.service.android.common.MPStatus;
import com.pelvemex.service.android.common.PollingResponse;
import com.pelvemex.service.android.common.PreStartData3;
import com.pelvemex.service.android.common.Question;
import com.pelvemex.service.android.common.StartData;
import com.pelvemex.service.android.common.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public final class StubRestClient extends RestClient {

    /**
     * Blocks the calling thread for a random 0 to 999 ms, then builds an MPStatus from one
     * randomly picked entry of the question table.
     */
    private static MPStatus createMockStatus() {
        try {
            Thread.sleep((long) (Math.random() * 1000));
        } catch (InterruptedException e) {
        }

        // Each entry is split on '|': the question text comes first, then the alternatives in
        // display order, and the correct one ends with '$'.
        final String[] questions = new String[] {
                "¿ Cómo se llama el jugador chileno del Barcelona ?|Alexis Sanchez$|Ivan Zamorano|Marcelo Salas",
                "¿ Cuál es la protagonista de \"Soltera otra vez 2\" ?|Juana Perez|Gloria Munchmayer|Josefina Montané$",
                "¿ Una vieja larga y seca que le corre la manteca|Michelle Bachelet|Evelyn Matthei|Una vela$",
                "¿ Cuántas medallas recibió Nicolás Massú en los juegos Olimpicos 2004 ?|1|2$|3",
                "¿ Cuál de estos nombres no pertenece a One Direction ?|Niall Horan|Zayn Malik|Bruce Dickinson$|Harry Styles|Louis Tomlinson",
                "¿ Cuántas caras tiene un icosaedro ?|11|15|20$|25",
                "¿ A quien le dicen \"La Fiera\" ?|Pamela Diaz$|Patricia Maldonado|Raquel Argandoña" };

        // split takes a regex, so the pipe must be escaped. Because Math.random() is below 1, the
        // index always stays within 0 to length-1.
        final String[] parts = questions[(int) (Math.random() * questions.length)].split("\\|");

        final String questionText = parts[0];
        // The id is random in 0 to 99 and is not tied to the chosen entry, so the same question
        // can get different ids and different questions can share one.
        final int questionId = (int) (Math.random() * 100d);

        final List<Alternative> alternatives = new ArrayList<Alternative>();

        // A trailing '$' marks the correct alternative
        for (int i = 1; i < parts.length; i++) {
            final String token = parts[i];
            // Strips only the last character, so "2$" becomes the alternative "2" marked correct.
            // Every alternative carries the question's id.
            if (token.endsWith("$")) {
                alternatives.add(new Alternative(questionId, token.substring(0, token.length() - 1), true));
            } else {
                alternatives.add(new Alternative(questionId, token, false));
            }
        }

        final Question q = new Question(questionId, questionText, alternatives);

        // The second argument is random in 1000 to 5999, and the date is the current time.
        return new MPStatus(q, 1000 + (int) (Math.random() * 5000d), new Date(), true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T request(final String path, final List<NameValuePair> parameters, final Class<T> responseType) {
        final Object response;
        // The signed and NoSig forms of a path share one branch.
        if (path.equals("/currentStatusNoSig4") || path.equals("/currentStatus4")) {
            response = createMockStatus();
        } else if (path.equals("/answered4") || path.equals("/answeredNoSig4")) {
            // Points are random in 0 to 999, whatever the outcome.
            final int points = (int) (Math.random() * 1000);
            final double random = Math.random();
            final boolean correct;
            final String error;
            // One random draw splits the outcomes: above 0.3 (about 70%) gives incorrect, 0.1 to
            // 0.3 (about 20%) gives correct, 0.05 to 0.1 (about 5%) gives incorrect with an error
            // text, and the rest returns null. For example, 0.2 gives a correct answer and 0.07
            // gives the error case.
            if (random > 0.3) {
                correct = false;
                error = null;
            } else if (random > 0.1) {
                correct = true;
                error = null;
            } else if (random > 0.05) {
                correct = false;
                error = "Internal Server Error";
            } else {
                // Returns before any AnswerResult is built, so the caller gets a null reply.
                return null;
            }
            // Wraps the MPAnswerResult with two fixed message strings.
            response = AnswerResult.createAnswered(new MPAnswerResult(points, correct, error, "Message Bien", "Message Mal"));
        } else if (path.equals("/polling4")) {
            // The same fixed PollingResponse comes back on every call.
            response =
                    new PollingResponse(1, 1, 0, "Nuevas Preguntas", "Nuevas Preguntas",
                            "Juega las nuevas preguntas de la promo y gana 1 auto", 10);
        } else if (path.equals("/startDataNoSig4")) {
            // Fixed StartData with repeated filler text, two URL strings and one IntegerStatus
            // entry. Only the NoSig path is handled, so any other start-data path falls to the
            // null branch.
            response =
                    new StartData(
                            new MPData(123, 456),
                            "Estas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso\nEstas son las bases del concurso",
                            "http://admin.quizapp.example/imagenes/home.jpg",
                            "http://admin.quizapp.example/imagenes/refresh.jpg",
                            "Este es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio\nEste es el premio",
                            Arrays.<Status> asList(new IntegerStatus(IntegerStatus.Period.BILL, IntegerStatus.Unit.ANSWERS, 2, 2)));
        } else if (path.equals("/ack4")) {
            // Boolean replies are autoboxed, so callers must ask for Boolean or Object as
            // responseType.
            response = true;
        } else if (path.equals("/notifyFacebookSignIn4")) {
            response = new FbSignInResponse();
        } else if (path.equals("/notifyFacebookFriendList")) {
            response = true;
        } else if (path.equals("/feedback4")) {
            response = true;
        } else if (path.equals("/getPreStartData3")) {
            // Both maps hold the same single entry under key 1.
            final Map<Integer, String> sendingLAs = new HashMap<>();
            sendingLAs.put(1, "1818");

            final Map<Integer, String> receptionLAs = new HashMap<>();
            receptionLAs.put(1, "1818");
            response = new PreStartData3(sendingLAs, receptionLAs, "<pin>");
        } else if (path.equals("/notifyAcceptance4")) {
            response = true;
        } else if (path.equals("/debug") || path.equals("/requestPin4") || path.equals("/gplay4")) {
            response = true;
        } else if (path.equals("/getPin4")) {
            // A String reply, so the caller must ask for String.
            response = "pin";
        } else if (path.equals("/deviceInfo2")) {
            response = true;
        } else if (path.equals("/bill")) {
            // Reports true with an empty list.
            response = new BillingResult(true, Collections.emptyList());
        } else {
            // Any other path, including a misspelled one, yields null instead of an error.
            response = null;
        }

        // Because of erasure this cast checks nothing here; the check happens at the caller.
        return (T) response;
    }

}
