/*
 * Click handler whose only effect is to dismiss its dialog, leaving the OperatorSelectionScreen
 * behind it unchanged.
 */
package com.cytenix.app.mp.screen;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final OperatorSelectionScreen screen;
    final Dialog dialog;

    DismissDialogListener(OperatorSelectionScreen screen, Dialog dialog)
    {
        this.screen = screen;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
