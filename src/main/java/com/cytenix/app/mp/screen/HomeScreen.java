/*
 * Main menu that feeds the Facebook SDK's UiLifecycleHelper from each activity lifecycle callback
 * and routes menu buttons to other screens. The helper is created in onCreate with a session
 * callback. It then receives onResume, onPause, onSaveInstanceState, onDestroy and
 * onActivityResult, and a result task also runs after onActivityResult. Play needs a network
 * connection; with pending answers it opens a waiting screen tagged with this origin, otherwise
 * billing confirmation.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.StatusChecker;
import com.cytenix.app.mp.util.AppUtils;

import java.util.Arrays;

public class HomeScreen extends BaseActivity {
	private UiLifecycleHelper lifecycleHelper;
	
	/**
	 * Built when the object is constructed, so it exists before onCreate hands it to the helper.
	 */
	private final Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		lifecycleHelper.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // An uninitialized session goes back to splash, and the helper's onResume and the header
	    // update are skipped.
	    if(!AppSession.from(this).isInitialized()) {
			returnToSplash();
		} else {
			lifecycleHelper.onResume();
			updateHeader(AppSession.from(this).getSignedInUser());
			// The button state only reflects the network at resume time, so onPlayButtonClick
			// checks again on click.
			if (AppUtils.isNetworkAvailable(this)) {
				findViewById(R.id.homeButtonPlay).setEnabled(true);
			} else {
				findViewById(R.id.homeButtonPlay).setEnabled(false);
			}
		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    LoginButton loginButton = (LoginButton)findViewById(R.id.homeButtonFacebook);
		// Read permissions are set on the login button on every start, before the user can press
		// it.
		loginButton.setReadPermissions(Arrays.asList(new String[] {
				"user_birthday",
				"read_friendlists"
		}));
		updateHeader(AppSession.from(this).getSignedInUser());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		lifecycleHelper.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		lifecycleHelper.onDestroy();
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		lifecycleHelper.onActivityResult(requestCode, resultCode, data);
		// A new task runs for every result, after the helper has handled it.
		new FacebookActivityResultTask(this, requestCode, resultCode, data).execute();
	}
	
	/**
	 * The empty body turns off the inherited home action on this screen.
	 */
	@Override
	public void onHomeButtonClick(View v) {
	}

	public void onPlayButtonClick(View v) {
		if (! AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.disconnectedHome), Toast.LENGTH_SHORT).show();
		} else if (StatusChecker.hasPendingAnswers(this)) {
			Intent pendingQAs = new Intent(this, WaitingScreen.class);
			pendingQAs.putExtra("origin", HomeScreen.class);
			startActivity(pendingQAs);
		} else {
			startActivity(new Intent(this, ConfirmBillingScreen.class));
		}
	}
	
	public void onHowToButtonClick(View view) {
		Intent howTo = new Intent(this, HowToScreen.class);
		startActivity(howTo);
	}
	
	public void onCommentButtonClick(View view) {
		Intent comment = new Intent(this, CommentScreen.class);
		startActivity(comment);
	}
	
	public void onLegalButtonClick(View view) {
		Intent legal = new Intent(this, LegalScreen.class);
		startActivity(legal);
	}
	
	public void onPrizeButtonClick(View view) {
		Intent prize = new Intent(this, PrizeScreen.class);
		startActivity(prize);
	}
}
