/*
 * Reports a billing failure to the server in the background, reading the error and the screen from
 * the BillingResultTask it was built with. Errors that are not a ClientException produce no
 * report.
 */
package com.cytenix.app.mp.screen;

import android.os.AsyncTask;

import com.cytenix.app.mp.ClientException;
import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.util.AppUtils;
import com.pelvemex.service.android.common.MPFeedback;

import java.io.PrintWriter;
import java.io.StringWriter;

final class ExceptionReportTask extends AsyncTask
{

    final BillingResultTask billingTask;

    ExceptionReportTask(BillingResultTask billingresulttask)
    {
        super();
        billingTask = billingresulttask;
    }

    // Sends the stack trace of the billing error as feedback when a network is available
    private Void reportException()
    {
        if(billingTask.error != null && (billingTask.error instanceof ClientException))
        {
            StringWriter stringwriter = new StringWriter();
            PrintWriter printwriter = new PrintWriter(stringwriter);
            Throwable throwable = ((ClientException)billingTask.error).getError();
            // The wrapped cause's stack trace is preferred; the ClientException's own trace is
            // used only when getError returns null.
            if(throwable == null)
            {
            	billingTask.error.printStackTrace(printwriter);
            } else
            {
                throwable.printStackTrace(printwriter);
            }
            if(AppUtils.isNetworkAvailable(billingTask.screen))
                try
                {
                    // Any Throwable from the send is caught, so a failed report never reaches the
                    // billing flow and the task returns null in every case.
                    MpServiceClient.getInstance(billingTask.screen).sendFeedback(stringwriter.toString(), MPFeedback.Type.EXCEPTION);
                }
                catch(Throwable e) { }
        }
        return null;
    }

    protected Object doInBackground(Object... params)
    {
        return reportException();
    }
}
