/*
 * Closes the "select your operator" alert from onSubmit by cancelling it, leaving the screen open
 * for a choice.
 */
package com.cytenix.app.mp.screen;

import android.content.DialogInterface;

final class OperatorRequiredListener implements DialogInterface.OnClickListener {

    final OperatorSelectionScreen screen;

    OperatorRequiredListener(OperatorSelectionScreen operatorselectionscreen)
    {
        screen = operatorselectionscreen;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
