package com.cytenix.app.mp.screen;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

/**
 * Marks the tapped operator as selected by dimming its image to half opacity, and records that
 * operator's id on the screen.
 */
final class OperatorItemClickListener implements AdapterView.OnItemClickListener {

	final OperatorSelectionScreen screen;
	final List operators;

	OperatorItemClickListener(OperatorSelectionScreen screen, List operators) {
		this.screen = screen;
		this.operators = operators;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// Restores full opacity on the previously selected operator
		if (screen.selectedOperatorView != null) {

			AlphaAnimation animation1 = new AlphaAnimation(1.0F, 1.0F);
			animation1.setDuration(0L);
			animation1.setFillAfter(true);
			screen.selectedOperatorView.setAnimation(
					animation1);
		}
		// The tapped view must be an ImageView, or this cast throws.
		screen.selectedOperatorView = (ImageView) v;

		AlphaAnimation animation = new AlphaAnimation(0.5F, 0.5F);
		animation.setDuration(0L);
		animation.setFillAfter(true);
		screen.selectedOperatorView.startAnimation(animation);
		// The position indexes the operators list, so that list must be in the same order as the
		// adapter's items.
		Operator operator = (Operator) this.operators.get(position);
		screen.selectedOperatorId = operator.getId();
	}
}
