package com.cytenix.app.mp.screen;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Button;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.PendingAnswer;
import com.cytenix.app.mp.R;
import com.cytenix.app.mp.manager.MpStatusCache;
import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.IntegerStatus;
import com.pelvemex.service.android.common.MPAnswerResult;
import com.pelvemex.service.android.common.MPStatus;

/**
 * Runs a question action off the UI thread and shows its outcome. Params are an action name and,
 * for ANSWER_AND_GET, also a boolean and an int as strings.
 */
final class NextQuestionTask extends AsyncTask
{

    final WaitingScreen screen;

    private NextQuestionTask(WaitingScreen waitingscreen)
    {
        super();
        screen = waitingscreen;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    NextQuestionTask(WaitingScreen waitingscreen, byte ignored)
    {
        this(waitingscreen);
    }

    private PendingAnswer runAction(String as[])
    {
        PendingAnswer pendinganswer;
        // as[0] is the action. "GET" uses no other element. "ANSWER_AND_GET" needs as[1] and
        // as[2].
        String s = as[0];
        if(s.equals("GET"))
        {
            pendinganswer = new PendingAnswer(true, s, MpStatusCache.getCurrentStatus(screen), null);
            // Sleeps for duration_preplay milliseconds before advancing to the next question.
            pauseFor(R.integer.duration_preplay);
            screen.onNextQuestionClick(null);
        } else
        if(s.equals("ANSWER_AND_GET"))
        {
            // Boolean.valueOf yields true only for "true", ignoring case. Any other text, or null,
            // yields false.
            Boolean boolean1 = Boolean.valueOf(as[1]);
            // A non-numeric as[2] throws NumberFormatException.
            int i = Integer.valueOf(as[2]).intValue();
            AnswerResult answerresult = MpStatusCache.answerQuestion(screen, i, boolean1);
            MPStatus mpstatus = MpStatusCache.getCurrentStatus(screen);
            // The outcome shows duration_result_text after the answer; the wait is spent here, off
            // the UI thread.
            pauseFor(R.integer.duration_result_text);
            // The boolean is kept so onPostExecute can pick the win or the lose message. No answer
            // result yields null, which onPostExecute reports as an error.
            pendinganswer = answerresult == null ? null : new PendingAnswer(boolean1, s, mpstatus, answerresult);
        } else
        {
            new StringBuilder("Error GetNextQuestionTask. Accion desconocida = ").append(s);
            // An unknown action yields null, which onPostExecute reports as an error.
            pendinganswer = null;
        }
        return pendinganswer;
    }

    private void pauseFor(int i)
    {
        try
        {
            // An interrupt ends the pause early and is otherwise ignored.
            Thread.sleep(screen.getResources().getInteger(i));
        }
        catch(InterruptedException _ex) { }
    }

    protected Object doInBackground(Object aobj[])
    {
        // A raw execute("GET") hands over an Object[], so the Strings are copied into a String[].
        return runAction(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
    }

    protected void onPostExecute(Object obj)
    {
        PendingAnswer pendinganswer = (PendingAnswer)obj;
        if(pendinganswer == null)
        {
            screen.showError("onPostExecute - MegapromoResponse null");
        } else
        if(pendinganswer.getMessage().equals("ANSWER_AND_GET"))
        {
            AnswerResult answerresult = pendinganswer.getAnswerResult();
            AppSession appsession = AppSession.from(screen);
            // If the session is no longer initialized, the user goes back to the splash screen and
            // nothing from the result is applied.
            if(!appsession.isInitialized())
            {
                screen.returnToSplash();
            } else
            {
                // Statuses are stored even when the answer was rejected.
                appsession.setStatuses(answerresult.getStatuses());
                if(!answerresult.isAnswered())
                {
                    // The reason for rejection must be an IntegerStatus, or this cast throws.
                    IntegerStatus integerstatus = (IntegerStatus)answerresult.getWhyNotAnswered();
                    // Answer limit for the billing period reached: ask to bill again
                    if(integerstatus.getUnit() == IntegerStatus.Unit.ANSWERS && integerstatus.getAmount().intValue() >= integerstatus.getMaxAmount().intValue() && integerstatus.getPeriod() == IntegerStatus.Period.BILL)
                    {
                        screen.startActivity(new Intent(screen, ConfirmBillingScreen.class));
                        screen.finish();
                    } else
                    {
                        // Any other limit is shown as "Max <unit> per <period>" using the enum
                        // names.
                        StringBuilder stringbuilder = (new StringBuilder()).append("Max ").append(integerstatus.getUnit()).append(" per ");
                        stringbuilder.append(integerstatus.getPeriod());
                        screen.showError(stringbuilder.toString());
                    }
                } else
                {
                    MPAnswerResult mpanswerresult = answerresult.getMPAnswerResult();
                    // An error takes precedence over no funds. Only a result with neither error
                    // nor no funds shows win or lose text.
                    if(mpanswerresult.isError())
                    {
                        screen.showError(mpanswerresult.getErrorMessage());
                    } else
                    if(mpanswerresult.isNoFunds())
                    {
                        Intent intent = new Intent(screen, NoFundsScreen.class);
                        screen.startActivity(intent);
                        screen.finish();
                    } else
                    {
                        String s;
                        if(pendinganswer.isAnswered())
                            s = mpanswerresult.getWinMessage();
                        else
                            s = mpanswerresult.getLoseMessage();
                        int i = mpanswerresult.getEarnedPoints();
                        // Points are appended on a new line. For example, 5 points replaces
                        // {POINTS} in msg_winpoints with "5".
                        if(i > 0)
                        {
                            StringBuilder stringbuilder1 = (new StringBuilder()).append(s).append("\n");
                            String s1 = screen.getResources().getString(R.string.msg_winpoints).replace("{POINTS}", String.valueOf(i));
                            s = stringbuilder1.append(s1).toString();
                        }
                        screen.resultView.setText(s);
                        ((Button)screen.findViewById(R.id.nextQuestionButton)).setVisibility(0);
                    }
                }
            }
        } else
        if(pendinganswer.getStatus() == null || pendinganswer.getStatus().getQuestion() == null)
        {
            // Reached for GET, or any other message, only when the status or its question is
            // missing. A complete GET result needs no work here, because runAction already called
            // onNextQuestionClick.
            screen.showError("onPostExecute - Question de megapromo null");
        }
    }
}
