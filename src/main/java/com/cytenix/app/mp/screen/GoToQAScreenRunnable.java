/*
 * Runs on the UI thread after a successful billing: opens QAScreen from the billing task's
 * BillingScreen and finishes that screen.
 */
package com.cytenix.app.mp.screen;

import android.content.Intent;

final class GoToQAScreenRunnable implements Runnable
{

    final BillingResultTask billingTask;

    GoToQAScreenRunnable(BillingResultTask billingresulttask)
    {
        billingTask = billingresulttask;
    }

    public void run()
    {
        Intent intent = new Intent(billingTask.screen, QAScreen.class);
        billingTask.screen.startActivity(intent);
        billingTask.screen.finish();
    }
}
