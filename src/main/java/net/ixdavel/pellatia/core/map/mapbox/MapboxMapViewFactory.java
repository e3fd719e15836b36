/*
 * Builds and configures the single MapboxMapView the app shows and remembers it for getMapView.
 * The constructor initializes the map library on the MapLibre tile server, registers the layer
 * manager to hear about created views, and invalidates the map cache. createMapView then builds
 * the options, starting from the last known location or from the default locale's country, points
 * the library at the injected HTTP client, picks the style from the saved theme and links the new
 * view with the camera handler before calling onCreate on it.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.WellKnownTileServer;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;

import java.util.Locale;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Named;

import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.location.LocationDataSource;
import net.ixdavel.pellatia.core.location.utils.LocationUtils;
import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator;
import net.ixdavel.pellatia.core.map.infrastructure.MapView;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraUpdateBuilder;
import net.ixdavel.pellatia.core.map.layer.MapLayerManager;
import net.ixdavel.pellatia.core.map.mapbox.camera.MapboxCameraHandler;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxMapLayerManager;
import net.ixdavel.pellatia.core.map.style.MapStyle;
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;

import okhttp3.OkHttpClient;

public class MapboxMapViewFactory extends MapViewFactory {
    private static final boolean TILT_ENABLED = true;

    private final LocationDataSource locationDataSource;
    private final MapLayerManager mapLayerManager;
    /**
     * Requires the injected CameraHandler to be a MapboxCameraHandler; the constructor casts it
     * and fails with ClassCastException otherwise.
     */
    private final MapboxCameraHandler mapboxCameraHandler;
    private final MapboxListenerDelegate mapboxMapSurfaceListenerDelegate;
    private final MapStyleUrlProvider mapStyleUrlProvider;
    private final OkHttpClient okHttpClient;
    private Context context;
    /**
     * Holds the most recently created view; it is null until createMapView runs and is replaced by
     * each later call.
     */
    private MapboxMapView mapboxMapView;

    @Inject
    MapboxMapViewFactory(Context context,
                         LocationDataSource locationDataSource,
                         MapLayerManager mapLayerManager,
                         CameraHandler cameraHandler,
                         MapboxListenerDelegate mapboxMapSurfaceListenerDelegate,
                         MapStyleUrlProvider mapStyleUrlProvider,
                         @Named("MapHttpClient") OkHttpClient okHttpClient,
                         MapCacheInvalidator mapCacheInvalidator) {
        this.context = context;
        this.locationDataSource = locationDataSource;
        this.mapLayerManager = mapLayerManager;
        this.mapboxCameraHandler = (MapboxCameraHandler) cameraHandler;
        this.mapboxMapSurfaceListenerDelegate = mapboxMapSurfaceListenerDelegate;
        this.mapStyleUrlProvider = mapStyleUrlProvider;
        this.okHttpClient = okHttpClient;
        // The layer manager must also implement MapViewProvider.MapViewCreatedListener, or this
        // cast throws.
        addMapViewCreatedListener((MapViewProvider.MapViewCreatedListener) mapLayerManager);
        initializeMapbox();

        mapCacheInvalidator.invalidate(it -> null);
    }

    private void initializeMapbox() {
        // Passes no access token and selects the MapLibre tile server; createMapView repeats this
        // with whichever context it receives.
        Mapbox.getInstance(context, null, WellKnownTileServer.MapLibre);
    }

    @Override
    public MapView createMapView(Context context, Bundle savedInstanceState) {
        // Replaces the constructor's context, so later initialization and the view itself use the
        // caller's context.
        this.context = context;
        MapboxMapOptions options = getMapboxMapOptions();
        initializeMapbox();
        attachOKHttpClient();
        mapboxMapView = new MapboxMapView(
                this.context,
                Executors.newSingleThreadExecutor(),
                getStyleURL(),
                options,
                (MapboxMapLayerManager) mapLayerManager,
                mapboxCameraHandler,
                mapboxMapSurfaceListenerDelegate,
                mapStyleUrlProvider
        );
        // The camera handler gets the view before onCreate starts the asynchronous map load.
        mapboxCameraHandler.setMapView(mapboxMapView);
        mapboxMapView.onCreate(savedInstanceState);
        applyLayoutParams();
        onPostCreate();
        return mapboxMapView;
    }

    private void attachOKHttpClient() {
        try {
            // A failure to install the client is only logged, and the view is still created.
            HttpRequestUtil.setOkHttpClient(okHttpClient);
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
    }

    private void applyLayoutParams() {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the map fills
        // its parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        mapboxMapView.setLayoutParams(layoutParams);
    }

    private MapboxMapOptions getMapboxMapOptions() {
        MapboxMapOptions options = new MapboxMapOptions();
        options.compassEnabled(false);
        options.logoEnabled(false);
        options.attributionEnabled(false);
        options.tiltGesturesEnabled(TILT_ENABLED);

        // Only sets a starting camera when building one succeeds; otherwise the library's default
        // camera is used.
        CameraPosition cameraPosition = getCameraPosition(
                locationDataSource.getLocation()
        );
        if (cameraPosition != null) {
            options.camera(cameraPosition);
        }
        return options;
    }

    private CameraPosition getCameraPosition(Location currentLocation) {
        try {
            // Without a known location, fall back to the country of the default locale
            LatLng position = (currentLocation != null) ?
                    currentLocation.getLatLng() :
                    LocationUtils.getCountryProbeByLocal(Locale.getDefault()).getLatLng();

            return MapboxEntityConverter.convert(CameraUpdateBuilder.getNewInstance()
                    .setBearing(0.0)
                    .setZoom((currentLocation == null) ? 5.0 : CameraHandler.ZOOM_LEVEL_DEFAULT)
                    .setPosition(position)
                    .build(), null);
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
            return null;
        }
    }

    private String getStyleURL() {
        // Reads the saved theme preference; any theme other than DARK gets the light style URL.
        final AppThemeHandler.AppTheme selectedTheme = AppThemeHandler.AppTheme.fromInt(PreferenceManager.getInt("saved_app_theme"));
        if (selectedTheme == AppThemeHandler.AppTheme.DARK) {
            return mapStyleUrlProvider.getMapStyleUrl(MapStyle.DARK);
        } else {
            return mapStyleUrlProvider.getMapStyleUrl(MapStyle.LIGHT);
        }
    }

    @Override
    public MapView getMapView() {
        return mapboxMapView;
    }
}
