/*
 * Builds an id string from a random number and the current time in milliseconds, both in hex. The
 * id is read in uppercase, and next() derives numbered child ids from it.
 */
package com.cytenix.telecom;

import java.io.Serializable;

public final class UniqueId implements Serializable {

	private String value;
	private long counter;

	public UniqueId() {
		// For example, a random value of 0.5 gives 500000000, which is "1dcd6500", and the
		// millisecond hex follows with no separator.
		this(Long.toHexString((long)(1000000000 * Math.random())) + Long.toHexString(System.currentTimeMillis()));
	}

	private UniqueId(String value) {
		this.value = value;
		this.counter = 0;
	}

	public final UniqueId next() {
		// The counter increases on this instance, giving "value:1", then "value:2". Each child
		// starts its own counter at 0.
		return new UniqueId(value + ":" + (++counter));
	}

	public final String getUpperCase() {
		return value == null ? null : value.toUpperCase();
	}

	@Override
	public final String toString() {
		return value == null ? null : value.toUpperCase();
	}

}
