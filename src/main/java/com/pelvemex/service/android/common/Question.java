/*
 * Holds a question's ID, its text and its list of Alternative options.
 */
package com.pelvemex.service.android.common;

import java.util.List;

public class Question {

	private static final long serialVersionUID = 1L;

	private int id;
	private String text;
	/**
	 * This field is package-private and stored by reference; toString prints each Alternative
	 * through its own toString.
	 */
	List<Alternative> alternatives;

	public Question() {}

	public Question(int id, String text, List<Alternative> alternatives) {
		this.id = id;
		this.text = text;
		this.alternatives = alternatives;
	}

	public List<Alternative> getAlternatives() {
		return alternatives;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	@Override
	public final String toString() {
		return "Question{" +
				   "id=" + id +
				   ", text='" + text + '\'' +
				   ", alternatives=" + alternatives +
				   '}';
	}
}
