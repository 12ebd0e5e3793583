/*
 * Holds a count for one period and unit together with a ceiling value, which the class stores but
 * never enforces; the count changes only through incAmount, one step per call.
 */
package com.pelvemex.service.android.common;

/**
 * Статистика по периоду и единице измерения
 * 
 */
public class Stat {

	private static final long serialVersionUID = 1L;

	private Period period;
	private Unit unit;
	private int amount;
	private int maxAmount;

	/**
	 * Leaves period and unit null and both counts at zero.
	 */
	public Stat() {
	}

	public Stat(Period period, Unit unit, int amount) {
		// Without an explicit ceiling, maxAmount becomes Integer.MAX_VALUE.
		this(period, unit, amount, Integer.MAX_VALUE);
	}

	public Stat(Period period, Unit unit, int amount, int maxAmount) {
		super();
		this.period = period;
		this.unit = unit;
		this.amount = amount;
		this.maxAmount = maxAmount;
	}

	public int getAmount() {
		return amount;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	public Period getPeriod() {
		return period;
	}

	public Unit getUnit() {
		return unit;
	}

	public void incAmount() {
		// At Integer.MAX_VALUE, adding one wraps the int to Integer.MIN_VALUE.
		this.amount = amount + 1;
	}

	@Override
	public final String toString() {
		return "Stat{" +
				"period=" + period +
				", unit=" + unit +
				", amount=" + amount +
				", maxAmount=" + maxAmount +
				'}';
	}

	/**
	 * Периоды подсчета статистики
	 * 
	 */
	public enum Period {
		DAY,

		SESSION,

		MONTH,

		BILL;
	}

	/**
	 * Единица измерения
	 * 
	 */
	public enum Unit {
		/** количество ответов */
		ANSWERS,

		/** выраженная в деньгах */
		MONEY;
	}
}
