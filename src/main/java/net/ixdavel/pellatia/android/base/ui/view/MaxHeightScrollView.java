/*
 * A ScrollView whose height is capped by a maxHeight read from the PellatiaMaxDimensionsLayout
 * attributes or set in code. The cap is applied by replacing the parent's height spec in
 * onMeasure.
 */
package net.ixdavel.pellatia.android.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import pellatia.android.base.R;

/**
 * A scroll view with a maximal height.
 */
public class MaxHeightScrollView extends ScrollView {
    /**
     * Fallback in pixels when the maxHeight attribute is missing. It is not scaled by screen
     * density.
     */
    private final int defaultHeight = 200;
    private int maxHeight;

    /**
     * This constructor, like edit mode, skips init and leaves maxHeight at 0.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PellatiaMaxDimensionsLayout);
            this.maxHeight = array.getDimensionPixelSize(R.styleable.PellatiaMaxDimensionsLayout_maxHeight, defaultHeight);
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST maxHeight, unless the parent's own bound is smaller. A maxHeight of 0 allows a
        // height of at most 0.
        int maxHeightValue = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        // With maxHeight 300, a parent EXACTLY 200 spec is kept as is. EXACTLY 500, AT_MOST 500
        // and UNSPECIFIED all become AT_MOST 300.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(heightMeasureSpec) < maxHeight) {
            maxHeightValue = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, maxHeightValue);
    }

    /**
     * Only stored. It applies at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
