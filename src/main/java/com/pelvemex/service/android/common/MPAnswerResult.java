/*
 * Holds the outcome of answering: points earned, a no-funds flag and the error, win and lose
 * messages.
 */
package com.pelvemex.service.android.common;

public class MPAnswerResult {

	private static final long serialVersionUID = 1L;

	private int earnedPoints;
	private boolean noFunds;
	private String errorMessage;
	private String winMessage;
	private String loseMessage;

	public MPAnswerResult() {}

	/**
	 * Stores the values without checking them against each other, so earnedPoints and the messages
	 * can be set in any combination.
	 */
	public MPAnswerResult(int earnedPoints, boolean noFunds,
						  String errorMessage, String winMessage, String loseMessage) {
		this.earnedPoints = earnedPoints;
		this.noFunds = noFunds;
		this.errorMessage = errorMessage;
		this.winMessage = winMessage;
		this.loseMessage = loseMessage;
	}

	public int getEarnedPoints() {
		return earnedPoints;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getLoseMessage() {
		return loseMessage;
	}

	public String getWinMessage() {
		return winMessage;
	}

	/**
	 * Error state is derived rather than stored: any non-null errorMessage makes this true, even
	 * when winMessage is set too.
	 */
	public boolean isError() {
		return errorMessage != null;
	}

	public boolean isNoFunds() {
		return noFunds;
	}

	@Override
	public final String toString() {
		return "MPAnswer{" +
				   "earnedPoints=" + earnedPoints +
				   ", noFunds=" + noFunds +
				   ", errorMessage='" + errorMessage + '\'' +
				   ", winMessage='" + winMessage + '\'' +
				   ", loseMessage='" + loseMessage + '\'' +
				   '}';
	}
}
