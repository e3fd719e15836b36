/*
 * Runs an Android Auto car session that shows a Mapbox map and drives screens, location updates
 * and navigation through the car lifecycle. Construction installs the car map with its observers,
 * an HTTP interceptor and a read-only tile store, then computes the required permissions and
 * registers the session as its own lifecycle observer, so the onCreate, onResume and onDestroy
 * callbacks below run. onCreate prepares the screen navigator, navigation delegate, cluster
 * display and connection tracking, and onResume starts location updates once permissions are
 * granted. onCreateScreen chooses the first screen, and incoming intents pass through
 * intentHandlers, whose results replace the screen stack with a preview or search screen.
 * onDestroy undoes the setup and finishes the car app.
 */
package net.ixdavel.pellatia.feature.androidauto.system.core

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.mapbox.common.HttpServiceFactory
import com.mapbox.common.HttpServiceInterceptorInterface
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ContextMode
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapOptions
import com.mapbox.maps.ResourceOptionsManager
import com.mapbox.maps.TileStoreUsageMode
import com.mapbox.maps.extension.androidauto.MapboxCarMap
import com.mapbox.maps.extension.androidauto.MapboxCarMapEx

import java.util.ArrayList

import javax.inject.Named

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.location.provider.AndroidAutoLocationProvider
import net.ixdavel.pellatia.core.map.style.MapStyle
import net.ixdavel.pellatia.core.map.style.MapStyleUrlProvider
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.ClusterDisplayHandler
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationManagerDelegate
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.OnAutoDriveEnabledListener
import net.ixdavel.pellatia.feature.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.pellatia.feature.androidauto.map.layer.PreferenceLayerVisibilityHandler
import net.ixdavel.pellatia.feature.androidauto.map.location.CarLocationRenderer
import net.ixdavel.pellatia.feature.androidauto.system.disabler.MapboxMapTelemetryDisabler
import net.ixdavel.pellatia.feature.androidauto.system.intents.IntentHandler
import net.ixdavel.pellatia.feature.androidauto.system.notification.AndroidAutoNavigationNotificationHandler
import net.ixdavel.pellatia.feature.androidauto.ui.ScreenNavigator
import net.ixdavel.pellatia.feature.androidauto.ui.permission.PermissionsScreen
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.DashboardSuggestionHandler

