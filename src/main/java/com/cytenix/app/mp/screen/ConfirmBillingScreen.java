package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.StatusChecker;

public class ConfirmBillingScreen extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "free-mode" status selects the first-bill layout.
		if (StatusChecker.isBooleanStatusActive("free-mode", this)) {
			setContentView(R.layout.confirm_billing_first_bill);
		} else {
			setContentView(R.layout.confirm_billing);
		}
	}
	
	public void onConfirmClick(View view) {
		AppSession appSession = AppSession.from(this);
		String pin = appSession.getPin();
		// A null or empty PIN routes through activation first. "origin" lets later
		// screens show billing-specific text, and "background" false keeps their cancel button
		// visible.
		if (pin == null || pin.isEmpty()) {
			Intent activationIntent = new Intent(this, ConfirmActivationScreen.class);
			activationIntent.putExtra("background", false);
			activationIntent.putExtra("origin", ConfirmBillingScreen.class);
			startActivity(activationIntent);
			finish();
		} else {
			startActivity(new Intent(this, BillingScreen.class));
			finish();
		}
	}
}
