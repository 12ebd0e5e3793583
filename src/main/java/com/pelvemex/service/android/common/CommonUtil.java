/*
 * Turns a Status into a Stat when it is an IntegerStatus.
 */
package com.pelvemex.service.android.common;

public class CommonUtil {

	/**
	 * Maps the enums by constant name; valueOf throws IllegalArgumentException if Stat lacks that
	 * name. A null or other Status yields null.
	 */
	public static Stat convert(Status status) {
		Stat result = null;
		if (status instanceof IntegerStatus) {
			IntegerStatus intStatus = (IntegerStatus) status;
			result = new Stat(
					Stat.Period.valueOf(intStatus.getPeriod().name()),
					Stat.Unit.valueOf(intStatus.getUnit().name()),
					intStatus.getAmount(),
					intStatus.getMaxAmount()
			);
		}
		return result;
	}

}
