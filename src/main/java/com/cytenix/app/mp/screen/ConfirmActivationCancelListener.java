/*
 * Cancel button handler for a ConfirmActivationScreen dialog: dismisses the dialog first, then
 * passes the clicked view to the screen's onCancelClick.
 */
package com.cytenix.app.mp.screen;

import android.app.Dialog;
import android.view.View;

final class ConfirmActivationCancelListener implements View.OnClickListener
{

    final ConfirmActivationScreen screen;
    final Dialog dialog;

    ConfirmActivationCancelListener(ConfirmActivationScreen screen, Dialog dialog)
    {
        this.screen = screen;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        screen.onCancelClick(v);
    }
}
