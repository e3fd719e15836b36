/*
 * A bottom sheet dialog that, on tablets only, sets its window width to the full screen width, or
 * three quarters of it in landscape, with a height that wraps its content; on other devices the
 * window keeps its default layout.
 */
package net.ixdavel.pellatia.core.common.ui.widget.sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.ixdavel.pellatia.core.utils.WindowUtils;

class WidthAdjustedBottomSheetDialog extends BottomSheetDialog {

    private final float LANDSCAPE_WIDTH_RATIO = 0.75f;

    public WidthAdjustedBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (WindowUtils.isTablet(getContext())) {
            int appropriateDialogWidth = getAppropriateDialogWidth();
            getWindow().setLayout(appropriateDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int getAppropriateDialogWidth() {
        // e.g. a landscape tablet with a 2000px-wide screen gives (int) (2000 * 0.75) = 1500.
        return (int) (WindowUtils.getScreenWidth(getContext()) * getCorrectRatio());
    }

    private float getCorrectRatio() {
        return (WindowUtils.isLandscape(getContext())) ? LANDSCAPE_WIDTH_RATIO : 1;
    }
}
