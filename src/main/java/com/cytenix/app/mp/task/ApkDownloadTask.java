/*
 * Copies the bytes at the URL given as the first parameter into a fixed file in the public
 * downloads directory, creating the directory first. Any failure is printed and the task still
 * returns null, so the result never tells success from failure.
 */
package com.cytenix.app.mp.task;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the APK at the URL it is executed with to getDownloadDirectory() + "mp-mobile.apk".
 */
public class ApkDownloadTask extends AsyncTask {

	public String getDownloadDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
	}

	protected Object doInBackground(Object... params) {
		try {
			new File(getDownloadDirectory()).mkdirs();
			InputStream in = new URL((String) params[0]).openStream();
			OutputStream out = new FileOutputStream(getDownloadDirectory() + "mp-mobile.apk");
			try {
				byte[] buffer = new byte[4096];
				int read;
				// read returns -1 only at end of stream; each pass writes just the count actually
				// read, which may be less than 4096.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
