/*
 * Starts a billing result task each time the screen starts, and cancels it together with any
 * pending task only when the activity is destroyed.
 */
package com.cytenix.app.mp.screen;

import android.os.AsyncTask;
import android.os.Bundle;

import com.cytenix.app.mp.R;
import com.pelvemex.service.android.common.BillingResult;

public class BillingScreen extends BaseActivity {
	
    private AsyncTask<Object, Integer, BillingResult> billingTask;
    AsyncTask<Void, Integer, Void> pendingTask;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingTask != null) {
			billingTask.cancel(true);
			billingTask = null;
		}
		if (pendingTask != null) {
			pendingTask.cancel(true);
			pendingTask = null;
		}
	}

	@Override
	protected void onStart() {
	    super.onStart();
		// A new task is created on every onStart, including returns from the background, and the
		// field holds the latest one.
		billingTask = new BillingResultTask(this, this).execute();
	}
}
