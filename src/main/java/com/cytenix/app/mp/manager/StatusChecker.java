/*
 * Answers feature questions from the status list held in AppSession. Both methods scan the
 * collection in order and return true at the first matching entry; a null list or no match gives
 * false.
 */
package com.cytenix.app.mp.manager;

import android.content.Context;

import com.cytenix.app.mp.AppSession;
import com.pelvemex.service.android.common.BooleanStatus;
import com.pelvemex.service.android.common.IntegerStatus;
import com.pelvemex.service.android.common.Status;

import java.util.Collection;

public final class StatusChecker {

	public static boolean isBooleanStatusActive(final String name, final Context context) {
		final Collection<Status> statuses = AppSession.from(context).getStatuses();
		if (statuses != null) {
			for (final Status mpStatus : statuses) {
				if (mpStatus instanceof BooleanStatus) {
					final BooleanStatus status = (BooleanStatus) mpStatus;
					// The name match is exact; an entry with the right name but value false
					// doesn't stop the scan, so a later duplicate set to true still returns true.
					if (status.getName().equals(name) && status.getValue()) {
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * @param context
	 * @return true if there are units of type ANSWERS for billPeriod < maxAmount
	 */
	public static boolean hasPendingAnswers(final Context context) {
		final Collection<Status> statuses = AppSession.from(context).getStatuses();
		if (statuses != null) {
			for (final Status mpStatus : statuses) {
				if (mpStatus instanceof IntegerStatus) {
					final IntegerStatus status = (IntegerStatus) mpStatus;

					// Example: unit ANSWERS, period BILL, amount 3 of max 5 counts as pending;
					// amount 5 of 5 does not.
					if (status.getUnit() == IntegerStatus.Unit.ANSWERS && status.getAmount() < status.getMaxAmount()
							&& status.getPeriod() == IntegerStatus.Period.BILL) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