class AndroidAutoSession(
    private val navigationSdk: NavigationSdk,
    private val intentHandlers: ArrayList<IntentHandler>,
    private val mapStyleUrlProvider: MapStyleUrlProvider,
    private val clusterDisplayHandler: ClusterDisplayHandler,
    private val navigationManagerDelegate: NavigationManagerDelegate,
    private val dashboardSuggestionHandler: DashboardSuggestionHandler,
    private val androidAutoConnectionProvider: AndroidAutoConnectionProvider,
    @Named("AndroidAutoLocationProvider")
    private val androidAutoLocationProvider: LocationProvider,
    @Named("MapLocationProvider")
    private val mapLocationProvider: LocationProvider,
    private var preferenceLayerVisibilityHandler: PreferenceLayerVisibilityHandler,
    private var cameraController: AndroidAutoCameraHandler,
    private val carLocationRenderer: CarLocationRenderer,
    private val androidAutoNavigationNotificationHandler: AndroidAutoNavigationNotificationHandler,
    private var mapLayerManager: AndroidAutoMapLayerManager,
    private val screenNavigator: ScreenNavigator,
    private var httpServiceInterceptorInterface: HttpServiceInterceptorInterface
) : Session(), DefaultLifecycleObserver, LocationProvider.LocationUpdateListener, OnAutoDriveEnabledListener {

    /**
     * Always holds coarse and fine location, plus POST_NOTIFICATIONS from API 33 (TIRAMISU) on;
     * hasNeededPermission requires every entry to be granted.
     */
    private val neededPermissions: Array<String>
    private val mapboxCarMap: MapboxCarMap

    /**
     * Recomputed on each read from carContext.isDarkMode, so a read made after a configuration
     * change returns the URL for the car's current mode.
     */
    private val mapStyleUri: String
        get() = mapStyleUrlProvider.getMapStyleUrl(
            if (carContext.isDarkMode) {
                MapStyle.DARK
            } else {
                MapStyle.LIGHT
            }
        )

    init {
        // The four managers passed to onCreated are attached to the car map, and the install
        // lambda returns the MapInitOptions the map is built with.
        mapboxCarMap = MapboxCarMapEx.mapboxMapInstaller(this)
            .onCreated(
                mapLayerManager,
                carLocationRenderer,
                cameraController,
                preferenceLayerVisibilityHandler
            )
            .install { carContext ->
                // Disable telemetry
                MapboxMapTelemetryDisabler.disable()

                // set the custom HTTP interceptor
                HttpServiceFactory.getInstance().setInterceptor(
                    httpServiceInterceptorInterface
                )

                // use the tile store in read-only mode
                ResourceOptionsManager.getDefault(
                    this@AndroidAutoSession.carContext,
                    ""
                ).update {
                    // Read-only usage lets the map read tiles already in the tile store without
                    // the store being changed by this map.
                    this.tileStoreUsageMode(TileStoreUsageMode.READ_ONLY)
                }

                // When the car location provider has no last known location, cameraOptions is null
                // and no starting camera is given.
                MapInitOptions(
                    context = carContext,
                    mapOptions = MapOptions.Builder().contextMode(ContextMode.SHARED).build(),
                    cameraOptions = androidAutoLocationProvider.lastKnownLocation?.let { getCameraOptions(it) },
                    styleUri = mapStyleUri
                )
            }

        // Built once at construction; the SDK check decides whether the notification permission is
        // added.
        neededPermissions = buildList {
            add("android.permission.ACCESS_COARSE_LOCATION")
            add("android.permission.ACCESS_FINE_LOCATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add("android.permission.POST_NOTIFICATIONS")
            }
        }.toTypedArray()

        // Register this Session as Lifecycle observer
        lifecycle.addObserver(this)
    }

    /**
     * Each setup step here is reversed in onDestroy: the navigator's listeners are removed, the
     * delegate is cleared and the notification handler is cleared.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        initScreenNavigator()

        navigationManagerDelegate.initialize(carContext)
        clusterDisplayHandler.initializeCarContext(carContext)

        val carConnection = CarConnection(carContext)
        // Observing with the session as owner ties the subscription to this lifecycle; each
        // connection-type change goes to onConnectionStateUpdated.
        carConnection.type.observe(this) { connectionState: Int ->
            onConnectionStateUpdated(connectionState)
        }
        androidAutoNavigationNotificationHandler.createNotificationChannel(carContext)
    }

    /**
     * Gives the navigator the car map and subscribes it to navigation start and stop events, so it
     * can switch screens when navigation begins or ends.
     */
    private fun initScreenNavigator() {
        screenNavigator.initScreenManager(mapboxCarMap)
        navigationSdk.addOnNavigationStoppedListener(screenNavigator)
        navigationSdk.addOnNavigationStartedListener(screenNavigator)
    }


    /**
     * Permissions are checked again on every resume, so location updates start here only once the
     * user has granted all of them.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (hasNeededPermission(carContext)) {
            initLocationProviders()
        }
        // Suggestions are refreshed on every resume, whether or not permissions are granted.
        dashboardSuggestionHandler.updateSuggestions(carContext)
    }

    /**
     * Registers the session for auto-drive and location callbacks and starts both providers;
     * stopLocationProviders undoes each of these four steps.
     */
    private fun initLocationProviders() {
        navigationManagerDelegate.addAutoDriveEnabledListener(this)
        androidAutoLocationProvider.addLocationUpdateListener(this)
        androidAutoLocationProvider.startLocationUpdates()
        mapLocationProvider.startLocationUpdates()
    }

    private fun stopLocationProviders() {
        navigationManagerDelegate.removeAutoDriveEnabledListener(this)
        androidAutoLocationProvider.removeLocationUpdateListener(this)
        androidAutoLocationProvider.stopLocationUpdates()
        mapLocationProvider.stopLocationUpdates()
    }


    /**
     * Point.fromLngLat takes longitude first, so latitude 48.1 and longitude 11.5 give Point(11.5,
     * 48.1), shown at zoom 14 and rotated to the location's heading.
     */
    private fun getCameraOptions(location: Location): CameraOptions {
        return CameraOptions.Builder()
            .center(Point.fromLngLat(location.latLng.longitude, location.latLng.latitude))
            .zoom(14.0)
            .bearing(location.heading)
            .build()
    }


    /**
     * Uses all, so a single missing permission makes the result false.
     */
    private fun hasNeededPermission(carContext: CarContext): Boolean {
        return neededPermissions.all { permission ->
            PermissionUtils.hasPermission(carContext, permission)
        }
    }

    /**
     * Only projection counts as connected; any other type sets false. Setting true makes the
     * provider broadcast close-activity.
     */
    internal fun onConnectionStateUpdated(connectionState: Int) {
        androidAutoConnectionProvider.isConnected = connectionState == CarConnection.CONNECTION_TYPE_PROJECTION
    }

    /**
     * If no car map surface exists yet, the call chain gives null and no style is loaded.
     */
    override fun onCarConfigurationChanged(newConfiguration: Configuration) {
        super.onCarConfigurationChanged(newConfiguration)
        // Reload the map style so it follows the car's current dark/light mode.
        mapboxCarMap.carMapSurface?.mapSurface?.mapboxMap?.loadStyleUri(mapStyleUri)
    }

    override fun onCreateScreen(intent: Intent): Screen {
        // The launching intent is handled once the returned screen is on the stack.
        if (hasNeededPermission(carContext)) {
            // Posting to the main looper defers handling until after this method has returned its
            // screen. When permissions are missing, the launching intent is not handled.
            Handler(Looper.getMainLooper()).post { handlerIntent(intent) }
        }
        // Three cases: permissions missing gives the permission screen, active navigation gives
        // the navigation screen, and anything else gives the suggestions screen.
        return if (!hasNeededPermission(carContext)) {
            // The suggestions screen is pushed beneath the permission screen, if a screen manager
            // exists.
            screenNavigator.screenManager?.push(screenNavigator.suggestionsScreen)
            PermissionsScreen(carContext) {
                // Granting permissions starts location updates right away, without waiting for the
                // next resume.
                initLocationProviders()
            }
        } else if (navigationSdk.navigationActive) {
            // Keep the suggestions screen below the navigation screen
            screenNavigator.screenManager?.push(screenNavigator.suggestionsScreen)
            screenNavigator.navigationScreen
        } else {
            screenNavigator.suggestionsScreen
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlerIntent(intent)

    }

    /**
     * Handlers are tried in list order. The first one that accepts the intent and handles it
     * without throwing ends the search. A handler that throws is logged and the next one is tried.
     * If no handler accepts the intent, nothing happens.
     */
    private fun handlerIntent(intent: Intent) {
        intentHandlers.forEach {
            if (it.canHandleIntent(intent)) {
                try {
                    // The callback may deliver a Result, which processIntentResult turns into a
                    // new screen.
                    it.handle(intent) { result ->
                        processIntentResult(result)
                    }
                    return
                } catch (e: Exception) {
                    GMLog.e(e)
                }
            }
        }
    }

    /**
     * Setting isConnected to false here sends no broadcast, since the setter only broadcasts for
     * true. The method ends by finishing the car app.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mapboxCarMap.clearObservers()
        androidAutoConnectionProvider.isConnected = false
        stopLocationProviders()
        lifecycle.removeObserver(this)
        navigationManagerDelegate.clear()
        navigationSdk.stopNavigation()
        navigationSdk.removeOnNavigationStoppedListener(screenNavigator)
        navigationSdk.removeOnNavigationStartedListener(screenNavigator)
        androidAutoNavigationNotificationHandler.clear()
        carContext.finishCarApp()
    }

    /**
     * Every location from the car provider is passed to the navigation SDK.
     */
    override fun onLocationUpdated(location: Location) {
        navigationSdk.updateLocation(location)
    }

    /**
     * The two Result types map to a preview screen for a routable and a search screen for a query.
     */
    private fun processIntentResult(result: IntentHandler.Result) {
        when (result) {
            is IntentHandler.Result.Preview -> {
                openScreen(screenNavigator.createPreviewScreen(result.routable))
            }

            is IntentHandler.Result.Search -> {
                openScreen(screenNavigator.createSearchScreen(result.query))
            }
        }
    }

    /**
     * Stops any active navigation, then pops to the root screen and pushes the new one, so the
     * stack is root plus this screen. If screenManager is null, the stack is left as it is.
     */
    private fun openScreen(screen: Screen) {
        if (navigationSdk.navigationActive)
            navigationSdk.stopNavigation()
        screenNavigator.screenManager?.popToRoot()
        screenNavigator.screenManager?.push(screen)
    }

    /**
     * Auto drive starts only when the injected provider is an AndroidAutoLocationProvider; for any
     * other provider the call does nothing.
     */
    override fun onAutoDriveEnabled() {
        (androidAutoLocationProvider as? AndroidAutoLocationProvider)?.startAutoDrive()
    }
}
