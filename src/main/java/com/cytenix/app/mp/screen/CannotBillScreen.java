/*
 * Only inflates the cannot_bill layout; everything else comes from BaseActivity.
 */
package com.cytenix.app.mp.screen;

import android.os.Bundle;

import com.cytenix.app.mp.R;

public class CannotBillScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cannot_bill);
	}
}
