package com.cytenix.app.mp.screen;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final OperatorSelectionScreen screen;
    final Dialog dialog;

    DismissDialogListener(OperatorSelectionScreen operatorselectionscreen, Dialog dialog1)
    {
        screen = operatorselectionscreen;
        dialog = dialog1;
    }

    public void onClick(View v)
    {
        // Only closes the dialog. The screen is never called.
        dialog.dismiss();
    }
}
