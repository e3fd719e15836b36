package net.ixdavel.pellatia.ui.bottomsheets.model;

/**
 * A panel that slides up from the bottom of the map. It is a view itself or is wrapped around one
 * (BottomSheetWrapper); the states are those of BottomSheetBehavior.
 */
public interface BottomSheet {

    /**
     * The view id, which tells the sheets apart.
     */
    int getId();

    int getPeekHeight();

    int getExpandedHeight();

    /**
     * A sheet that is not draggable goes back to expanded when a drag starts.
     */
    boolean isDraggable();

    /**
     * The state the sheet was set to by code.
     */
    void onStateSet(int newState);

    int getState();

    /**
     * The state the sheet reached, by code or by the user.
     */
    void onStateChanged(int newState);
}
