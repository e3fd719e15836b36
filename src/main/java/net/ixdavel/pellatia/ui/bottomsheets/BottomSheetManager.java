package net.ixdavel.pellatia.ui.bottomsheets;

import android.view.View;

import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheet;

/**
 * Holds one bottom sheet per map state and the views that move up with an open sheet.
 */
public interface BottomSheetManager {

    void addBottomSheet(MapBottomSheetManager.State state, View bottomPanel);

    void addBottomSheet(MapBottomSheetManager.State state, BottomSheet bottomSheet);

    /**
     * The view's bottom margin follows the height of the open sheet.
     */
    void attachStateAwareView(View bottomPanelStateChangeTarget);

    void onDestroy();

    void onConfigurationChanged();
}
