package net.ixdavel.pellatia.ui.bottomsheets.model;

import android.view.View;

/**
 * Makes a plain view a BottomSheet: its heights are the view's measured height, it can be dragged,
 * and it remembers the last state it reached.
 */
public class BottomSheetWrapper implements BottomSheet {

    private final View view;
    private int state;

    public BottomSheetWrapper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public int getId() {
        return view.getId();
    }

    @Override
    public int getPeekHeight() {
        return view.getMeasuredHeight();
    }

    @Override
    public int getExpandedHeight() {
        return view.getMeasuredHeight();
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public void onStateSet(int newState) {
        state = newState;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onStateChanged(int newState) {
        state = newState;
    }
}
