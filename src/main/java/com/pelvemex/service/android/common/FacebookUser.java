/*
 * Holds the profile fields sent on sign-in and has no setters. The empty constructor leaves every
 * field null, so values come only from the seven-argument constructor or from mapping that writes
 * fields directly. Any of the fields may be null.
 */
package com.pelvemex.service.android.common;

/**
 * The Facebook profile fields that the client sends on sign-in.
 */
public class FacebookUser {

	private static final long serialVersionUID = 1L;

	private String id;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * Kept as the string given; nothing here parses it as a date.
	 */
	private String birthday;
	private String userName;
	private String gender;

	public FacebookUser() {}

	/**
	 * Arguments are positional strings, so swapping two of them still compiles; keep the order id,
	 * first, middle, last, birthday, user name, gender.
	 */
	public FacebookUser(String id, String firstName, String middleName, String lastName,
						String birthday, String userName, String gender) {
		this.id = id;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.birthday = birthday;
		this.userName = userName;
		this.gender = gender;
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getUserName() {
		return userName;
	}

	public String getGender() {
		return gender;
	}
}
