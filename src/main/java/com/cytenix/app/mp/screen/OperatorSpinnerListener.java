package com.cytenix.app.mp.screen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Rebuilds the operator grid through refreshOperators whenever the country spinner reports a
 * selection; losing the selection leaves the grid as it was.
 */
final class OperatorSpinnerListener implements AdapterView.OnItemSelectedListener {

    final OperatorSelectionScreen screen;

    OperatorSpinnerListener(OperatorSelectionScreen operatorselectionscreen) {
        screen = operatorselectionscreen;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        this.screen.refreshOperators();
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
