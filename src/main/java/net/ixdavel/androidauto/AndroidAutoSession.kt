/*
 * Connects a car app session to the navigation SDK and to location updates. Building the session
 * creates a ScreenNavigator, registers it for navigation start and stop events, and makes the
 * session observe its own lifecycle. onCreate sets up the map surface, navigation manager, trip
 * info and notification channel, and starts watching the car connection type. onResume starts
 * location updates once location permission is held, and every update is forwarded to
 * navigationSdk. onCreateScreen and onNewIntent turn ACTION_NAVIGATE intents into search or
 * preview screens, and onDestroy undoes the registrations.
 */
package net.ixdavel.androidauto

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.Session
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import net.ixdavel.androidauto.camera.CameraController
import net.ixdavel.androidauto.intents.GeoIntentHandler
import net.ixdavel.androidauto.location.AndroidAutoLocationProvider
import net.ixdavel.androidauto.map.MapSurfaceHolder
import net.ixdavel.androidauto.map.layer.RoutePreviewLayer
import net.ixdavel.androidauto.navigation.NavigationViewModel
import net.ixdavel.androidauto.navigation.TripInfoHandler
import net.ixdavel.androidauto.notification.AndroidAutoNavigationNotificationHandler
import net.ixdavel.androidauto.permission.RequestLocationPermissionsScreen
import net.ixdavel.androidauto.preview.PreviewScreenViewModel
import net.ixdavel.androidauto.screen.ScreenNavigator
import net.ixdavel.androidauto.search.SearchScreenViewModel
import net.ixdavel.androidauto.suggestions.SuggestionsViewModel
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.android.utils.PermissionUtils

