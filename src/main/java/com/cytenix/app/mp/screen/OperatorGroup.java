/*
 * Holds a country's code, display name and operator list; OTHER is a fixed group with an empty
 * code and no operators.
 */
package com.cytenix.app.mp.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Agrupa los operadores de un país.
 */
public final class OperatorGroup {
	public static final OperatorGroup OTHER = new OperatorGroup("", "Otro País",
		Collections.<Operator>emptyList());
	private String code;
	private String name;
	private List<Operator> operators = new ArrayList<Operator>();

	public OperatorGroup(String code, String name, List<Operator> operators) {
		this.code = code;
		this.name = name;
		// The list is copied, so later changes to the caller's list do not show here; getOperators
		// returns this copy itself, so callers can change it.
		this.operators = new ArrayList<Operator>(operators);
	}

	public String getCode() {
		return code;
	}

	public List<Operator> getOperators() {
		return operators;
	}

	@Override
	public String toString() {
		return name;
	}
}
