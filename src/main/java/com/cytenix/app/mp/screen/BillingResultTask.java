/*
 * Routes the BillingScreen once BillingTask has a result. A null result means the request failed:
 * a BadPinException opens ErrorScreen with BAD_PIN, and any other error is reported in the
 * background by ExceptionReportTask while CannotBillScreen opens. A non-null result stores its
 * statuses in the session, then goes to QAScreen if billed or to NoFundsScreen if not.
 */
package com.cytenix.app.mp.screen;

import android.content.Context;
import android.content.Intent;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.task.BillingTask;
import com.pelvemex.service.android.common.BillingResult;
import com.pelvemex.service.android.common.exception.BadPinException;

import java.util.Collection;

final class BillingResultTask extends BillingTask {

    final BillingScreen screen;

    BillingResultTask(BillingScreen billingscreen, Context context)    {
        super(context);
        screen = billingscreen;
    }
    
    protected void onPostExecute(Object obj)    {
        BillingResult billingresult = (BillingResult)obj;
        super.onPostExecute(billingresult);
        if (billingresult == null)        {
            if (error instanceof BadPinException)            {
                Intent intent = new Intent(screen, ErrorScreen.class);
                intent.putExtra("ORIGIN", BillingScreen.class);
                intent.putExtra("ERROR", ErrorKind.BAD_PIN);
                screen.startActivity(intent);
                screen.finish();
            } else
            {
                // The report task is kept in the screen's pendingTask and reads this task's error
                // and screen, so it must be built with this instance.
                screen.pendingTask = new ExceptionReportTask(this);
                screen.pendingTask.execute();
                screen.startActivity(new Intent(screen, CannotBillScreen.class));
                screen.finish();
            }
        } else
        {
            Collection list = billingresult.getStatuses();
            AppSession appsession = AppSession.from(screen);
            // The statuses are saved before the billed check, so the session is updated whether or
            // not the billing went through.
            appsession.setStatuses(list);
            if (billingresult.isBilled())
            {
                screen.runOnUiThread(new GoToQAScreenRunnable(this));
            } else
            {
                screen.startActivity(new Intent(screen, NoFundsScreen.class));
                screen.finish();
            }
        }
    }
}
