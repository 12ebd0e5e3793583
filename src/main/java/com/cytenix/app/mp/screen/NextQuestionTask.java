/*
 * Moves the waiting screen between questions. doInBackground runs a "GET" or an "ANSWER_AND_GET"
 * action against MpStatusCache, pauses for a configured duration, and wraps the outcome in a
 * PendingAnswer. onPostExecute turns that on the UI thread into an error, a new screen, or the
 * result text. For an answered question it stores the new statuses in AppSession, then opens
 * confirm billing or no funds, or shows the win or lose message with any earned points and reveals
 * the next-question button.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.PendingAnswer;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.MpStatusCache;
import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.IntegerStatus;
import com.pelvemex.service.android.common.MPAnswerResult;
import com.pelvemex.service.android.common.MPStatus;

import java.util.Arrays;

final class NextQuestionTask extends AsyncTask
{

    final WaitingScreen screen;

    NextQuestionTask(WaitingScreen screen)
    {
        this.screen = screen;
    }

    private PendingAnswer runAction(String[] params)
    {
        PendingAnswer pendingAnswer;
        // params[0] is the action. "GET" uses no other element. "ANSWER_AND_GET" needs params[1]
        // and params[2].
        String action = params[0];
        if(action.equals("GET"))
        {
            // For GET the success flag is always true and there is no answer result; the status is
            // read before the preplay pause.
            pendingAnswer = new PendingAnswer(true, action, MpStatusCache.getCurrentStatus(screen), null);
            pauseFor(R.integer.duration_preplay);
            screen.onNextQuestionClick(null);
        } else
        if(action.equals("ANSWER_AND_GET"))
        {
            Boolean success = Boolean.valueOf(params[1]);
            // A non-numeric params[2] throws NumberFormatException.
            int questionId = Integer.parseInt(params[2]);
            AnswerResult answerResult = MpStatusCache.answerQuestion(screen, questionId, success);
            MPStatus status = MpStatusCache.getCurrentStatus(screen);
            // The outcome shows duration_result_text after the answer; the wait is spent here, off
            // the UI thread.
            pauseFor(R.integer.duration_result_text);
            // The boolean is kept so onPostExecute can pick the win or the lose message. No answer
            // result yields null, which onPostExecute reports as an error.
            pendingAnswer = answerResult == null ? null : new PendingAnswer(success, action, status, answerResult);
        } else
        {
            // Any other action yields null, which onPostExecute reports as an error.
            pendingAnswer = null;
        }
        return pendingAnswer;
    }

    private void pauseFor(int durationId)
    {
        try
        {
            // The duration is a resource integer in milliseconds; an interrupt cuts the pause
            // short without an error.
            Thread.sleep(screen.getResources().getInteger(durationId));
        }
        catch(InterruptedException e) { }
    }

    protected Object doInBackground(Object... params)
    {
        // A raw execute("GET") hands over an Object[], so the Strings are copied into a String[].
        return runAction(Arrays.copyOf(params, params.length, String[].class));
    }

    protected void onPostExecute(Object obj)
    {
        PendingAnswer pendingAnswer = (PendingAnswer)obj;
        if(pendingAnswer == null)
        {
            screen.showError("onPostExecute - MegapromoResponse null");
        } else
        if(pendingAnswer.getAction().equals("ANSWER_AND_GET"))
        {
            AnswerResult answerResult = pendingAnswer.getAnswerResult();
            AppSession session = AppSession.from(screen);
            // Checked before the answer result is used; with an uninitialised session this result
            // is dropped and the user goes back to splash.
            if(!session.isInitialized())
            {
                screen.returnToSplash();
            } else
            {
                session.setStatuses(answerResult.getStatuses());
                if(!answerResult.isAnswered())
                {
                    // The reason for not answering is read as an IntegerStatus limit with a unit,
                    // an amount, a maximum and a period.
                    IntegerStatus limit = (IntegerStatus)answerResult.getWhyNotAnswered();
                    // Answer limit for the billing period reached: ask to bill again
                    if(limit.getUnit() == IntegerStatus.Unit.ANSWERS && limit.getAmount() >= limit.getMaxAmount() && limit.getPeriod() == IntegerStatus.Period.BILL)
                    {
                        // For example, an amount of 10 against a maximum of 10 answers per BILL
                        // period opens ConfirmBillingScreen here.
                        screen.startActivity(new Intent(screen, ConfirmBillingScreen.class));
                        screen.finish();
                    } else
                    {
                        // A limit in another unit or period, or one below its maximum, shows "Max
                        // <unit> per <period>".
                        screen.showError("Max " + limit.getUnit() + " per " + limit.getPeriod());
                    }
                } else
                {
                    MPAnswerResult mpAnswerResult = answerResult.getMPAnswerResult();
                    // Errors are checked before lack of funds, so a result flagged as both shows
                    // the error message.
                    if(mpAnswerResult.isError())
                    {
                        screen.showError(mpAnswerResult.getErrorMessage());
                    } else
                    if(mpAnswerResult.isNoFunds())
                    {
                        screen.startActivity(new Intent(screen, NoFundsScreen.class));
                        screen.finish();
                    } else
                    {
                        String message;
                        if(pendingAnswer.isSuccess())
                            message = mpAnswerResult.getWinMessage();
                        else
                            message = mpAnswerResult.getLoseMessage();
                        // Points are added only when positive; with 5 points, every {POINTS} in
                        // msg_winpoints becomes 5 and that text goes on a new line.
                        int points = mpAnswerResult.getEarnedPoints();
                        if(points > 0)
                        {
                            message = message + "\n" + screen.getResources().getString(R.string.msg_winpoints).replace("{POINTS}", String.valueOf(points));
                        }
                        screen.resultView.setText(message);
                        // The next-question button appears only after a result is shown; the error
                        // and redirect paths leave it as it is.
                        screen.findViewById(R.id.nextQuestionButton).setVisibility(View.VISIBLE);
                    }
                }
            }
        } else
        if(pendingAnswer.getStatus() == null || pendingAnswer.getStatus().getQuestion() == null)
        {
            // Only GET reaches this branch; a GET with no status or no question shows an error,
            // otherwise nothing more is done here, as onNextQuestionClick already ran in the
            // background.
            screen.showError("onPostExecute - Question de megapromo null");
        }
    }
}
