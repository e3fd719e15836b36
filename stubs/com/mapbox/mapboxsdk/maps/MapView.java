/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the map as an Android view.
 * It owns one MapboxMap, hands it out once created, draws it plainly, and turns touches into the map's
 * gestures: a tap is a map click, a long press a long click, a drag pans the camera as a move gesture. */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.android.gestures.MoveGestureDetector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {
    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    public interface OnStyleImageMissingListener {
        void onStyleImageMissing(String id);
    }

    private final MapboxMap mapboxMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnDidFinishLoadingStyleListener> styleLoadedListeners = new CopyOnWriteArrayList<>();
    private final List<OnStyleImageMissingListener> imageMissingListeners = new CopyOnWriteArrayList<>();
    private final GestureDetector gestureDetector;
    private final MoveGestureDetector moveGestureDetector;
    private boolean moving;
    private boolean destroyed;
    private int maximumFps;

    public MapView(Context context) {
        this(context, new MapboxMapOptions());
    }

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        setWillNotDraw(false);
        mapboxMap = new MapboxMap(this, options == null ? null : options.getCamera());
        moveGestureDetector = new MoveGestureDetector(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mapboxMap.onTap(new PointF(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mapboxMap.onLongPress(new PointF(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!moving) {
                    moving = true;
                    mapboxMap.onMoveBegin(moveGestureDetector);
                }
                mapboxMap.onMove(moveGestureDetector, distanceX, distanceY);
                return true;
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) callback.onMapReady(mapboxMap);
        });
    }

    /* ---- lifecycle ---- */

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * The lifecycle calls here do nothing, while in the SDK they start, pause and stop the map's
     * rendering, and onCreate restores the camera state that onSaveInstanceState writes to the
     * Bundle.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The value is only kept here, while in the SDK it caps the frame rate at which the map is
     * drawn.
     */
    public void setMaximumFps(int maximumFps) {
        this.maximumFps = maximumFps;
    }

    /* ---- style events ---- */

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        styleLoadedListeners.add(listener);
    }

    public void removeOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        styleLoadedListeners.remove(listener);
    }

    public void addOnStyleImageMissingListener(OnStyleImageMissingListener listener) {
        imageMissingListeners.add(listener);
    }

    void notifyDidFinishLoadingStyle() {
        for (OnDidFinishLoadingStyleListener listener : styleLoadedListeners) listener.onDidFinishLoadingStyle();
    }

    void notifyStyleImageMissing(String id) {
        for (OnStyleImageMissingListener listener : imageMissingListeners) listener.onStyleImageMissing(id);
    }

    /* ---- touch and drawing ---- */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) return false;
        moveGestureDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving) {
            moving = false;
            mapboxMap.onMoveEnd(moveGestureDetector);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mapboxMap.draw(canvas);
    }
}
