/*
 * Lists mobile carriers. Each carrier has a numeric code, a separate priority and its Country. The
 * codes are distinct except -1, which DESCONOCIDO, DUMMY and WAU_DE_WAULANDIA share, so -1 alone
 * cannot tell those three apart. The priorities are all distinct, but they only sometimes equal
 * the code. For example, TIGO_COLOMBIA has code 4 and priority 13, and CLARO_CHILE has code 6 and
 * priority 4.
 */
package com.cytenix.telecom;

import java.io.Serializable;

public enum Carrier implements Serializable {

	ENTEL(1, 1, Country.CHILE),

	MOVISTAR_CHILE(2, 2, Country.CHILE),

	TIGO_COLOMBIA(4, 13, Country.COLOMBIA),

	CLARO_CHILE(6, 4, Country.CHILE),

	CLARO_PERU(7, 5, Country.PERU),

	MOVISTAR_PERU(8, 7, Country.PERU),

	MOVISTAR_ECUADOR(9, 8, Country.ECUADOR),

	ALEGRO(10, 9, Country.ECUADOR),

	PORTA(11, 11, Country.ECUADOR),

	MOVISTAR_ARGENTINA(12, 12, Country.ARGENTINA),

	COMCEL(14, 14, Country.COLOMBIA),

	MOVISTAR_COLOMBIA(15, 15, Country.COLOMBIA),

	CLARO_ARGENTINA(16, 16, Country.ARGENTINA),

	TIGO_GUATEMALA(18, 18, Country.GUATEMALA),

	CLARO_ECUADOR(19, 19, Country.ECUADOR),

	CLARO_GUATEMALA(20, 20, Country.GUATEMALA),

	MOVISTAR_PANAMA(21, 21, Country.PANAMA),

	TIGO_HONDURAS(22, 22, Country.HONDURAS),

	CABLEANDWIRELESS_PANAMA(23, 23, Country.PANAMA),

	DIGICEL_PANAMA(24, 24, Country.PANAMA),

	VTR_CHILE(25, 25, Country.CHILE),

	NEXTEL_CHILE(26, 26, Country.CHILE),

	NEXTEL_PERU(27, 27, Country.PERU),

	MOVISTAR_GUATEMALA(28, 28, Country.GUATEMALA),

	TIGO_SALVADOR(29, 29, Country.EL_SALVADOR),

	CLARO_SALVADOR(30, 30, Country.EL_SALVADOR),

	MOVISTAR_SALVADOR(31, 31, Country.EL_SALVADOR),

	CLARO_HONDURAS(32, 32, Country.HONDURAS),

	MOVISTAR_NICARAGUA(33, 33, Country.NICARAGUA),

	CLARO_NICARAGUA(34, 34, Country.NICARAGUA),

	CLARO_PANAMA(35, 35, Country.PANAMA),

	DIGICEL_SALVADOR(36, 36, Country.EL_SALVADOR),

	TIGO_PARAGUAY(37, 37, Country.PARAGUAY),

	CLARO_REPUBLICA_DOMINICANA(38, 38, Country.REPUBLICA_DOMINICANA),

	VIRGIN_CHILE(39, 39, Country.CHILE),

	TIGO_BOLIVIA(40, 40, Country.BOLIVIA),

	ICE_COSTA_RICA(41, 41, Country.COSTA_RICA),

	TIGO_TANZANIA(42, 42, Country.TANZANIA),

	TRICOM_REPUBLICA_DOMINICANA(43, 43, Country.REPUBLICA_DOMINICANA),

	ORANGE_REPUBLICA_DOMINICANA(44, 44, Country.REPUBLICA_DOMINICANA),

	DESCONOCIDO(-1, -1, Country.DESCONOCIDO),

	/**
	 * Has code -1 like the unknown entry but a real priority of 6 and the Chile country.
	 */
	DUMMY(-1, 6, Country.CHILE),

	WAU_DE_WAULANDIA(-1, 3, Country.WAULANDIA),

	;

	private int code;

	/**
	 * Has no getter, so it is readable only inside this enum.
	 */
	private int priority;

	private Country country;

	Carrier(int code, int priority, Country country) {
		this.code = code;
		this.priority = priority;
		this.country = country;
	}

	/**
	 * Returns -1 for three entries, so any lookup by code must deal with duplicates.
	 */
	public final int getCode() {
		return code;
	}

	public final Country getCountry() {
		return country;
	}
}
