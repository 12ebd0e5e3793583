/*
 * Carries the outcome of one answer attempt, built through two factories: createAnswered sets
 * answered true with an MPAnswerResult, and createNotAnswered sets it false with the Status that
 * explains why. Statuses and their Stat conversions are kept side by side in two lists, and each
 * method that changes one list also rebuilds or extends the other. currentStatus is filled in
 * separately through its setter after creation.
 */
package com.pelvemex.service.android.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AnswerResult {

	private boolean answered;
	private MPAnswerResult mpAnswerResult;

	private Stat cause;
	private Status statusCause;

    private List<Stat> stats;
	private List<Status> statuses;
	private MPStatus currentStatus;

	public AnswerResult() {}

	/**
	 * Both factories pass through here, so the lists always exist on factory-made objects; the
	 * public no-argument constructor leaves them null, and addStatus then fails. For
	 * createAnswered, statusCause is null, so CommonUtil.convert returns null and cause stays
	 * null.
	 */
	private AnswerResult(boolean answered, MPAnswerResult mpAnswerResult, Status statusCause) {
		this.answered = answered;
		this.mpAnswerResult = mpAnswerResult;
		this.cause = CommonUtil.convert(statusCause);
		this.statusCause = statusCause;
		this.stats = new ArrayList<Stat>();
		this.statuses = new ArrayList<Status>();
	}

	public static AnswerResult createAnswered(MPAnswerResult mpAnswerResult) {
		return new AnswerResult(true, mpAnswerResult, null);
	}

	public static AnswerResult createNotAnswered(Status statusCause) {
		return new AnswerResult(false, null, statusCause);
	}

	/**
	 * Every Status is kept, but only IntegerStatus values yield a Stat, so stats can be shorter
	 * than statuses.
	 */
	public void addStatus(Status status) {
		statuses.add(status);

		Stat stat = CommonUtil.convert(status);
		if (stat != null) {
			stats.add(stat);
		}
	}

	public MPStatus getCurrentStatus() {
		return currentStatus;
	}

	public MPAnswerResult getMPAnswerResult() {
		return mpAnswerResult;
	}

	public List<Status> getStatuses() {
		return statuses;
	}

	public Status getWhyNotAnswered() {
		return statusCause;
	}

	public boolean isAnswered() {
		return answered;
	}

	public void setCurrentStatus(MPStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Copies the given collection, so later changes to the caller's collection are not seen here,
	 * and rebuilds stats from scratch instead of appending.
	 */
	public void setStatuses(Collection<Status> statuses) {
		this.statuses = new ArrayList<Status>(statuses);
		this.stats = new ArrayList<Stat>();

		for (Status status : statuses) {
			Stat stat = CommonUtil.convert(status);
			if (stat != null) {
				stats.add(stat);
			}
		}
	}

	@Override
	public final String toString() {
		return "AnswerResult{" +
				   "answered=" + answered +
				   ", mpAnswerResult=" + mpAnswerResult +
				   ", cause=" + statusCause +
				   ", statuses=" + statuses +
				   ", currentStatus=" + currentStatus +
				   '}';
	}
}
