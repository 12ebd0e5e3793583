/*
 * Closes the alert onSubmit shows for an empty phone number by cancelling it, so the user can type
 * the number.
 */
package com.cytenix.app.mp.screen;

import android.content.DialogInterface;

final class PhoneRequiredListener implements DialogInterface.OnClickListener
{

    final OperatorSelectionScreen screen;

    PhoneRequiredListener(OperatorSelectionScreen operatorselectionscreen)
    {
        screen = operatorselectionscreen;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
