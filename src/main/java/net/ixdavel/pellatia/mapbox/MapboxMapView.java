/*
 * Wraps the Mapbox SDK map view behind the app's own map view interface. Camera work goes to a
 * camera controller, layers to a layer manager, and listener bookkeeping to a listener delegate.
 * The MapboxMap handle is null until getMapAsync, started in onCreate, triggers onMapReady. That
 * method stores the handle, loads the initial style and localizes place labels, then tells the
 * delegate the map is ready one second after the style loads. Most queries and setters check the
 * handle first and return null or false, or do nothing, before the map is ready. On destroy,
 * layers, listeners and navigation view mode are released before the SDK view itself.
 */
package net.ixdavel.pellatia.mapbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.map.infrastructure.FollowerModeChangeListener;
import net.ixdavel.pellatia.map.infrastructure.OnCameraIdleListener;
import net.ixdavel.pellatia.map.infrastructure.OnCameraMoveListener;
import net.ixdavel.pellatia.map.infrastructure.OnMapClickListener;
import net.ixdavel.pellatia.map.infrastructure.OnMapLongClickListener;
import net.ixdavel.pellatia.map.infrastructure.OnMapReadyListener;
import net.ixdavel.pellatia.map.infrastructure.OnMoveListener;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.map.style.MapStyle;
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider;
import net.ixdavel.pellatia.mapbox.camera.MapboxCameraController;
import net.ixdavel.pellatia.mapbox.layer.MapboxMapLayerManager;
import net.ixdavel.pellatia.mapbox.localization.MapStyleLocalizer;

import org.apache.commons.lang3.ArrayUtils;

public class MapboxMapView extends MapView implements net.ixdavel.pellatia.map.infrastructure.MapView, OnMapReadyCallback {

    /**
     * Layer ids whose labels are switched to the device locale once the initial style has loaded;
     * layers outside this list keep the style's own text.
     */
    private final String[] LOCALIZABLE_LAYERS = new String[] {"place_neighbourhood","place_state","place_city","place_town","place_village","country_1","country_2","country_3","continent"};

    /**
     * Set only in onMapReady and null before that, which is what getMapSurfaceCreated and the null
     * checks below test.
     */
    private MapboxMap mapboxMap;
    /**
     * Runs the bounds building in showAllOfRoute off the calling thread. The factory supplies a
     * single-thread executor, so requests run one after another in submission order.
     */
    private final Executor executor;
    private final MapboxMapLayerManager mapLayerManager;
    private final MapboxListenerDelegate mapboxListenerDelegate;
    /**
     * Style URL loaded in onMapReady; setMapStyle later swaps styles without changing this field.
     */
    private final String styleUrl;
    private final CameraController mapboxCameraController;
    private final MapStyleUrlProvider mapStyleUrlProvider;

    //region life cycle

    public MapboxMapView(Context context,
                         Executor executor,
                         String styleUrl,
                         MapboxMapOptions mapboxMapOptions,
                         MapboxMapLayerManager mapboxMapLayerManager,
                         MapboxCameraController mapboxCameraController,
                         MapboxListenerDelegate mapboxListenerDelegate,
                         MapStyleUrlProvider mapStyleUrlProvider) {
        super(context, mapboxMapOptions);
        this.executor = executor;
        this.styleUrl = styleUrl;
        mapLayerManager = mapboxMapLayerManager;
        this.mapboxCameraController = mapboxCameraController;
        this.mapboxListenerDelegate = mapboxListenerDelegate;
        this.mapStyleUrlProvider = mapStyleUrlProvider;
    }

    //endregion

    //region mapbox

    @Override
    public CameraController getCameraController() {
        return mapboxCameraController;
    }

    /**
     * Passes the inset to the camera as padding in left, top, right, bottom order; unlike the zoom
     * setters it is not guarded by the map being ready.
     */
    @Override
    public void setMapInset(int left, int top, int right, int bottom) {
        mapboxCameraController.setInsetPadding(new CameraUpdate.Padding(left, top, right, bottom));
    }

    /**
     * Before the map is ready the call is dropped rather than stored, so a range set too early
     * never takes effect.
     */
    @Override
    public void setZoomRange(float minZoom, float maxZoom) {
        if(mapboxMap != null) {
            mapboxMap.setMinZoomPreference(minZoom);
            mapboxMap.setMaxZoomPreference(maxZoom);
        }
    }

    /**
     * Restores the range 0.0 to 25.5, setting the maximum first.
     */
    @Override
    public void resetZoomRange() {
        if(mapboxMap != null) {
            mapboxMap.setMaxZoomPreference(25.5);
            mapboxMap.setMinZoomPreference(0.0);
        }
    }

