/*
 * Confirm button handler for an OperatorSelectionScreen dialog: dismisses the dialog, then passes
 * the screen and the clicked view to the static OperatorSelectionScreen.callSuperHomeButtonClick.
 */
package com.cytenix.app.mp.screen;

import android.app.Dialog;
import android.view.View;

final class OperatorDialogConfirmListener implements View.OnClickListener {

    final OperatorSelectionScreen screen;
    final Dialog dialog;

    OperatorDialogConfirmListener(OperatorSelectionScreen screen, Dialog dialog)
    {
        this.screen = screen;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        OperatorSelectionScreen.callSuperHomeButtonClick(screen, v);
    }
}
