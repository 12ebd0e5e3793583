/*
 * Holds one answer option: the ID of its question, its text and whether it is the correct choice.
 * There are no setters, so values come only from the three-argument constructor; the no-argument
 * one leaves 0, null and false.
 */
package com.pelvemex.service.android.common;

public class Alternative {

	private static final long serialVersionUID = 1L;

	private int questionID;
	private String text;
	private boolean correct;

	public Alternative() {}

	public Alternative(int questionID, String text, boolean correct) {
		this.questionID = questionID;
		this.text = text;
		this.correct = correct;
	}

	public int getQuestionID() {
		return questionID;
	}

	public String getText() {
		return text;
	}

	public boolean isCorrect() {
		return correct;
	}

	@Override
	public final String toString() {
		return "Alternative{" +
				   "questionID=" + questionID +
				   ", text='" + text + '\'' +
				   ", correct=" + correct +
				   '}';
	}
}
