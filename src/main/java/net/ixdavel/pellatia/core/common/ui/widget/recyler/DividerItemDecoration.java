/*
 * Draws a vertical list's divider under each attached child except the last, spanning the
 * RecyclerView's width inside its left and right padding. The same drawable is also handed to the
 * AndroidX base class, whose item offsets reserve its height.
 */
package net.ixdavel.pellatia.core.common.ui.widget.recyler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical {@link RecyclerView.ItemDecoration} drawing the given divider below every item except the last one.
 */

public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(final Context context, final Drawable divider) {
        super(context, VERTICAL);
        this.divider = divider;
        // setDrawable gives the base class the same drawable, so the space it reserves matches
        // what onDraw paints.
        setDrawable(divider);
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last attached child, which is the last visible view
        // rather than necessarily the last adapter item; with zero or one child nothing is drawn.
        for (int childIndex = 0; childIndex < childCount - 1; childIndex++) {
            final View child = parent.getChildAt(childIndex);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin; e.g. a bottom of 200, a margin
            // of 8 and a 2px-high drawable give bounds from top 208 to bottom 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }
}
