/*
 * Snapshot of a user's progress: the current question, accumulated points, creation date and
 * active flag.
 */
package com.pelvemex.service.android.common;

import java.util.Date;

public class MPStatus {

	private static final long serialVersionUID = 1L;

	private Question question;
	private int accumulatedPoints;
	/**
	 * The Date is stored and returned by reference, so a caller changing it changes this object's
	 * value too.
	 */
	private Date userCreationDate;
	private boolean userActive;

	public MPStatus() {}

	/**
	 * The question may be null; toString then prints "null" in its place.
	 */
	public MPStatus(Question question, int accumulatedPoints, Date userCreationDate, boolean userActive) {
		this.question = question;
		this.accumulatedPoints = accumulatedPoints;
		this.userCreationDate = userCreationDate;
		this.userActive = userActive;
	}

	public int getAccumulatedPoints() {
		return accumulatedPoints;
	}

	public Question getQuestion() {
		return question;
	}

	public Date getUserCreationDate() {
		return userCreationDate;
	}

	public boolean isUserActive() {
		return userActive;
	}

	@Override
	public final String toString() {
		return "MPStatus{" +
				   "question=" + question +
				   ", accumulatedPoints=" + accumulatedPoints +
				   ", userCreationDate=" + userCreationDate +
				   ", userActive=" + userActive +
				   '}';
	}
}