    @Override
    public Length getDistancePerPixels(int pixels) {
        // Returns null until the map is ready and once it is destroyed. The scale is taken at the
        // map centre's latitude, e.g. 0.5 m/px * 200 px = 100 m.
        return mapboxMap != null && !isDestroyed()
                ? Length.Companion.fromMeters(
                    pixels * getMapboxMap().getProjection().getMetersPerPixelAtLatitude(getMapCenter().getLatitude()))
                : null;
    }

    @Override
    public void addFollowerModeChangeListener(FollowerModeChangeListener listener) {
        mapboxCameraController.addFollowerModeChangeListener(listener);
    }

    /**
     * Projects the centre of the whole screen, not of this view; a 1080 x 1920 screen gives the
     * point (540, 960). Returns null before the map is ready or after destruction.
     */
    @Override
    public LatLng getMapCenter() {
        if(mapboxMap == null || isDestroyed())
            return null;
        int screenHeight = WindowUtils.getScreenHeight(getContext());
        int width = WindowUtils.getScreenWidth(getContext());
        PointF screenCenter = new PointF(width * 0.5f, screenHeight * 0.5f);
        return MapboxEntityConverter.convert(
                getMapboxMap()
                        .getProjection()
                        .fromScreenLocation(screenCenter));
    }

    /**
     * Only the point itself is null-checked; the projection is read from the map handle directly.
     */
    @Override
    public LatLng getLocationFromScreenPoint(Point screenPoint) {
        if(screenPoint == null)
            return null;

        return MapboxEntityConverter.convert(
                getMapboxMap()
                        .getProjection()
                        .fromScreenLocation(
                                new PointF(screenPoint.x, screenPoint.y)));
    }

    /**
     * A position counts as visible when its projected point lies inside the screen rectangle,
     * edges included: on a 1080 x 1920 screen, (1080, 0) is visible and (1081, 0) is not. Returns
     * false while the map handle is null.
     */
    @Override
    public boolean isVisibleOnMap(net.ixdavel.multiplatform.core.model.LatLng position) {
        boolean on = false;
        if(getMapboxMap() != null) {
            int screenHeight = WindowUtils.getScreenHeight(getContext());
            int width = WindowUtils.getScreenWidth(getContext());

            Projection projection = getMapboxMap().getProjection();
            PointF current = projection.toScreenLocation(MapboxEntityConverter.convert(position));
            if (current.x >= 0 && current.y >= 0 && current.x <= width && current.y <= screenHeight) {
                on = true;
            }
        }
        return on;
    }

    /**
     * Ignored before the map is ready or when the requested style already matches the current one;
     * any style other than DARK loads the LIGHT URL.
     */
    @Override
    public void setMapStyle(MapStyle mapStyle) {
        if (!getMapSurfaceCreated())
            return;

        if (mapStyle == getAppliedMapStyle())
            return;

        GMLog.INSTANCE.d("set map mapStyle: " + mapStyle);

        switch (mapStyle){
            case DARK:
                getMapboxMap().setStyle(mapStyleUrlProvider.getMapStyleUrl(MapStyle.DARK));
                break;
            default:
                getMapboxMap().setStyle(mapStyleUrlProvider.getMapStyleUrl(MapStyle.LIGHT));
                break;
        }
    }

    /**
     * Returns DARK only when the current style URL equals the dark URL. Any exception while
     * reading it counts as LIGHT, so setMapStyle then skips a request for LIGHT.
     */
    private MapStyle getAppliedMapStyle() {
        try {
            if(getMapboxMap().getStyle().getUrl().equals(mapStyleUrlProvider.getMapStyleUrl(MapStyle.DARK))) {
                return MapStyle.DARK;
            }else{
                return MapStyle.LIGHT;
            }
        } catch (Exception e) {
            return MapStyle.LIGHT;
        }

    }

    @Override
    public boolean getMapSurfaceCreated() {
        return mapboxMap != null;
    }

    /**
     * Runs on the executor and keeps the waypoints from startIndex to the end, then fits the
     * camera to their positions. Five waypoints with startIndex 2 give waypoints 2, 3 and 4.
     * ArrayUtils.subarray clamps the indices, so a startIndex past the end gives an empty list.
     */
    @Override
    public void showAllOfRoute(Route route, int startIndex, LatLng currentPosition) {
        executor.execute(() -> {
            Route.Waypoint[] waypoints = route.getWaypoints().toArray(new Route.Waypoint[] {});
            Route.Waypoint[] remainingRoute = ArrayUtils.subarray(waypoints, startIndex, route.getWaypoints().size());

            List<LatLng> bounds = new ArrayList<>();

            for (Route.Waypoint waypoint : remainingRoute) {
                bounds.add(waypoint.getLatLng());
            }

            mapboxCameraController.showAllOfGeoPositions(bounds);
        });
    }

    /**
     * A null list is ignored; an empty list is still passed on to the camera controller.
     */
    @Override
    public void showAllPositions(List<LatLng> positions) {
        if (positions != null) {
            mapboxCameraController.showAllOfGeoPositions(positions);
        }
    }

