/*
 * Assembles a map view for Robolectric tests from the camera handler and layer manager that
 * MapboxMapModule provides, then attaches it to an activity and moves the main looper on. All
 * building happens in the constructor, in a fixed order: preferences first, then the camera
 * handler and the layer manager, which the view factory then takes in. Afterwards, callers step
 * time with idle, so work the map posts with a delay runs only when they move the clock.
 */
package net.ixdavel.pellatia.core.map.mapbox

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.location.LocationDataSource
import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.map.layer.MapLayer
import net.ixdavel.pellatia.core.map.layer.MapLayerManager
import net.ixdavel.pellatia.core.map.mapbox.camera.MapboxCameraHandler
import net.ixdavel.pellatia.core.map.style.GmMapStyleProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Builds the phone's map as MapboxMapModule and MapboxMapViewFactory join it, over the map SDK
 * stand-in, and lets the main looper run as the device would.
 */
class MapTestSetup(
    layers: List<MapLayer>,
    navigationCameraHandler: NavigationCameraHandler,
    val position: LatLng = LatLng(50.94, 6.96),
) {
    /**
     * The application context, shared by the context provider and the factory; no activity context
     * is offered, so activityContext is always null.
     */
    val context: Context = ApplicationProvider.getApplicationContext()
    private val contextProvider = object : ContextProvider {
        override val applicationContext: Context = context
        override val activityContext: Context? = null
    }
    /**
     * Reports one fixed location, the constructor's position, to every consumer in every test.
     */
    private val locationDataSource = object : LocationDataSource {
        override val location = Location(latLng = position)
    }
    private val module = MapboxMapModule()
    val cameraHandler: MapboxCameraHandler
    val mapView: MapboxMapView
    val layerManager: MapLayerManager

    init {
        // PreferenceManager is global, so it is initialised before any handler is built, and again
        // for each setup.
        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
        val handler: CameraHandler = module.provideCameraHandler(contextProvider, locationDataSource, navigationCameraHandler)
        // Tests call Mapbox-specific methods on it, so the provided handler must be a
        // MapboxCameraHandler; any other type fails here with a ClassCastException.
        cameraHandler = handler as MapboxCameraHandler
        layerManager = module.provideMapLayerManager(
            contextProvider, Handler(Looper.getMainLooper()), Executor { it.run() }, module.provideMapboxMapDelegate(), layers
        )
        val factory = MapboxMapViewFactory(
            context, locationDataSource, layerManager, handler, module.provideMapSurfaceListenerDelegate(),
            GmMapStyleProvider(), OkHttpClient(), object : MapCacheInvalidator {
                // Answers every request at once with false and clears nothing.
                override fun invalidate(onInvalidated: (Boolean) -> Unit) = onInvalidated(false)
            }
        )
        mapView = factory.createMapView(context, null) as MapboxMapView
        // shown in an activity, as the map screen shows it
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(mapView)
        // map ready, style loaded, and the delayed ready notification that attaches the layers
        idle(2000)
    }

    /**
     * Advances the main looper's clock by millis and runs each task that falls due within that
     * span; idle(2000) covers tasks posted up to two seconds ahead.
     */
    fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}
