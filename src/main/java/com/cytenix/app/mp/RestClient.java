/*
 * Sends a form-encoded request to a path under a configurable server base and maps the JSON reply
 * onto a type the caller names. request builds the URL, encodeParams turns the name/value pairs
 * into a body string, postForm opens the connection and writes the body, and readResponseBody
 * drains the reply and turns HTTP errors into exceptions. One ObjectMapper per instance is
 * configured in the constructor and reused for every response. All failures leave as
 * CytenixException subclasses, which must be unchecked because no method here declares them.
 */
package com.cytenix.app.mp;

import com.pelvemex.service.android.common.exception.BadPinException;
import com.pelvemex.service.android.common.exception.CytenixException;
import com.pelvemex.service.android.common.exception.ServerException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonTypeInfo.As;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectMapper.DefaultTyping;
import org.codehaus.jackson.map.introspect.VisibilityChecker.Std;

public class RestClient {

    /**
     * Enable HTTP traffic debugging when run
     */
    static {
        // Runs once when the class loads and changes process-wide logger levels and system
        // properties, so it affects any other HTTP code in the same JVM as well.
        Logger.getLogger("org.apache.http.wire").setLevel(Level.FINEST);
        Logger.getLogger("org.apache.http.headers").setLevel(Level.FINEST);
        System.setProperty("org.apache.commons.logging.Log",
                "org.apache.commons.logging.impl.SimpleLog");
        System.setProperty("org.apache.commons.logging.simplelog.showdatetime",
                "true");
        System.setProperty("org.apache.commons.logging.simplelog.log.httpclient.wire",
                "debug");
        System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http",
                "debug");
        System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http.headers",
                "debug");
    }

    /**
     * Shared by every request on this instance and configured only in the constructor, before any
     * request can use it.
     */
    private final ObjectMapper mapper;

    public RestClient() {
        mapper = new ObjectMapper();

        // Ignore unknown properties
        mapper.configure(
                DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
                false);

        // Detect fields of any visibility - even private - but no getters, setters or creators
        mapper.setVisibilityChecker(new Std(Visibility.NONE, Visibility.NONE,
                Visibility.NONE, Visibility.NONE, Visibility.ANY));

        // Handle inheritance
        mapper.enableDefaultTyping(DefaultTyping.NON_FINAL, As.PROPERTY);
    }

    /**
     * Reads the whole body into a String. If getInputStream fails, the status code decides what
     * happens: 403 becomes BadPinException, any other non-200 code becomes a ServerException
     * carrying the code, and failing to read the code becomes a ClientException.
     */
    private static String readResponseBody(HttpURLConnection connection) {
        InputStream stream;
        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            int code;
            try {
                code = connection.getResponseCode();
            } catch (IOException e1) {
                throw new ClientException(e1);
            }

            if (code == 200) {
                stream = null;
            } else if (code == 403) {
                throw new BadPinException();
            } else {
                throw new ServerException(code);
            }
        }

        // Keeps the raw stream so that both it and its buffered wrapper are closed in finally.
        InputStream unbufferedStream = stream;
        try {
            stream = new BufferedInputStream(stream);
            // 50 is only the starting capacity and the buffer grows as needed; the 512-byte array
            // sets how much each read takes.
            ByteArrayBuffer byteBuf = new ByteArrayBuffer(50);

            int read;
            byte[] buffer = new byte[512];
            while ((read = stream.read(buffer)) != -1) {
                byteBuf.append(buffer, 0, read);
            }

            // Decodes with the platform default charset.
            return new String(byteBuf.toByteArray());
        } catch (Exception e) {
            // Any read failure is wrapped, so callers only ever see CytenixException types.
            throw new ClientException(e);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }

                if (unbufferedStream != null) {
                    unbufferedStream.close();
                }
            } catch (Exception e) {
                // close failures are ignored
            }
        }
    }

    /**
     * Writes parameters as a POST form body when they are non-null, and otherwise sends the
     * connection's default request. The connection is always disconnected in finally, whatever the
     * outcome.
     */
    private static String postForm(URL requestUrl, final String parameters) {
        HttpURLConnection connection = null;
        // This sets a JVM-wide property on every call, turning off connection reuse for all later
        // HttpURLConnection use in the process.
        System.setProperty("http.keepAlive", "false");
        try {
            connection = (HttpURLConnection) requestUrl.openConnection();
            if (parameters != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Fixed-length mode needs the exact byte count. Both getBytes and the PrintWriter
                // use the platform default charset, so the declared length matches the bytes
                // written.
                connection.setFixedLengthStreamingMode(parameters.getBytes().length);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                final PrintWriter writer = new PrintWriter(connection.getOutputStream());
                writer.print(parameters);
                writer.flush();
                writer.close();
            }

            return readResponseBody(connection);
        } catch (CytenixException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins the pairs as name=value separated by '&', skipping any pair whose name or value is
     * null. Only the value is URL-encoded, using the platform default charset. For example, [(a,"x
     * y"),(b,null),(c,"1")] gives "a=x+y&c=1". A null or empty list gives an empty string.
     */
    private static String encodeParams(final List<NameValuePair> parameters) {
        final StringBuilder sb = new StringBuilder();
        if (parameters != null) {
            boolean first = true;
            for (final NameValuePair parameter : parameters) {
                if (parameter.getName() != null && parameter.getValue() != null) {
                    // first is cleared only after a pair is written, so skipped pairs never leave
                    // a stray '&'.
                    if (!first) {
                        sb.append('&');
                    }
                    sb.append(parameter.getName()).append('=').append(
                            URLEncoder.encode(parameter.getValue()));
                    first = false;
                }
            }
        }

        return sb.toString();
    }

    /**
     * Builds the URL from the mp.server system property, or a built-in default base, plus path. It
     * then posts the encoded parameters and deserializes the body into responseType. encodeParams
     * never returns null, so this always POSTs, with an empty body when no pair is usable.
     */
    public <T> T request(final String path, final List<NameValuePair> parameters, final Class<T> responseType) {
        final URL requestUrl;
        final String parametersContent;
        String content;

        try {
            // path is concatenated directly onto the base, so it needs its own leading '/'.
            requestUrl = new URI(System.getProperty("mp.server", "https://secure.quizapp.example/mp-mobile/android/rest/ejb") + path).toURL();
        } catch (Exception e1) {
            throw new ClientException(e1);
        }
        parametersContent = encodeParams(parameters);
        content = postForm(requestUrl, parametersContent);
        try {
            // getBytes re-encodes with the default charset, the same one readResponseBody used to
            // decode. JSON mapping failures become ClientException.
            return mapper.readValue(content.getBytes(), responseType);
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

}
