/*
 * Checks which message ErrorScreen shows for each pairing of origin screen and error kind, passed
 * as the ORIGIN and ERROR extras. A null kind falls back to the default text while online and to
 * the connection text once the driver is offline. From QAScreen most kinds have their own
 * in-question texts, while a socket exception shows the general connection text from either
 * origin.
 */
package com.cytenix.app.mp.screen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cytenix.app.mp.AppDriver;
import com.cytenix.app.mp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorScreenTest {

	@Rule
	public final AppDriver driver = new AppDriver();

	/**
	 * Starts a fresh ErrorScreen for this pairing and returns the text of its error view.
	 */
	private String shown(Class<?> origin, ErrorKind kind) {
		driver.start(new Intent(driver.app, ErrorScreen.class).putExtra("ORIGIN", origin).putExtra("ERROR", kind));
		return driver.text(R.id.errorTextView);
	}

	@Test
	public void textsByOriginAndKind() {
		assertEquals(driver.app.getString(R.string.error_default), shown(SplashScreen.class, null));
		assertEquals(driver.app.getString(R.string.error_connectionTimeout), shown(SplashScreen.class, ErrorKind.CONNECTION_TIMEOUT));
		assertEquals(driver.app.getString(R.string.error_connection), shown(SplashScreen.class, ErrorKind.SOCKET_EXCEPTION));
		assertEquals(driver.app.getString(R.string.error_connectionInQA), shown(QAScreen.class, ErrorKind.CONNECTION_PROBLEM));
		assertEquals(driver.app.getString(R.string.error_connectionTimeoutInQA), shown(QAScreen.class, ErrorKind.CONNECTION_TIMEOUT));
		assertEquals(driver.app.getString(R.string.error_serverDownInQA), shown(QAScreen.class, ErrorKind.SERVER_UNAVAILABLE));
		assertEquals(driver.app.getString(R.string.error_connection), shown(QAScreen.class, ErrorKind.SOCKET_EXCEPTION));

		driver.offline();
		assertEquals(driver.app.getString(R.string.error_connection), shown(SplashScreen.class, null));
	}
}
