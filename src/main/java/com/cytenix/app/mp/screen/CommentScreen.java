/*
 * Lets the user type a comment and send it in a background task. The screen switches to a
 * completion layout when launched with itself as "origin". Sending is refused with a short toast
 * when the network is down or the text is empty, and resuming with an uninitialized session
 * returns to splash.
 */
package com.cytenix.app.mp.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.util.AppUtils;

public class CommentScreen extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Extras are optional here: with no bundle the input layout is shown.
		Class<?> origin = extras != null ? (Class<?>)extras.get("origin") : null;
		if (origin == CommentScreen.class) {
			setContentView(R.layout.comment_done);
		} else {
			setContentView(R.layout.comment);
		}
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if(!AppSession.from(this).isInitialized()) {
			returnToSplash();
		}
	}
	
	public void onSendCommentClick(View view) {
		if (! AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.disconnectedComment), Toast.LENGTH_SHORT).show();
			return;
		}
		EditText commentEditText = (EditText) findViewById(R.id.commentEditText);
		String comment = commentEditText.getText().toString();
		// Only an empty string is rejected; whitespace-only text is still sent.
		if (comment.isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.emptyComment), Toast.LENGTH_SHORT).show();
			return;
		}
		new CommentSendTask(this, comment).execute();
	}
}
