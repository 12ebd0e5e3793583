/*
 * Is the one Status type CommonUtil.convert turns into a Stat, holding an amount and a maximum for
 * a given period and unit.
 */
package com.pelvemex.service.android.common;

public class IntegerStatus implements Status {

	private static final long serialVersionUID = 1L;

	/**
	 * Constant names here must match Stat's enums, since convert maps them by name.
	 */
	public enum Unit {
		ANSWERS, MONEY
	}

	public enum Period {
		DAY, SESSION, MONTH, BILL
	}

	private Period period;
	private Unit unit;
	/**
	 * Boxed Integer values may be null; convert passes them on unchanged.
	 */
	private Integer amount;
	private Integer maxAmount;

	public IntegerStatus() {}

	public IntegerStatus(Period period, Unit unit, Integer amount, Integer maxAmount) {
		this.period = period;
		this.unit = unit;
		this.amount = amount;
		this.maxAmount = maxAmount;
	}

	public Integer getAmount() {
		return amount;
	}

	public Integer getMaxAmount() {
		return maxAmount;
	}

	public Period getPeriod() {
		return period;
	}

	public Unit getUnit() {
		return unit;
	}
}
