package net.ixdavel.pellatia.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The map button that moves the camera back to the current position; what a click does is set
 * by the screen that shows it.
 */
public class CenterPositionMapButton extends MapFloatingActionButton {

    public CenterPositionMapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