    /**
     * Before the map is ready nothing happens and the callback is never invoked; otherwise the SDK
     * snapshot bitmap is handed to the Kotlin callback.
     */
    @Override
    public void requestScreenshot(Function1<? super Bitmap, Unit> callback) {
        if(!getMapSurfaceCreated())
            return;

        mapboxMap.snapshot(callback::invoke);
    }

    @Override
    public void setMaxFps(int maxFps) {
        setMaximumFps(maxFps);
    }

    //endregion

    //region initialize

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // The delegate receives the map right away, before the style has loaded. Localization runs
        // inside the style callback before readiness is forwarded, so ready listeners fire only
        // after labels are localized.
        this.mapboxMap = mapboxMap;
        this.mapboxListenerDelegate.setMapboxMap(mapboxMap);

        this.mapboxMap.setStyle(styleUrl, style -> {
            adjustMapLanguage();
            forwardMapReadyCallback();
        });
    }

    /**
     * Reads the currently loaded style and changes nothing if none is available; the locale used
     * is the default at the moment the style finishes loading.
     */
    private void adjustMapLanguage(){
        Style style = this.mapboxMap.getStyle();

        if(style != null) {
            MapStyleLocalizer.INSTANCE.applyLocale(Locale.getDefault(), style, Arrays.asList(LOCALIZABLE_LAYERS));
        }
    }

    public MapboxMap getMapboxMap() {
        return this.mapboxMap;
    }

    /**
     * Posts to this view's message queue, so readiness reaches the delegate on the UI thread one
     * second after the style loads. The handle passed is whatever the field holds at that moment.
     */
    private void forwardMapReadyCallback() {
        this.postDelayed(() -> mapboxListenerDelegate.onMapReady(this.getMapboxMap()), TimeUnit.SECONDS.toMillis(1));
    }

    //endregion

    //region map view life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the asynchronous map setup that ends in onMapReady, with this view as the
        // callback.
        getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Full teardown: releases layers and listeners and also destroys the SDK view.
     */
    @Override
    public void onDestroy() {
        onDestroy(true);
    }

    @Override
    public void onDestroy(boolean forwardCall) {
        // Teardown of layers and listeners runs only once the map has become ready, while
        // super.onDestroy is called either way. Passing false for forwardCall releases layers,
        // listeners and navigation view mode but leaves the underlying map view alive.
        if(getMapSurfaceCreated()) {
            mapLayerManager.onDestroy();
            if(mapboxListenerDelegate != null) {
                mapboxListenerDelegate.removeAllListeners();
            }
            mapboxCameraController.disableNavigationViewMode();
        }
        if(forwardCall) {
            super.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    //endregion

    //region map listening

    @Override
    public void addOnMapReadyListener(OnMapReadyListener onMapReadyListener) {
        // Registration and removal of every listener kind go through the delegate. It received the
        // map in onMapReady, and onDestroy drops all its listeners once the map is ready.
        mapboxListenerDelegate.addOnMapReadyListener(onMapReadyListener);
    }

    @Override
    public void addOnMoveListener(OnMoveListener onMoveListener) {
        mapboxListenerDelegate.addOnMoveListener(onMoveListener);
    }

    @Override
    public void addOnMapClickListener(OnMapClickListener onMapClickListener) {
        mapboxListenerDelegate.addOnMapClickListener(onMapClickListener);
    }

    @Override
    public void addOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        mapboxListenerDelegate.addOnMapLongClickListener(onMapLongClickListener);
    }

    @Override
    public void addOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) {
        mapboxListenerDelegate.addOnCameraMoveListener(onCameraMoveListener);
    }

    @Override
    public void addOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        mapboxListenerDelegate.addOnCameraIdleListener(onCameraIdleListener);
    }

    @Override
    public void removeOnMapReadyListener(OnMapReadyListener onMapReadyListener) {
        mapboxListenerDelegate.removeOnMapReadyListener(onMapReadyListener);
    }

    @Override
    public void removeOnMoveListener(OnMoveListener onMoveListener) {
        mapboxListenerDelegate.removeOnMoveListener(onMoveListener);
    }

    @Override
    public void removeOnMapClickListener(OnMapClickListener onMapClickListener) {
        mapboxListenerDelegate.removeOnMapClickListener(onMapClickListener);
    }

    @Override
    public void removeOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        mapboxListenerDelegate.removeOnMapLongClickListener(onMapLongClickListener);
    }

    @Override
    public void removeOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) {
        mapboxListenerDelegate.removeOnCameraMoveListener(onCameraMoveListener);
    }

    @Override
    public void removeOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        mapboxListenerDelegate.removeOnCameraIdleListener(onCameraIdleListener);
    }

    /**
     * Catches Error, not Exception, thrown by the SDK's touch handling and reports it to analytics
     * with no extra attributes. It then returns false, so the event counts as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Error e) {
            GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
            return false;
        }
    }

}
