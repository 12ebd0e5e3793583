/*
 * Confirm button handler for a ConfirmActivationScreen dialog: dismisses the dialog first, then
 * passes the clicked view to the screen's onConfirmClick.
 */
package com.cytenix.app.mp.screen;

import android.app.Dialog;
import android.view.View;

final class ConfirmActivationOkListener implements View.OnClickListener
{

    final ConfirmActivationScreen screen;

    final Dialog dialog;

    ConfirmActivationOkListener(ConfirmActivationScreen screen, Dialog dialog)
    {
        this.screen = screen;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        screen.onConfirmClick(v);
    }
}
