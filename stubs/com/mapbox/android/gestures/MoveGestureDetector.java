/* Stand-in for the map SDK's gestures library (com.mapbox.android.gestures, not served by any registry):
 * follows one touch gesture and tells how long it has lasted. */
package com.mapbox.android.gestures;

import android.content.Context;
import android.view.MotionEvent;

public class MoveGestureDetector {
    private long gestureStartTime;
    private long lastEventTime;

    public MoveGestureDetector(Context context) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureStartTime = event.getEventTime();
        }
        lastEventTime = event.getEventTime();
        return true;
    }

    /** Milliseconds since the gesture began. */
    public long getGestureDuration() {
        return lastEventTime - gestureStartTime;
    }
}
