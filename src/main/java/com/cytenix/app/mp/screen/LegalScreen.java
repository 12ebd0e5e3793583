/*
 * Fills the legal layout's text view from the session's start data when the screen is created.
 */
package com.cytenix.app.mp.screen;

import android.os.Bundle;
import android.widget.TextView;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;

public class LegalScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legal);
		TextView legalTextView = (TextView) findViewById(R.id.legalTextView);
		// Set only once in onCreate, so later changes to the start data do not show until the
		// activity is recreated.
		legalTextView.setText(AppSession.from(this).getStartData().getBases());
	}
}
