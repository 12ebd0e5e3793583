/*
 * Reports whether billing happened, together with the statuses behind it and the Stat values
 * CommonUtil derives from them.
 */
package com.pelvemex.service.android.common;

import java.util.ArrayList;
import java.util.Collection;

public class BillingResult {

	private static final long serialVersionUID = 1L;

	private boolean billed;
	private Collection<Status> statuses;
	private Collection<Stat> stats;

	public BillingResult() {}

	/**
	 * statuses must not be null, since the loop iterates it. It is kept by reference, but stats is
	 * computed only here, so later changes to that collection are not reflected in stats.
	 */
	public BillingResult(boolean billed, Collection<Status> statuses) {
		this.billed = billed;
		this.statuses = statuses;

		this.stats = new ArrayList<Stat>();
		for (Status status : statuses) {
			Stat stat = CommonUtil.convert(status);
			if (stat != null) {
				this.stats.add(stat);
			}
		}
	}

	public Collection<Status> getStatuses() {
		return statuses;
	}

	public boolean isBilled() {
		return billed;
	}

	@Override
	public final String toString() {
		return "BillingResult{" +
				   "billed=" + billed +
				   ", statuses=" + statuses +
				   '}';
	}
}
