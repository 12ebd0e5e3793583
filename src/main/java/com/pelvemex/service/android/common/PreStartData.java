/*
 * Holds the pre-start settings: two LA strings, a PIN message and an optional update URL. It
 * implements Serializable with a fixed serialVersionUID, so field changes affect compatibility
 * with already serialized forms.
 */
package com.pelvemex.service.android.common;

import java.io.Serializable;

public class PreStartData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appSendingLA;
	private String appReceptionLA;
	private String url;
	private boolean update;
	private String pinMessage;

	public PreStartData() {}

	/**
	 * Without a URL, update is false and url is null.
	 */
	public PreStartData(String appSendingLA, String appReceptionLA, String pinMessage) {
		this(appSendingLA, appReceptionLA, pinMessage, false, null);
	}

	/**
	 * With a URL, update is true, so update is true exactly when this constructor was used, unless
	 * the no-argument one was.
	 */
	public PreStartData(String appSendingLA, String appReceptionLA, String pinMessage, String url) {
		this(appSendingLA, appReceptionLA, pinMessage, true, url);
	}

	/**
	 * Takes update before url, which differs from the public order, so the delegating calls must
	 * keep this order.
	 */
	private PreStartData(String appSendingLA, String appReceptionLA, String pinMessage, boolean update, String url) {
		this.appSendingLA = appSendingLA;
		this.appReceptionLA = appReceptionLA;
		this.pinMessage = pinMessage;
		this.update = update;
		this.url = url;
	}

	public String getAppReceptionLA() {
		return appReceptionLA;
	}

	public String getAppSendingLA() {
		return appSendingLA;
	}

	public String getPinMessage() {
		return pinMessage;
	}

	public String getUrl() {
		return url;
	}

	public boolean isUpdate() {
		return update;
	}

	@Override
	public final String toString() {
		return "PreStartData{" +
				   "appSendingLA='" + appSendingLA + '\'' +
				   ", appReceptionLA='" + appReceptionLA + '\'' +
				   ", update=" + update +
				   ", url='" + url + '\'' +
				   ", pinMessage='" + pinMessage + '\'' +
				   '}';
	}
}
