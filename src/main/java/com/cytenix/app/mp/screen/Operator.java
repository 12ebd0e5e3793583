package com.cytenix.app.mp.screen;

import com.cytenix.app.mp.R;

/**
 * Clase simple que encapsula la información de un operador.
 */
public final class Operator {
	/**
	 * Sentinel operator with an empty code and id -1, shown with its own drawable.
	 */
	public static final Operator OTHER = new Operator("", "Otro", -1, R.drawable.operator_other);
	private final String code;
	private final String name;
	/**
	 * Boxed, but set only from an int in the constructor, so getId never returns null.
	 */
	private Integer id;
	int imageResId;
	
/**
 * Crea una instancia con el código y el nombre provistos
 *
 * @param code
 * 		el código que identifica al operador
 * @param name
 * 		el nombre del operador
 * @param id
 * 		el id numérico del operador
 * @param operatorDrawable el id del drawable a mostrar en la pantalla de
 * selección del operador
 */
	public Operator(String code, String name, int id, int operatorDrawable) {
		this.code = code;
		this.name = name;
		this.id = id;
		this.imageResId = operatorDrawable;
	}
	
	public Integer getId() {
		return id;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
