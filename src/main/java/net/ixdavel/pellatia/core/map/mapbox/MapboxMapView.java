/*
 * Wraps the Mapbox map view as the app's own map-view interface, so callers never touch the Mapbox
 * types directly. onCreate starts getMapAsync(this), and onMapReady later stores the MapboxMap,
 * hands it to the listener delegate, loads the initial style, localizes place labels and then, one
 * second later, tells ready listeners. Many methods check that mapboxMap is set first, because
 * before onMapReady it is null. Listener registration goes to MapboxListenerDelegate, camera work
 * goes to the camera handler, and onDestroy tears both down together with the layer manager.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;

import com.mapbox.mapboxsdk.maps.AttributionDialogManager;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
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
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraIdleListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraMoveListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnMapClickListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnMapLongClickListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnMoveListener;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.mapbox.camera.MapboxCameraHandler;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxMapLayerManager;
import net.ixdavel.pellatia.core.map.mapbox.localization.MapStyleLocalizer;
import net.ixdavel.pellatia.core.map.style.MapStyle;
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.core.utils.WindowUtils;

import org.apache.commons.lang3.ArrayUtils;

public class MapboxMapView extends MapView
        implements net.ixdavel.pellatia.core.map.infrastructure.MapView, OnMapReadyCallback {
    /**
     * Upper and lower zoom bounds that resetZoomRange restores after setZoomRange has narrowed
     * them.
     */
    private static final double MAX_ZOOM = 25.5;
    private static final double MIN_ZOOM = 0;
    /**
     * Stays null until onMapReady runs; getMapSurfaceCreated reports readiness by checking this
     * field.
     */
    private MapboxMap mapboxMap;
    /**
     * Runs the waypoint collection in showAllOfRoute away from the calling thread.
     */
    private final Executor executor;
    /**
     * The style loaded once in onMapReady; later theme switches go through setMapStyle instead.
     */
    private final String styleUrl;
    private final MapboxMapLayerManager mapLayerManager;
    private final CameraHandler mapboxCameraHandler;
    private final MapboxListenerDelegate mapboxListenerDelegate;
    private final MapStyleUrlProvider mapStyleUrlProvider;
    /**
     * Style layer ids whose labels adjustMapLanguage hands to the localizer for the device's
     * default locale.
     */
    private final String[] LOCALIZABLE_LAYERS = {
            "place_neighbourhood",
            "place_state",
            "place_city",
            "place_town",
            "place_village",
            "country_1",
            "country_2",
            "country_3",
            "continent"
    };

    public MapboxMapView(
            Context context,
            Executor executor,
            String styleUrl,
            MapboxMapOptions options,
            MapboxMapLayerManager mapLayerManager,
            MapboxCameraHandler mapboxCameraHandler,
            MapboxListenerDelegate mapboxListenerDelegate,
            MapStyleUrlProvider mapStyleUrlProvider) {
        super(context, options);
        this.executor = executor;
        this.styleUrl = styleUrl;
        this.mapLayerManager = mapLayerManager;
        this.mapboxCameraHandler = mapboxCameraHandler;
        this.mapboxListenerDelegate = mapboxListenerDelegate;
        this.mapStyleUrlProvider = mapStyleUrlProvider;
    }

    @Override
    public void setZoomRange(float minZoom, float maxZoom) {
        // Before the map is ready the call is ignored, so the range is not remembered for later.
        if (mapboxMap != null) {
            mapboxMap.setMinZoomPreference(minZoom);
            mapboxMap.setMaxZoomPreference(maxZoom);
        }
    }

    @Override
    public void resetZoomRange() {
        if (mapboxMap != null) {
            mapboxMap.setMaxZoomPreference(MAX_ZOOM);
            mapboxMap.setMinZoomPreference(MIN_ZOOM);
        }
    }

    @Override
    public Length getDistancePerPixels(int numPixel) {
        // Scales by the meters per pixel at the map center's latitude, for example 2.5 m/px times
        // 40 px gives 100 m. Returns null before the map is ready or after the view is destroyed.
        if (mapboxMap != null && !isDestroyed()) {
            double metersPerPixelAtLatitude = mapboxMap.getProjection()
                    .getMetersPerPixelAtLatitude(getMapCenter().getLatitude());
            return Length.Companion.fromMeters(metersPerPixelAtLatitude * numPixel);
        } else {
            return null;
        }
    }

    @Override
    public void addFollowerModeChangeListener(FollowerModeChangeListener followerModeChangeListener) {
        mapboxCameraHandler.addFollowerModeChangeListener(followerModeChangeListener);
    }

    @Override
    public void removeFollowerModeChangeListener(FollowerModeChangeListener followerModeChangeListener) {
        mapboxCameraHandler.removeFollowerModeChangeListener(followerModeChangeListener);
    }

    @Override
    public LatLng getMapCenter() {
        if (mapboxMap != null && !isDestroyed()) {
            int screenHeight = WindowUtils.getScreenHeight(getContext());
            int screenWidth = WindowUtils.getScreenWidth(getContext());
            PointF screenLocationOfMapCenter = new PointF(screenWidth * 0.5f, screenHeight * 0.5f);
            return MapboxEntityConverter
                    .convert(mapboxMap.getProjection().fromScreenLocation(screenLocationOfMapCenter));
        }
        return null;
    }

    @Override
    public LatLng getLocationFromScreenPoint(Point point) {
        // Only a null point is guarded here; for any other point the map must already be ready.
        if (point == null) {
            return null;
        }
        return MapboxEntityConverter.convert(mapboxMap.getProjection().fromScreenLocation(new PointF(point.x, point.y)));
    }

    @Override
    public boolean isVisibleOnMap(LatLng latLng) {
        boolean result = false;
        if (mapboxMap != null) {
            int screenHeight = WindowUtils.getScreenHeight(getContext());
            int screenWidth = WindowUtils.getScreenWidth(getContext());
            PointF screenPoint = mapboxMap.getProjection().toScreenLocation(MapboxEntityConverter.convert(latLng));
            // The bounds are inclusive and use the screen size: on a 1080 px wide screen x = 1080
            // counts as visible and x = -1 does not. Before the map is ready the answer is always
            // false.
            result = screenPoint.x >= 0f && screenPoint.y >= 0f && screenPoint.x <= screenWidth && screenPoint.y <= screenHeight;
        }
        return result;
    }

    @Override
    public CameraHandler getCameraHandler() {
        return mapboxCameraHandler;
    }

    @Override
    public void setMapStyle(MapStyle mapStyle) {
        // Returns early when the map is not ready or when the requested style's URL is already
        // applied, so no redundant style reload happens.
        if (!getMapSurfaceCreated() || mapStyle == getAppliedMapStyle()) return;
        LogUtilsKt.gmLogDebug(this, () -> "set map mapStyle: " + mapStyle);

        // Any value other than DARK, including values added later, falls through to the LIGHT URL.
        switch (mapStyle) {
            case DARK:
                getMapboxMap().setStyle(mapStyleUrlProvider.getMapStyleUrl(MapStyle.DARK));
                break;
            case LIGHT:
            default:
                getMapboxMap().setStyle(mapStyleUrlProvider.getMapStyleUrl(MapStyle.LIGHT));
        }
    }

    private MapStyle getAppliedMapStyle() {
        // Compares the current style URL with the dark URL. Any failure while reading it, such as
        // having no style yet, counts as LIGHT, so a LIGHT request is then skipped.
        try {
            String url = getMapboxMap().getStyle().getUrl();
            if (url.equals(mapStyleUrlProvider.getMapStyleUrl(MapStyle.DARK))) {
                return MapStyle.DARK;
            }
            return MapStyle.LIGHT;
        } catch (Exception e) {
            return MapStyle.LIGHT;
        }
    }

    @Override
    public boolean getMapSurfaceCreated() {
        return mapboxMap != null;
    }

    @Override
    public void showAllOfRoute(Route route, int currentIndex, LatLng pinPoint) {
        // The camera handler is called from the executor's thread, not from the caller's thread.
        executor.execute(() -> {
            // Keeps the waypoints from currentIndex to the end. For example, 5 waypoints with
            // index 2 keep waypoints 2, 3 and 4; an index at or past the size gives an empty list,
            // and ArrayUtils.subarray treats a negative index as 0.
            Route.Waypoint[] subWaypoints = ArrayUtils.subarray(route.getWaypoints().toArray(new Route.Waypoint[0]), currentIndex, route.getWaypoints().size());
            List<LatLng> positions = new ArrayList<>();
            for (Route.Waypoint waypoint : subWaypoints) {
                positions.add(waypoint.getLatLng());
            }
            mapboxCameraHandler.showAllOfGeoPositions(positions);
        });
    }

    @Override
    public void showAllPositions(List<LatLng> positions) {
        if (positions != null) {
            mapboxCameraHandler.showAllOfGeoPositions(positions);
        }
    }

    @Override
    public void requestScreenshot(Function1<? super Bitmap, Unit> callback) {
        if (getMapSurfaceCreated()) {
            // The callback is never invoked if the map is not ready yet.
            mapboxMap.snapshot(bitmap -> callback.invoke(bitmap));
        }
    }

    @Override
    public void setMaxFps(int maxFps) {
        setMaximumFps(maxFps);
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // The map is stored and given to the delegate before the style loads. Ready listeners are
        // only notified from the style-loaded callback, after the labels have been localized.
        this.mapboxMap = mapboxMap;
        mapboxListenerDelegate.setMapboxMap(mapboxMap);
        this.mapboxMap.setStyle(styleUrl, style -> {
            adjustMapLanguage();
            forwardMapReadyCallback();
        });
    }

    private void adjustMapLanguage() {
        // Does nothing when no style is loaded.
        Style style = mapboxMap.getStyle();
        if (style != null) {
            MapStyleLocalizer.INSTANCE.applyLocale(Locale.getDefault(), style, Arrays.asList(LOCALIZABLE_LAYERS));
        }
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    private void forwardMapReadyCallback() {
        // Posts to this view's handler with a 1000 ms delay, so listeners run on the UI thread one
        // second after the style has loaded.
        postDelayed(
                () -> mapboxListenerDelegate.onMapReady(mapboxMap),
                TimeUnit.SECONDS.toMillis(1)
        );
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the asynchronous map load that ends in onMapReady; methods that need mapboxMap do
        // nothing, or return null or false, until it completes.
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

    @Override
    public void onDestroy() {
        // The plain lifecycle call always does a full destroy.
        onDestroy(true);
    }

    @Override
    public void onDestroy(boolean fullDestroy) {
        // Listeners, layers and navigation camera mode are torn down only once the map became
        // ready, while super.onDestroy runs either way. With fullDestroy false, the underlying
        // MapView stays alive.
        if (getMapSurfaceCreated()) {
            mapLayerManager.onDestroy();
            if (mapboxListenerDelegate != null) {
                mapboxListenerDelegate.removeAllListeners();
            }
            mapboxCameraHandler.disableNavigationViewMode();
        }
        if (fullDestroy) {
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

    @Override
    public void addOnMapReadyListener(OnMapReadyListener onMapReadyListener) {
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

    @Override
    public void setMapInset(int left, int top, int right, int bottom) {
        // Passes the insets in left, top, right, bottom order as camera padding.
        mapboxCameraHandler.setInsetPadding(new CameraUpdate.Padding(left, top, right, bottom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An Error thrown by the base touch handling is posted to analytics with no extra
        // attributes, and the event is then reported as not handled. Exceptions are not caught and
        // still propagate.
        try {
            return super.onTouchEvent(event);
        } catch (Error e) {
            GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
        }
        return false;
    }

    @Override
    public void showAttributionDialog() {
        if (mapboxMap != null) {
            // Opens the attribution dialog by simulating a click on this view; nothing happens
            // before the map is ready.
            AttributionDialogManager attributionDialogManager = new AttributionDialogManager(getContext(), mapboxMap);
            attributionDialogManager.onClick(this);
        }
    }
}
