// Stand-in for the Facebook SDK 3 sign-in service (see com.facebook.Session): a Graph user, read
// from its Graph properties.
package com.facebook.model;

import java.util.Map;

/**
 * A class over a plain map here, where the SDK declares GraphUser as an interface.
 */
public class GraphUser {

	private final Map<String, Object> properties;

	public GraphUser(Map<String, Object> properties) {
		this.properties = properties;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public String getId() {
		return (String) getProperty("id");
	}

	public String getFirstName() {
		return (String) getProperty("first_name");
	}

	public String getMiddleName() {
		return (String) getProperty("middle_name");
	}

	public String getLastName() {
		return (String) getProperty("last_name");
	}

	public String getBirthday() {
		return (String) getProperty("birthday");
	}

	public String getUsername() {
		return (String) getProperty("username");
	}
}
