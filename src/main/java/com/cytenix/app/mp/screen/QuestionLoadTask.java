/*
 * Loads the current question from MpStatusCache in the background and builds its answer buttons on
 * the QA screen. onPostExecute writes the question text into the given TextView and clears the
 * alternatives container. It then inflates one inc_button_alternative layout per alternative and
 * sets up its first Button to carry that Alternative as its tag and report clicks to QAScreen.
 * Buttons start disabled when no network is available.
 */
package com.cytenix.app.mp.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.MpStatusCache;
import com.cytenix.app.mp.util.AppUtils;
import com.pelvemex.service.android.common.Alternative;
import com.pelvemex.service.android.common.MPStatus;
import com.pelvemex.service.android.common.Question;

import java.util.Iterator;

final class QuestionLoadTask extends AsyncTask
{

    final QAScreen screen;
     final TextView textView;

    QuestionLoadTask(QAScreen qascreen, TextView textview)
    {
        super();
        screen = qascreen;
       textView = textview;
    }

    protected Object doInBackground(Object... params)
    {
        MPStatus mpstatus = MpStatusCache.getCurrentStatus(screen);
        // A missing status and a status with no question both come back as null.
        return mpstatus == null ? null : mpstatus.getQuestion();
    }

     protected void onPostExecute(Object obj)
     {
        Question question = (Question)obj;
        // With no current question the screen closes with an error, as WaitingScreen does.
        if(question == null)
        {
            screen.showError("onPostExecute - Question de megapromo null");
            return;
        }
         textView.setText(question.getText());
         LinearLayout linearlayout = (LinearLayout)screen.findViewById(R.id.qaAlternatives);
        // Clearing first means a second load replaces the old buttons instead of adding to them.
        linearlayout.removeAllViews();
         Alternative alternative;
         for(Iterator iterator = question.getAlternatives().iterator(); iterator.hasNext();)
         {
             alternative = (Alternative)iterator.next();
             LinearLayout alternativeLayout = (LinearLayout)((LayoutInflater)screen.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inc_button_alternative, null);
             int i = 0;
             // Only the first button of the inflated layout is set up and added
             while(i < alternativeLayout.getChildCount())
             {
                 View view = alternativeLayout.getChildAt(i);
                 if(view instanceof Button)
                 {
                     Button button = (Button)view;
                     button.setText(alternative.getText());
                     // The Alternative goes in the tag so that QAScreen, as the click listener,
                     // can get it from the clicked view.
                     button.setTag(alternative);
                     button.setOnClickListener(screen);
                     // The enabled state is fixed when the buttons are built and does not follow
                     // later network changes.
                     button.setEnabled(AppUtils.isNetworkAvailable(screen));
                     // The whole inflated layout is added, not just the button; a layout with no
                     // Button is never added, so that alternative gets no control.
                     linearlayout.addView(alternativeLayout);
                     break;
                 }
                 i++;
             }
         }
     }
}
