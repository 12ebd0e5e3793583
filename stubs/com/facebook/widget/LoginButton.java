// Stand-in for the Facebook SDK 3 sign-in service (see com.facebook.Session): a tap opens the
// active session, or closes it when open.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				// Toggles the session directly, whereas the SDK's button opens it through its
				// login activity.
				if (session.isOpened())
					session.close();
				else
					session.open();
			}
		});
	}

	/** Only the real service asks the user for permissions. */
	public void setReadPermissions(List<String> permissions) {
	}
}
