/*
 * Builds and holds the MapboxMapView. Construction initializes the Mapbox singleton with the
 * MapLibre tile server and registers the layer manager to hear about created map views.
 * createMapView switches to the supplied context, re-initializes the SDK and installs the injected
 * HTTP client. It then builds the map options with an initial camera from the stored location,
 * picks the style URL from the saved theme, links the camera controller back to the view, calls
 * onCreate on the view and runs onPostCreate. getMapView returns the most recently created view,
 * or null before the first call.
 */
package net.ixdavel.pellatia.mapbox;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.WellKnownTileServer;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;

import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Named;

import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.location.persistence.LocationStorage;
import net.ixdavel.pellatia.map.infrastructure.MapView;
import net.ixdavel.pellatia.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraUpdateBuilder;
import net.ixdavel.pellatia.map.layer.MapLayerManager;
import net.ixdavel.pellatia.map.style.MapStyle;
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider;
import net.ixdavel.pellatia.mapbox.camera.MapboxCameraController;
import net.ixdavel.pellatia.mapbox.layer.MapboxMapLayerManager;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;

import okhttp3.OkHttpClient;

/**
 * Creates a MapView
 */
public class MapboxMapViewFactory extends MapViewFactory {

    //region properties

    private static final boolean TILT_ENABLED = true;
    /**
     * Replaced on every createMapView call; only the latest view is kept.
     */
    private MapboxMapView mapboxMapView;
    /**
     * Starts as the injected context and is overwritten by each createMapView call, so the options
     * and the view are built with the caller's context.
     */
    private Context context;
    private final MapLayerManager mapLayerManager;
    private final MapboxListenerDelegate mapboxMapSurfaceListenerDelegate;
    private final LocationStorage locationStorage;
    private final MapboxCameraController mapboxCameraController;
    private final MapStyleUrlProvider mapStyleUrlProvider;

    private AppThemeProvider appThemeProvider;
    private OkHttpClient okHttpClient;

    //endregion

    @Inject
    MapboxMapViewFactory(Context context,
                         LocationStorage locationStorage,
                         MapLayerManager mapLayerManager,
                         CameraController cameraController,
                         MapboxListenerDelegate mapboxMapSurfaceListenerDelegate,
                         MapStyleUrlProvider mapStyleUrlProvider,
                         AppThemeProvider appThemeProvider,
                         @Named("MapHttpClient") OkHttpClient okHttpClient) {
        this.context = context;
        this.mapLayerManager = mapLayerManager;
        // The injected controller and layer manager must be the Mapbox implementations, and the
        // layer manager must also implement MapViewCreatedListener; otherwise these casts throw
        // ClassCastException.
        this.mapboxCameraController = (MapboxCameraController) cameraController;
        this.mapboxMapSurfaceListenerDelegate = mapboxMapSurfaceListenerDelegate;
        this.locationStorage = locationStorage;
        this.mapStyleUrlProvider = mapStyleUrlProvider;
        this.appThemeProvider = appThemeProvider;
        this.okHttpClient = okHttpClient;
        addMapViewCreatedListener(((MapViewProvider.MapViewCreatedListener) mapLayerManager));

        initializeMapbox();
    }

    private void initializeMapbox() {
        // Passes null as the access token and selects the MapLibre tile server.
        Mapbox.getInstance(context, null, WellKnownTileServer.MapLibre);
    }

    //region create

    @Override
    public View createMapView(Context context, Bundle savedInstanceState) {
        // Assigned first because getMapboxMapOptions converts the attribution margins with this
        // context.
        this.context = context;
        MapboxMapOptions mapboxMapOptions = getMapboxMapOptions();
        initializeMapbox();
        // Installed before the view is constructed, so the new view's map requests use the named
        // client.
        attachOKHttpClient();
        // Each view gets its own single-thread executor, which it uses for route bounds work.
        mapboxMapView = new MapboxMapView(
                this.context,
                Executors.newSingleThreadExecutor(),
                getStyleURL(),
                mapboxMapOptions,
                (MapboxMapLayerManager) mapLayerManager,
                mapboxCameraController,
                mapboxMapSurfaceListenerDelegate,
                mapStyleUrlProvider);
        mapboxCameraController.setMapView(mapboxMapView); //TODO avoid circular dependency
        // onCreate only starts getMapAsync, so the view's onMapReady follows later; layout params
        // and onPostCreate are applied right after, without waiting for it.
        mapboxMapView.onCreate(savedInstanceState);
        applyLayoutParams();
        onPostCreate();
        return mapboxMapView;
    }

    /**
     * A failure is logged and creation continues without the injected client.
     */
    private void attachOKHttpClient(){
        try {
            HttpRequestUtil.setOkHttpClient(okHttpClient);
        } catch (Exception e){
            GMLog.INSTANCE.e(e);
        }
    }

    private void applyLayoutParams() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mapboxMapView.setLayoutParams(layoutParams);
    }

    private MapboxMapOptions getMapboxMapOptions() {
        MapboxMapOptions mapboxMapOptions = new MapboxMapOptions();
        mapboxMapOptions.compassEnabled(false);
        mapboxMapOptions.logoEnabled(false);
        mapboxMapOptions.attributionEnabled(true);
        // Margins are given in left, top, right, bottom order: 16 converted by pxFromDp on the
        // left and bottom, and none on top and right.
        mapboxMapOptions.attributionMargins(new int[]{
                WindowUtils.pxFromDp(context, 16), 0, 0, WindowUtils.pxFromDp(context, 16)
        });

        mapboxMapOptions.tiltGesturesEnabled(TILT_ENABLED);
        CameraPosition cameraPosition = getCameraPosition(locationStorage.load());

        // When no camera position could be built, the options keep the SDK's default camera.
        if(cameraPosition != null)
            mapboxMapOptions.camera(cameraPosition);

        return mapboxMapOptions;
    }

    /**
     * Builds the start camera with bearing 0 at the stored location, or at LatLng(52, 9) when
     * nothing is stored; any exception is logged and yields null.
     */
    private CameraPosition getCameraPosition(Location location) {
        try {
            return MapboxEntityConverter.convert(
                    CameraUpdateBuilder.getNewInstance()
                            .setZoom(14)
                            .setBearing(0)
                            .setZoom(9)
                            .setPosition(location == null ? new LatLng(52, 9) : location.getLatLng())
                            .build(), null);
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
            return null;
        }
    }

    private String getStyleURL(){
        // Only a saved DARK theme selects the dark style; any other value that fromInt returns
        // selects the light one.
        AppThemeHandler.AppTheme appTheme = AppThemeHandler.AppTheme.fromInt(PreferenceManager.getInt("saved_app_theme"));
        return appTheme == AppThemeHandler.AppTheme.DARK ?
                mapStyleUrlProvider.getMapStyleUrl(MapStyle.DARK) :
                mapStyleUrlProvider.getMapStyleUrl(MapStyle.LIGHT);
    }

    //endregion

    @Override
    public MapView getMapView() {
        return mapboxMapView;
    }
}
