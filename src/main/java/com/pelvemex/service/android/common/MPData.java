/*
 * Identifies a promotion by two IDs, and both take part in equality and hashing.
 */
package com.pelvemex.service.android.common;

public class MPData {

	private static final long serialVersionUID = 1L;

	private int megapromoID;
	private int megapromoInfoID;

	public MPData() {}

	public MPData(int megapromoID, int megapromoInfoID) {
		this.megapromoID = megapromoID;
		this.megapromoInfoID = megapromoInfoID;
	}

	/**
	 * Compares exact classes, so an instance of a subclass never equals an MPData, and both IDs
	 * must match.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MPData mpData = (MPData) o;

		if (megapromoID != mpData.megapromoID) return false;
		return megapromoInfoID == mpData.megapromoInfoID;

	}

	public int getMegapromoID() {
		return megapromoID;
	}

	public int getMegapromoInfoID() {
		return megapromoInfoID;
	}

	/**
	 * Combines the IDs as 31 × megapromoID + megapromoInfoID; for example (2, 5) gives 67. This
	 * matches equals, since equal objects share both IDs.
	 */
	@Override
	public final int hashCode() {
		int result = megapromoID;
		result = 31 * result + megapromoInfoID;
		return result;
	}

	@Override
	public final String toString() {
		return "MPData{" +
				   "megapromoID=" + megapromoID +
				   ", megapromoInfoID=" + megapromoInfoID +
				   '}';
	}
}
