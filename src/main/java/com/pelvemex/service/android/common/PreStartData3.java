/*
 * Counterpart of PreStartData that keeps one LA string per Integer key in each of two maps. It
 * also implements Serializable, so the maps must be serializable for the object to serialize.
 */
package com.pelvemex.service.android.common;

import java.io.Serializable;
import java.util.Map;

public class PreStartData3 implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<Integer, String> appSendingLAs;
	private Map<Integer, String> appReceptionLAs;
	private String url;
	private boolean update;
	private String pinMessage;

	public PreStartData3() {}

	/**
	 * Without a URL, update is false and url is null.
	 */
	public PreStartData3(Map<Integer, String> appSendingLAs, Map<Integer, String> appReceptionLAs, String pinMessage) {
		this(appSendingLAs, appReceptionLAs, pinMessage, false, null);
	}

	/**
	 * With a URL, update is true.
	 */
	public PreStartData3(Map<Integer, String> appSendingLAs, Map<Integer, String> appReceptionLAs, String pinMessage, String url) {
		this(appSendingLAs, appReceptionLAs, pinMessage, true, url);
	}

	/**
	 * Both maps are stored by reference, so later changes by the caller show through the getters.
	 */
	private PreStartData3(Map<Integer, String> appSendingLAs, Map<Integer, String> appReceptionLAs, String pinMessage, boolean update, String url) {
		this.appSendingLAs = appSendingLAs;
		this.appReceptionLAs = appReceptionLAs;
		this.pinMessage = pinMessage;
		this.update = update;
		this.url = url;
	}

	public Map<Integer, String> getAppReceptionLAs() {
		return appReceptionLAs;
	}

	public Map<Integer, String> getAppSendingLAs() {
		return appSendingLAs;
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

}
