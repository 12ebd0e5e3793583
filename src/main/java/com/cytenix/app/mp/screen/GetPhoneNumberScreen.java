/*
 * Saves the typed phone number in the session and moves on to ActivateScreen with the incoming
 * extras, then finishes itself.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;

public class GetPhoneNumberScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.get_phone);
	}

	public void onSendPhoneClick(View view) {
		EditText editPhone = (EditText) findViewById(R.id.sendPhoneEditText);
		// The number is stored exactly as typed, an empty one included; no check happens here.
		AppSession.from(this).setPhoneNumber(editPhone.getText().toString());
		
		Intent activationIntent = new Intent(this, ActivateScreen.class);
		// Forwarding keeps "origin" and "background", which ActivateScreen reads without a null
		// check on the bundle.
		activationIntent.putExtras(getIntent().getExtras());
		startActivity(activationIntent);
		finish();
	}
}
