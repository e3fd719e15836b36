/*
 * A LinearLayout that caps its measured width and height by rewriting the parent's measure specs
 * before LinearLayout measures. The limits come from XML attributes or setters, and a limit of 0
 * means no cap.
 */
package net.ixdavel.pellatia.android.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.ixdavel.multiplatform.core.logging.GMLog;

import pellatia.android.base.R;

/**
 * Extension of the LinearLayout class that sets a maximal height and width for its measurements.
 */
public class MaxDimensionsLayout extends LinearLayout {
    /**
     * Limits in pixels. The default 0 leaves that dimension as the parent specifies.
     */
    private int maxHeight;
    private int maxWidth;

    public MaxDimensionsLayout(Context context) {
        super(context);
    }

    /**
     * Only the two-argument constructor reads the attributes. This one and the one-argument
     * constructor start with both limits at 0.
     */
    public MaxDimensionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxDimensionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PellatiaMaxDimensionsLayout,
                0,
                0);

        try {
            // A zero or absent attribute keeps the current 0, so no cap is set.
            if (styledAttributes.getDimensionPixelSize(R.styleable.PellatiaMaxDimensionsLayout_maxHeight, 0) != 0) {
                maxHeight = styledAttributes.getDimensionPixelSize(R.styleable.PellatiaMaxDimensionsLayout_maxHeight, 0);
            }

            if (styledAttributes.getDimensionPixelSize(R.styleable.PellatiaMaxDimensionsLayout_maxWidth, 0) != 0) {
                maxWidth = styledAttributes.getDimensionPixelSize(R.styleable.PellatiaMaxDimensionsLayout_maxWidth, 0);
            }
        } catch (Exception e) {
            // An error while reading attributes is logged, and the limits keep whatever was read
            // before it.
            GMLog.INSTANCE.e(e);
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * Only stores the value, which is used at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLayoutHeight = heightMeasureSpec;
        // A positive limit below the parent's bound (or with no parent bound) replaces the
        // parent's spec with AT_MOST. For example, maxHeight 300 with an EXACTLY 500 spec measures
        // up to 300, and a parent AT_MOST 200 keeps its own bound of 200.
        if (this.maxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > this.maxHeight)) {
            maxLayoutHeight = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        }

        int maxLayoutWidth = widthMeasureSpec;
        // Same rule as for height. With maxWidth 250, an EXACTLY 400 width spec becomes AT_MOST
        // 250, while an AT_MOST 180 spec passes through unchanged.
        if(this.maxWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(widthMeasureSpec) > this.maxWidth)) {
            maxLayoutWidth = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.AT_MOST);
        }

        super.onMeasure(maxLayoutWidth, maxLayoutHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


}
