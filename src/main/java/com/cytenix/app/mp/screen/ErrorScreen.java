/*
 * Picks an error message from the "ORIGIN" and "ERROR" extras in three passes, each of which can
 * overwrite the one before. A splash origin gets a connection or default message depending on the
 * network. Any known error kind then replaces that, and a QA origin replaces three kinds with
 * QA-specific text. A BAD_PIN error also deletes the stored PIN file.
 */
package com.cytenix.app.mp.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytenix.app.mp.R;
import com.cytenix.app.mp.util.AppUtils;

public class ErrorScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			TextView errorMsgTextView = (TextView)findViewById(R.id.errorTextView);
			// These keys are upper case, unlike the lower-case "origin" used by other screens.
			// Without an ORIGIN entry no text is set at all.
			Class<?> origin = (Class<?>)extras.get("ORIGIN");
			if (origin != null) {
				ErrorKind errorKind = (ErrorKind)extras.get("ERROR");
				if (origin.equals(SplashScreen.class)) {
					if (!AppUtils.isNetworkAvailable(this)) {
						errorMsgTextView.setText(getResources().getString(R.string.error_connection));
					} else {
						errorMsgTextView.setText(getResources().getString(R.string.error_default));

					}
				}
				// Example: a splash origin with CONNECTION_TIMEOUT first sets the connection or
				// default text, and that is then overwritten with the timeout text.
				if (errorKind != null) {
					switch (errorKind) {
					case CONNECTION_TIMEOUT:
						errorMsgTextView.setText(getResources().getString(R.string.error_connectionTimeout));
						break;
					case SERVER_UNAVAILABLE:
						errorMsgTextView.setText(getResources().getString(R.string.error_serverDown));
						break;
					case CONNECTION_PROBLEM:
					// Falls through so that both kinds share the connection message.
					case SOCKET_EXCEPTION:
						errorMsgTextView.setText(getResources().getString(R.string.error_connection));							
						break;
					case BAD_PIN:
						deleteFile("PIN_FILE");
						errorMsgTextView.setText(getResources().getString(R.string.error_badSim));
						break;
					}
				}
				// Example: a QA origin with SERVER_UNAVAILABLE gets the generic server-down text
				// and then the QA version. With BAD_PIN or SOCKET_EXCEPTION it keeps the generic
				// text.
				if (origin.equals(QAScreen.class) && errorKind != null) {
					switch (errorKind) {
					case CONNECTION_PROBLEM:
						errorMsgTextView.setText(getResources().getString(R.string.error_connectionInQA));
						break;
					case CONNECTION_TIMEOUT:
						errorMsgTextView.setText(getResources().getString(R.string.error_connectionTimeoutInQA));
						break;
					case SERVER_UNAVAILABLE:
						errorMsgTextView.setText(getResources().getString(R.string.error_serverDownInQA));
						break;
					}
				}
			} 
		}
	}
	
	@Override
	public void onHomeButtonClick(View v) {
		// Only closes this screen, without the inherited home behavior.
		finish();
	}
}
