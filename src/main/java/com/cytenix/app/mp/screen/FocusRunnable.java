/*
 * Holds a view and requests focus for it when run; the operator screen posts one for its submit
 * button.
 */
package com.cytenix.app.mp.screen;

import android.view.View;

final class FocusRunnable implements Runnable {

    final OperatorSelectionScreen screen;
    final View view;

    FocusRunnable(OperatorSelectionScreen screen, View view)
    {
        this.screen = screen;
        this.view = view;
    }

    public final void run()
    {
        this.view.requestFocus();
    }
}
