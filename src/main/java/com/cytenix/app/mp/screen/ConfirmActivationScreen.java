/*
 * Asks the user to confirm activation, or skips straight to ActivateScreen when the session
 * started within the last minute. Confirming sends registered users to operator selection and
 * others to phone number entry, and the incoming extras are passed along each time. The home
 * button opens a dialog whose two buttons are handled by separate listener objects that receive
 * the dialog.
 */
package com.cytenix.app.mp.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;

import java.util.concurrent.TimeUnit;

public class ConfirmActivationScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession appSession = AppSession.from(this);
		// Example: a session start 40 seconds ago gives 40000 ≤ 60000, so the user goes straight
		// to ActivateScreen. A session start of 0 is far older, so the confirmation layout is
		// shown.
		if (System.currentTimeMillis() - appSession.getSessionStart() <= TimeUnit.MINUTES.toMillis(1)) {
			Intent activateScreen = new Intent(this, ActivateScreen.class);
			activateScreen.putExtras(getIntent().getExtras());
			startActivity(activateScreen);
			// When finish is called inside onCreate, onResume does not run, so the layout that was
			// never set is never looked up.
			finish();
		} else {
			setContentView(R.layout.confirm_activation);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TextView confirmActivation = (TextView) findViewById(R.id.confirm_activation_text);
		Bundle extras = getIntent().getExtras();
		// The "origin" entry is read without a null check on the bundle, so callers must pass
		// extras.
		Class<?> origin = (Class<?>)extras.get("origin");
		if (origin == ConfirmBillingScreen.class) {
			confirmActivation.setText(getResources().getString(R.string.msg_confirm_activate_from_billing));
		} else if (origin == QAScreen.class) {
			confirmActivation.setText(getResources().getString(R.string.msg_confirm_activate_from_qa));	
		}
	}
	
	@Override
	public void onHomeButtonClick(View v) {
		// This replaces the inherited home behavior, because super is not called; leaving only
		// happens through the dialog's listeners.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.double_opt_out);
		Button cancelButton = (Button)dialog.findViewById(R.id.cancelButton);
		Button okButton = (Button)dialog.findViewById(R.id.activateButton);
		cancelButton.setOnClickListener(new ConfirmActivationCancelListener(this, dialog));
		okButton.setOnClickListener(new ConfirmActivationOkListener(this, dialog));
		dialog.show();
	}
	
	public void onConfirmClick(View view) {
		AppSession appSession = AppSession.from(this);
		if (appSession.isRegistered()) {
			Intent operatorSelectionIntent = new Intent(this, OperatorSelectionScreen.class);
			operatorSelectionIntent.putExtras(getIntent().getExtras());
			startActivity(operatorSelectionIntent);
			finish();
			
		} else {
			Intent getPhoneIntent = new Intent(this, GetPhoneNumberScreen.class);
			getPhoneIntent.putExtras(getIntent().getExtras());
			startActivity(getPhoneIntent);
			finish();
		}
	}
}
