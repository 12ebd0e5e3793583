/*
 * Static helpers: relaunching an activity, extracting a PIN from a message by the configured mask,
 * reading and writing small private files, and checking connectivity. Reads swallow every error,
 * while writes rethrow IOException unchecked through sneakyThrow.
 */
package com.cytenix.app.mp.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cytenix.app.mp.AppSession;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public final class AppUtils {

	/**
	 * Starting the activity's own intent before finish puts a fresh instance in place of the
	 * current one.
	 */
	public static void restartActivity(final Activity activity) {
		activity.startActivity(activity.getIntent());
		activity.finish();
	}

	/**
	 * Returns null when the message is null, no pin mask is set, or any mask part is absent.
	 * Otherwise the first occurrence of each part, as plain text, is removed. For example, mask
	 * "PIN <pin> ok" splits into "PIN " and " ok", so "PIN 4821 ok" becomes "4821".
	 */
	public static String applyPinFilter(Context context, String message) {
		if (message != null) {
			String mask = AppSession.from(context).getPreStart().getPinMessage();
			if (mask != null && !mask.isEmpty()) {
				// split drops trailing empty pieces, so a mask of just "<pin>" yields no parts and
				// the message comes back unchanged.
				String[] parts = mask.split("<pin>");
				for (String part : parts) {
					if (message.contains(part)) {
						// Pattern.quote makes the part literal, so characters such as "." or "("
						// in the mask are matched as plain text.
						message = message.replaceFirst(Pattern.quote(part), "");
					} else {
						message = null;
						break;
					}
				}
			} else {
				message = null;
			}
		}
		return message;
	}

	/**
	 * Lines are rejoined with the platform separator, so a final newline is lost. A missing file
	 * gives null; an error after opening returns whatever lines were read so far.
	 */
	public static String readFile(String fileName, Context context) {
		String ret = null;
		String lineSep = System.getProperty("line.separator");
		BufferedReader br = null;
		StringBuffer fileContents = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(context.openFileInput(fileName));
			br = new BufferedReader(inputReader);
			fileContents = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				if (fileContents.length() > 0) {
					fileContents.append(lineSep);
				}
				fileContents.append(line);
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			// Do nothing
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (IOException e) {
				}
		}
		if (fileContents != null) {
			ret = fileContents.toString();
		}

		return ret;
	}

	public static void writeFile(String fileName, String content, Context context) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing content rather than appending, and getBytes uses
			// the platform default charset.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content.getBytes());
		} catch (IOException e) {
			throw AppUtils.<RuntimeException>sneakyThrow(e);
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
				}
		}
	}

	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting also counts as available.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the checked exception propagates unchanged while
		// callers can write "throw" with a RuntimeException type.
		throw (T) thrown;
	}

}
