/*
 * Tells the client whether a notification should fire and when to poll next.
 */
package com.pelvemex.service.android.common;

public class PollingResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields are package-private, so code in this package can read or set them without the
	 * getters.
	 */
	int notificationId;
	int fireWhenSecs;
	int notifType;
	String titleSmall;
	String titleBig;
	String detail;
	int nextPollingSecs;

	public PollingResponse() {}

	/**
	 * Builds a response with no notification: the integer fields become -1 and the texts null. For
	 * example, new PollingResponse(300) gives notificationId -1, fireWhenSecs -1 and
	 * nextPollingSecs 300.
	 */
	public PollingResponse(int nextPollingSecs) {
		this(-1, -1, -1, null, null, null, nextPollingSecs);
	}

	public PollingResponse(int notificationId, int fireWhenSecs, int notifType,
						   String titleSmall, String titleBig, String detail, int nextPollingSecs) {
		this.notificationId = notificationId;
		this.fireWhenSecs = fireWhenSecs;
		this.notifType = notifType;
		this.titleSmall = titleSmall;
		this.titleBig = titleBig;
		this.detail = detail;
		this.nextPollingSecs = nextPollingSecs;
	}

	public String getDetail() {
		return detail;
	}

	public int getFireWhenSecs() {
		return fireWhenSecs;
	}

	public int getNextPollingSecs() {
		return nextPollingSecs;
	}

	public int getNotifType() {
		return notifType;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public String getTitleBig() {
		return titleBig;
	}

	public String getTitleSmall() {
		return titleSmall;
	}

	/**
	 * notificationId is left out of this text.
	 */
	@Override
	public final String toString() {
		return "PollingResponse{" +
				   "notifType=" + notifType +
				   ", titleSmall='" + titleSmall + '\'' +
				   ", titleBig='" + titleBig + '\'' +
				   ", detail='" + detail + '\'' +
				   ", fireWhenSecs=" + fireWhenSecs +
				   ", nextPollingSecs=" + nextPollingSecs +
				   '}';
	}

}
