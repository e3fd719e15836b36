/*
 * A FloatingActionButton that, when built from XML, sets a fixed 3 dp elevation with no extra
 * translation Z and turns off compatibility padding. On versions before Lollipop it clears its
 * margins after each size change.
 */
package net.ixdavel.pellatia.android.base.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;

@Deprecated
public class PellatiaFloatingActionButton extends FloatingActionButton {
    public PellatiaFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // pxFromDp turns 3 dp into pixels for this display. A translation Z of 0 leaves the
            // elevation as the whole resting height.
            setElevation(WindowUtils.pxFromDp(context, 3));
            setTranslationZ(0);
        }

        setUseCompatPadding(false);
    }

    public PellatiaFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(WindowUtils.pxFromDp(context, 3));
            setTranslationZ(0);
        }

        setUseCompatPadding(false);
    }

    /**
     * Built in code, this button keeps the FloatingActionButton defaults for elevation and
     * padding.
     */
    public PellatiaFloatingActionButton(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setMargins(this, 0, 0, 0, 0);
        }
    }
}
