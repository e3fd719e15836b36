package net.ixdavel.pellatia.ui.bottomsheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheet;
import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheetWrapper;

/**
 * A bottom sheet with the behavior of its view. The view's layout parameters must carry a
 * BottomSheetBehavior.
 */
class BottomSheetContainer {
    private final BottomSheet bottomSheet;
    private final BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Set once the behavior reported an offset below 0, that is offsets between hidden and
     * collapsed as well as between collapsed and expanded.
     */
    private boolean bigRangeDetected;

    BottomSheetContainer(BottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
        View view = bottomSheet instanceof BottomSheetWrapper
                ? ((BottomSheetWrapper) bottomSheet).getView()
                : (View) bottomSheet;
        this.bottomSheetBehavior = BottomSheetBehavior.from(view);
    }

    BottomSheet getBottomSheet() {
        return bottomSheet;
    }

    BottomSheetBehavior<View> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    boolean isBigRangeDetected() {
        return bigRangeDetected;
    }

    void setBigRangeDetected(boolean bigRangeDetected) {
        this.bigRangeDetected = bigRangeDetected;
    }
}
