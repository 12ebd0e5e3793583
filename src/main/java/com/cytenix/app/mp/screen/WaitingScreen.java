/*
 * Holds the user between questions. The "origin" extra picks the layout in onCreate and the
 * request NextQuestionTask sends in onPostCreate; onDestroy cancels the task. The next button goes
 * to another question while answers are pending, otherwise to billing confirmation.
 */
package com.cytenix.app.mp.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.StatusChecker;

public class WaitingScreen extends BaseActivity {

   private NextQuestionTask statusTask;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle extras = getIntent().getExtras();
      @SuppressWarnings("unchecked")
      Class<? extends Activity> origin = (Class<? extends Activity>) extras.get("origin");
      // From HomeScreen the pre-play layout is shown; from QAScreen "success" picks the good or
      // bad result layout, each with a resultTextView kept in resultView; any other origin shows
      // an error.
      if (origin == HomeScreen.class) {
         this.setContentView(R.layout.pre_play);
      } else if (origin == QAScreen.class) {
         Boolean success = (Boolean) extras.get("success");
         if (success) {
            this.setContentView(R.layout.result_good);
            resultView = (TextView) findViewById(R.id.resultTextView);
         } else {
            this.setContentView(R.layout.result_bad);
            resultView = (TextView) findViewById(R.id.resultTextView);
         }
      } else {
         this.showError("Unknown Origin");
      }

   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      Bundle extras = getIntent().getExtras();
      @SuppressWarnings("unchecked")
      Class<? extends Activity> origin = (Class<? extends Activity>) extras.get("origin");
      // Arguments are an action name and, for answers, the result and question id as text, e.g.
      // "ANSWER_AND_GET", "true", "42". For any other origin the task is created but never
      // executed.
      statusTask = new NextQuestionTask(this);
      if (origin == HomeScreen.class) {
         statusTask.execute("GET");
      } else if (origin == QAScreen.class) {
         Boolean success = (Boolean) extras.get("success");
         int qid = (Integer) extras.get("qid");
         statusTask.execute("ANSWER_AND_GET",success.toString(), String.valueOf(qid));
      }
   }

   @Override
   protected void onResume() {
      super.onResume();

      AppSession ses = AppSession.from(this);

      // An uninitialized session returns to the splash screen before the header is updated.
      if(!ses.isInitialized()) {
         returnToSplash();
         return;
      }

      updateHeader(ses.getSignedInUser());
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if(statusTask != null) {
         statusTask.cancel(true);
         statusTask = null;
      }
   }

   TextView resultView;

   /**
    * Replaces the base closeApp with an empty method, so calls to it do nothing on this screen.
    */
   @Override
   public final void closeApp() {
      return;
   }

   public void onNextQuestionClick(View v) {
      if (StatusChecker.hasPendingAnswers(this)) {
         Intent i = new Intent(this, QAScreen.class);
         startActivity(i);
         finish();
      } else {
         Intent i = new Intent(this, ConfirmBillingScreen.class);
         startActivity(i);
         finish();
      }
   }
}
