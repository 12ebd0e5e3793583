package com.cytenix.app.mp.screen;

import android.view.View;

final class FocusRunnable implements Runnable {

    final OperatorSelectionScreen screen;
    final View view;

    FocusRunnable(OperatorSelectionScreen operatorselectionscreen, View view1)
    {
        screen = operatorselectionscreen;
        view = view1;
    }

    /**
     * Runs from view.post, after the view is attached and laid out.
     */
    public final void run()
    {
        this.view.requestFocus();
    }
}
