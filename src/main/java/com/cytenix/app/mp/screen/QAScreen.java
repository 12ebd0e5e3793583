/*
 * Shows a question and handles answer taps. Each resume checks the session, refreshes the header
 * and loads a question in the background; a tap goes to the waiting screen with the result or to
 * activation confirmation.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.StatusChecker;
import com.cytenix.app.mp.util.AppUtils;
import com.pelvemex.service.android.common.Alternative;

public class QAScreen extends BaseActivity implements View.OnClickListener {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.qa);
   }

   @Override
   protected void onResume() {
      super.onResume();

      // An uninitialized session sends the user back to the splash screen before any view is
      // touched.
      if(!AppSession.from(this).isInitialized()) {
         returnToSplash();
         return;
      }

      updateHeader(AppSession.from(this).getSignedInUser());


      TextView questionView = (TextView) this.findViewById(R.id.qaQuestion);
      // A new load task runs on every resume, so the question is fetched again each time.
      new QuestionLoadTask(this, questionView).execute();
   }

   @Override
   public void onClick(View v) {
      // With no network the tap only shows a toast and the screen stays.
      if (!AppUtils.isNetworkAvailable(this)) {
      Toast.makeText(QAScreen.this, getResources().getString(R.string.disconnectedQA), Toast.LENGTH_SHORT).show();
         return;
      }

      // An answer is forwarded only in free mode or with a PIN. Otherwise the user must
      // confirm activation first.
      if(StatusChecker.isBooleanStatusActive("free-mode", this)
            || AppSession.from(QAScreen.this).getPin() != null) {
         // Each answer button carries its Alternative as its tag; the waiting screen uses "origin"
         // and "success" to pick its layout and "qid" for its request.
         Alternative alt = (Alternative) ((Button) v).getTag();

         Intent i = new Intent(this, WaitingScreen.class);
         i.putExtra("origin", QAScreen.class);
         i.putExtra("success", alt.isCorrect());
         i.putExtra("qid", alt.getQuestionID());
         startActivity(i);
         finish();
      } else {
         Intent i = new Intent(this, ConfirmActivationScreen.class);
         i.putExtra("background", false);
         i.putExtra("origin", QAScreen.class);
         startActivity(i);
         finish();
      }
   }
}
