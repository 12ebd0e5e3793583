/*
 * Runs start-up off the UI thread, in two steps. prepareSession fills the AppSession from the
 * telephony state, the package metadata, the server's pre-start data and the stored PIN.
 * doInBackground then picks the outcome: an update wins over activation, and activation is needed
 * only for a registered line without a PIN. onPostExecute acts only on ERROR, mapping the cause to
 * an ErrorKind and replacing the splash screen with ErrorScreen. The activity field is set in
 * doInBackground, so prepareSession must not be called before the task runs.
 */
package com.cytenix.app.mp.task;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.ClientException;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.cytenix.app.mp.screen.ErrorKind;
import com.cytenix.app.mp.screen.ErrorScreen;
import com.cytenix.app.mp.screen.SplashScreen;
import com.cytenix.app.mp.util.AppUtils;
import com.pelvemex.service.android.common.PreStartData3;
import com.pelvemex.service.android.common.exception.ServerException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Prepares the session off the UI thread. Executed with the splash screen as its only parameter.
 */
public class StartupTask extends AsyncTask {

	private Activity activity;
	private Throwable error;

	/**
	 * Reads the SIM and the line, picks the transport and fetches the pre-start data. A SIM
	 * serial makes the session active; a line number makes it registered.
	 */
	public void prepareSession() {
		AppSession session = AppSession.from(activity);
		session.initialize();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
		String simSerialNumber = tm.getSimSerialNumber();
		// An empty serial counts as no SIM, the same as null.
		session.setActive(simSerialNumber != null && !simSerialNumber.isEmpty());
		// The line number is taken from the session after initialize, not from tm; null and empty
		// both leave the session unregistered.
		session.setRegistered(session.getPhoneNumber() != null && !session.getPhoneNumber().isEmpty());

		String versionName;
		try {
			// appName comes from the manifest meta-data. A missing package becomes a
			// ClientException, which doInBackground reports as ERROR.
			session.setAppName(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("appName"));
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new ClientException(e);
		}

		MpServiceClient client = MpServiceClient.getInstance(activity);
		// The transport must be selected before client.transport is used for the request below.
		client.selectTransport();
		RequestBuilder builder = new RequestBuilder(client);
		// MEDIO holds the install referrer saved by the referrer receiver; on a fresh install
		// readFile finds nothing.
		builder.addParam("tag", AppUtils.readFile("MEDIO", activity));
		builder.addParam("version", versionName);
		builder.signWith("nada");
		session.setPreStart(client.transport.request("/getPreStartData3", builder.params, PreStartData3.class));

		String pin = AppUtils.readFile("PIN_FILE", activity);
		// An empty PIN file counts as no PIN, so a registered line then gets ACTIVATE.
		session.setPin(pin != null && !pin.isEmpty() ? pin : null);
	}

	protected Object doInBackground(Object... params) {
		activity = (Activity) params[0];
		try {
			prepareSession();
			AppSession session = AppSession.from(activity);
			// Checked first: a registered line without a PIN still gets UPDATE when an update is
			// required.
			if (session.getPreStart().isUpdate())
				return StartupResult.UPDATE;
			if (session.isRegistered() && session.getPin() == null)
				return StartupResult.ACTIVATE;
			return StartupResult.CONTINUE;
		} catch (Exception e) {
			// A ClientException that carries an error is unwrapped, so onPostExecute classifies
			// the underlying server or socket failure. Otherwise every wrapped failure would fall
			// through to CONNECTION_PROBLEM.
			error = e instanceof ClientException && ((ClientException) e).getError() != null
					? ((ClientException) e).getError() : e;
			return StartupResult.ERROR;
		}
	}

	protected void onPostExecute(Object obj) {
		if (obj == StartupResult.ERROR) {
			ErrorKind kind;
			// Any error that is not a server or socket exception shows as CONNECTION_PROBLEM.
			if (error instanceof ServerException)
				kind = ErrorKind.SERVER_UNAVAILABLE;
			else if (error instanceof SocketTimeoutException)
				kind = ErrorKind.CONNECTION_TIMEOUT;
			else if (error instanceof SocketException)
				kind = ErrorKind.SOCKET_EXCEPTION;
			else
				kind = ErrorKind.CONNECTION_PROBLEM;
			Intent intent = new Intent(activity, ErrorScreen.class);
			// The splash class goes as ORIGIN and the kind as ERROR; the splash then finishes, so
			// the error screen replaces it on the stack.
			intent.putExtra("ORIGIN", SplashScreen.class);
			intent.putExtra("ERROR", kind);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
