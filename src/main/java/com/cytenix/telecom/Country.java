/*
 * Lists countries, each with an id, a short code, a time zone, a dialing prefix and an expected
 * local number length. Only getIsoCode is exposed. A numberLength of -1 appears for ARGENTINA,
 * WAULANDIA and DESCONOCIDO. WAULANDIA and DESCONOCIDO also share id -1 and the UTC zone.
 */
package com.cytenix.telecom;

import java.io.Serializable;
import java.util.TimeZone;

public enum Country implements Serializable {

	/**
	 * TimeZone.getTimeZone does not fail on an unknown ID; it returns GMT instead, so a misspelled
	 * zone would silently become GMT.
	 */
	CHILE(1, "cl", TimeZone.getTimeZone("America/Santiago"), "569", 8),
	
	PERU(2, "pe", TimeZone.getTimeZone("America/Lima"), "51", 9),
	
	ECUADOR(3, "ec", TimeZone.getTimeZone("America/Guayaquil"), "593", 9),
	
	COLOMBIA(4, "co", TimeZone.getTimeZone("America/Bogota"), "57", 10),
	
	ARGENTINA(5, "ar", TimeZone.getTimeZone("America/Buenos_Aires"), "54", -1),
	
	GUATEMALA(6, "gt", TimeZone.getTimeZone("America/Guatemala"), "502", 8),
	
	PANAMA(7, "pa", TimeZone.getTimeZone("America/Panama"), "507", 8),
	
	EL_SALVADOR(8, "sv", TimeZone.getTimeZone("America/El_Salvador"), "503", 8),
	
	HONDURAS(9, "hn", TimeZone.getTimeZone("America/Tegucigalpa"), "504", 8),
	
	NICARAGUA(10, "ni", TimeZone.getTimeZone("America/Managua"), "505", 8),
	
	PARAGUAY(11, "py", TimeZone.getTimeZone("America/Asuncion"), "595", 9),

	BOLIVIA(12, "bo", TimeZone.getTimeZone("America/La_Paz"), "591", 8),

	REPUBLICA_DOMINICANA(13, "rd", TimeZone.getTimeZone("America/Santo_Domingo"), "18", 9),

	COSTA_RICA(14, "cr", TimeZone.getTimeZone("America/Costa_Rica"), "506", 8),

	TANZANIA(15, "tz", TimeZone.getTimeZone("Africa/Dar_es_Salaam"), "255", 9),

	// Para Wau de Waulandia
	WAULANDIA(-1, "wl", TimeZone.getTimeZone("UTC"), "WAU", -1),

	/**
	 * This is the country of the DESCONOCIDO carrier.
	 */
	DESCONOCIDO(-1, "none", TimeZone.getTimeZone("UTC"), "XXX", -1);

	private int id;
	private String isoCode;
	private TimeZone timeZone;
	private String dialCode;
	private int numberLength;

	Country(int id, String isoCode, TimeZone timeZone, String dialCode, int numberLength) {
		this.id = id;
		this.isoCode = isoCode;
		this.timeZone = timeZone;
		this.dialCode = dialCode;
		this.numberLength = numberLength;
	}

	public final String getIsoCode() {
		return isoCode;
	}

}
