/*
 * Supplies the operator grid with one ImageView per Operator in the given list, drawn from the
 * operator's image resource; refreshOperators hands the click listener this same list, so grid
 * positions match.
 */
package com.cytenix.app.mp.screen;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

final class OperatorGridAdapter extends BaseAdapter {

    final OperatorSelectionScreen screen;
    final List items;

    OperatorGridAdapter(OperatorSelectionScreen screen, List items)
    {
        this.screen = screen;
        this.items = items;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int pos, View view, ViewGroup viewgroup)
    {
        ImageView imageview = null;
        // A recycled view is reused as an ImageView and only its image is reset, so a new view is
        // made only when the grid passes none.
        if(view == null)
            imageview = new ImageView(screen);
        else
            imageview = (ImageView)view;
        Operator o = (Operator)items.get(pos);
        imageview.setImageResource(o.imageResId);
        // Every operator except the screen's selectedOperatorId gets an alpha animation from 1.0
        // to 1.0, held after it ends; the selected one gets none here.
        if(!o.getId().equals(screen.selectedOperatorId))
        {
            AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 1.0F);
            alphaanimation.setDuration(0L);
            alphaanimation.setFillAfter(true);
            imageview.setAnimation(alphaanimation);
        }
        return imageview;
    }
}