class AndroidAutoSession(
    private val navigationViewModel: NavigationViewModel,
    private val previewScreenViewModel: PreviewScreenViewModel,
    private val searchScreenViewModel: SearchScreenViewModel,
    private val suggestionsViewModel: SuggestionsViewModel,
    private val locationProvider: LocationProvider,
    private val cameraController: CameraController,
    private val mapboxCarMap: MapSurfaceHolder,
    private val navigationSdk: NavigationSdk,
    private val routePreviewLayer: RoutePreviewLayer,
    private val androidAutoConnectionProvider: AndroidAutoConnectionProvider,
    private val navigationManagerDelegate: NavigationManagerDelegate,
    private val tripInfoHandler: TripInfoHandler,
    private val androidAutoNavigationNotificationHandler: AndroidAutoNavigationNotificationHandler
) : Session(), DefaultLifecycleObserver, LocationProvider.LocationUpdateListener {

    /**
     * The navigator is created with the session and added to both navigation listener lists at
     * once. onDestroy removes it from both lists again.
     */
    private val screenNavigator = ScreenNavigator(
        carContext,
        cameraController,
        navigationViewModel,
        previewScreenViewModel,
        searchScreenViewModel,
        suggestionsViewModel,
        routePreviewLayer,
        mapboxCarMap
    ).also {
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(it)
        navigationSdk.navigationEventHandler.addOnNavigationStartedListener(it)
    }
    private val geoIntentHandler = GeoIntentHandler()

    init {
        // Registering here lets the session's own lifecycle drive onCreate, onResume and onDestroy
        // below. onDestroy removes the observer.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mapboxCarMap.init(carContext)
        navigationManagerDelegate.init(carContext)
        tripInfoHandler.init(carContext)
        // The connection type is observed with the session as lifecycle owner, so updates stop
        // when the session ends. Each value is passed to onConnectionStateUpdated.
        CarConnection(carContext).type.observe(this) { onConnectionStateUpdated(it) }
        androidAutoNavigationNotificationHandler.createNotificationChannel(carContext)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This runs on every resume while permission is held. Without permission nothing starts
        // here, and the permission screen built in onCreateScreen calls initLocationProvider after
        // the user grants access.
        if (hasLocationPermission(carContext)) {
            initLocationProvider(carContext)
        }
    }

    private fun initLocationProvider(carContext: CarContext) {
        (locationProvider as AndroidAutoLocationProvider).initLocationProvider(carContext)
        locationProvider.addLocationUpdateListener(this)
        // The last known location is sent first so navigationSdk has a position before the first
        // live update arrives. A null location is skipped.
        locationProvider.getLastKnownLocation()?.let {
            navigationSdk.updateLocation(it)
        }
        locationProvider.startLocationUpdates()
    }

    private fun hasLocationPermission(carContext: CarContext): Boolean {
        val requiredPermissions = listOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Both fine and coarse location are passed in, and the answer comes from
        // PermissionUtils.hasPermissions.
        return PermissionUtils.hasPermissions(carContext, requiredPermissions)
    }

    fun onConnectionStateUpdated(connectionState: Int) {
        // Only projection counts as connected. For example, CONNECTION_TYPE_NATIVE and
        // CONNECTION_TYPE_NOT_CONNECTED both set false.
        androidAutoConnectionProvider.setConnected(connectionState == CarConnection.CONNECTION_TYPE_PROJECTION)
    }

    override fun onCarConfigurationChanged(newConfiguration: Configuration) {
        // A car configuration change, such as a day or night switch, makes the map style be
        // applied again.
        mapboxCarMap.updateMapStyle()
    }

    override fun onCreateScreen(intent: Intent): Screen {
        // The intent is parsed before any check. In the permission case the screen it produces is
        // dropped.
        val intentScreen = processIntent(intent)
        // The cases are checked in order: missing permission, then an intent screen, then active
        // navigation, then the default. In the first three cases the suggestions screen is pushed
        // before the returned screen, so it sits underneath. For example, a search intent leaves
        // the stack as suggestions, then search.
        val screen = when {
            !hasLocationPermission(carContext) -> {
                screenNavigator.screenManager.push(screenNavigator.getSuggestionsScreen())
                // This callback starts location updates once permission has been granted.
                RequestLocationPermissionsScreen(carContext) {
                    initLocationProvider(carContext)
                }
            }
            intentScreen != null -> {
                screenNavigator.screenManager.push(screenNavigator.getSuggestionsScreen())
                intentScreen
            }
            navigationSdk.navigationActive -> {
                screenNavigator.screenManager.push(screenNavigator.getSuggestionsScreen())
                screenNavigator.getNavigationScreen()
            }
            else -> screenNavigator.getSuggestionsScreen()

        }
        return screen
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val screen = processIntent(intent)
        screen?.let {
            // Any active navigation is stopped and the stack is reset to the root, so the new
            // screen sits directly above the root. An intent that yields no screen changes
            // nothing.
            navigationSdk.stopNavigation()
            screenNavigator.screenManager.popToRoot()
            screenNavigator.screenManager.push(screen)
        }
    }

    private fun processIntent(intent: Intent): Screen? {
        // Only ACTION_NAVIGATE intents are handled, and a null result from geoIntentHandler gives
        // no screen. A SearchIntentRoutable opens a search for its query, and any other routable
        // opens a route preview.
        return if (intent.action == CarContext.ACTION_NAVIGATE) {
            geoIntentHandler.handle(intent)?.let { routable ->
                when (routable) {
                    is GeoIntentHandler.SearchIntentRoutable -> screenNavigator.createSearchScreen(routable.getQuery())
                    else -> screenNavigator.createPreviewScreen(routable)
                }
            }
        } else null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Teardown clears the map observers, reports the car as disconnected and stops location
        // updates. It then removes the lifecycle observer, clears the delegate, stops navigation
        // and unregisters screenNavigator.
        mapboxCarMap.clearObservers()
        androidAutoConnectionProvider.setConnected(false)
        locationProvider.removeLocationUpdateListener(this)
        locationProvider.stopLocationUpdates()
        lifecycle.removeObserver(this)
        navigationManagerDelegate.clear()
        navigationSdk.stopNavigation()
        navigationSdk.navigationEventHandler.removeOnNavigationStoppedListener(screenNavigator)
        navigationSdk.navigationEventHandler.removeOnNavigationStartedListener(screenNavigator)
        // The notification handler is cleared only on API 26 and above, the level where
        // notification channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidAutoNavigationNotificationHandler.clear()
        }
    }

    override fun onLocationUpdated(location: Location) {
        // Each live location update takes the same path as the last known location in
        // initLocationProvider.
        navigationSdk.updateLocation(location)
    }
}
