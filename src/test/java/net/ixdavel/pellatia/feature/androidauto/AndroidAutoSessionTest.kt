package net.ixdavel.pellatia.feature.androidauto

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.Surface
import androidx.car.app.CarAppService
import androidx.car.app.CarContext
import androidx.car.app.OnDoneCallback
import androidx.car.app.Screen
import androidx.car.app.SessionInfo
import androidx.car.app.SurfaceContainer
import androidx.car.app.hardware.CarHardwareManager
import androidx.car.app.hardware.common.CarValue
import androidx.car.app.hardware.common.OnCarDataAvailableListener
import androidx.car.app.hardware.info.CarHardwareLocation
import androidx.car.app.hardware.info.CarSensors
import androidx.car.app.model.Distance
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestAppManager
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import backend.standin.BackendStandIn
import java.lang.reflect.Proxy
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoSession
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreen
import net.ixdavel.pellatia.feature.androidauto.ui.permission.PermissionsScreen
import net.ixdavel.pellatia.feature.androidauto.ui.preview.PreviewScreen
import net.ixdavel.pellatia.feature.androidauto.ui.search.SearchScreen
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.SuggestionsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The car app as the host joins it: it binds AndroidAutoService, which the manifest declares and
 * Hilt injects through the app's component, and has it make the session; the car app library's
 * testing host then runs the session's screens, from the suggestions on through search, route
 * preview (routes from the backend stand-in) and navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class AndroidAutoSessionTest {

    private val backend = BackendStandIn().start(8480, 8481)
    private val context = ApplicationProvider.getApplicationContext<PellatiaApplication>()
    private val carContext = TestCarContext.createCarContext(context)
    private val hardwareListeners = mutableListOf<OnCarDataAvailableListener<CarHardwareLocation>>()
    private lateinit var service: AndroidAutoService
    private lateinit var session: AndroidAutoSession
    /** What would end the app's process on a device: the exceptions that reach the app's crash handler. */
    private val crashes = mutableListOf<Throwable>()
    private val appCrashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // While navigating, the car's location icon glides from frame to frame without end; frames
        // run only as the test's clock moves, so that idling the main looper comes to an end.
        ShadowChoreographer.setPaused(true)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> crashes += e; appCrashHandler?.uncaughtException(thread, e) }
        // The car reports its position through the host's hardware service.
        carContext.overrideCarService(CarHardwareManager::class.java, object : CarHardwareManager {
            override fun getCarSensors(): CarSensors = Proxy.newProxyInstance(
                CarSensors::class.java.classLoader, arrayOf(CarSensors::class.java)
            ) { _, method, args ->
                @Suppress("UNCHECKED_CAST")
                if (method.name == "addCarHardwareLocationListener") {
                    hardwareListeners += args[2] as OnCarDataAvailableListener<CarHardwareLocation>
                }
                null
            } as CarSensors
        })
    }

    @After
    fun tearDown() {
        backend.stop()
        Thread.setDefaultUncaughtExceptionHandler(appCrashHandler)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    private fun startSession(state: Lifecycle.State, launchIntent: Intent = Intent()) {
        // The host finds the car app service by the manifest's intent filter and binds it.
        val intent = Intent(CarAppService.SERVICE_INTERFACE).setPackage(context.packageName)
        val declared = context.packageManager.queryIntentServices(intent, 0).single().serviceInfo
        assertEquals(AndroidAutoService::class.java.name, declared.name)
        service = Robolectric.buildService(AndroidAutoService::class.java, intent).create().bind().get()
        session = service.onCreateSession(SessionInfo.DEFAULT_SESSION_INFO) as AndroidAutoSession
        // The testing host gives the session its own car context; the service hands that one on.
        SessionController(session, carContext, Intent())
        service.carContextProvider.carContext = session.carContext
        // As the host does: the session is created, its first screen pushed, and it goes on to
        // the given state. Screens pushed later follow the host's state.
        carContext.lifecycleOwner.registry.currentState = Lifecycle.State.CREATED
        carContext.getCarService(TestScreenManager::class.java).push(session.onCreateScreen(launchIntent))
        // The host hands over the car screen's surface, on which the session draws its map.
        carContext.getCarService(TestAppManager::class.java).surfaceCallback!!
            .onSurfaceAvailable(SurfaceContainer(Surface(SurfaceTexture(0)), 800, 480, 160))
        carContext.lifecycleOwner.registry.currentState = state
        idle()
    }

    private val screens: List<Screen>
        get() = carContext.getCarService(TestScreenManager::class.java).screensPushed

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lets background work (backend calls) finish and the screens collect its result.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /**
     * The car reports its position through the host's hardware service.
     */
    private fun drive(location: android.location.Location) {
        hardwareListeners.forEach { it.onCarDataAvailable(CarHardwareLocation(CarValue(location, 0, CarValue.STATUS_SUCCESS))) }
        idle()
    }

    private fun Row.click() {
        onClickDelegate!!.sendClick(object : OnDoneCallback {})
        idle()
    }

    @Test
    fun theServiceRunsTheSessionInTheForegroundAndWithoutLocationPermissionItsFirstScreenAsksForIt() {
        startSession(Lifecycle.State.CREATED)

        assertEquals(
            context.getString(R.string.android_auto_is_active),
            shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT)
        )
        assertEquals(listOf(SuggestionsScreen::class, PermissionsScreen::class), screens.map { it::class })
        val template = screens.last().onGetTemplate() as MessageTemplate
        assertEquals(context.getString(R.string.gps_permission_text), template.message.toString())
    }

    @Test
    fun aNavigationIntentThatLaunchesTheCarAppOpensThePreviewOfItsPlace() {
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        startSession(Lifecycle.State.RESUMED, Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:0,0?q=52.3605,9.7466(Maschsee)")))

        assertEquals(listOf(SuggestionsScreen::class, PreviewScreen::class), screens.map { it::class })
    }

    @Test
    fun fromTheSuggestionsThroughSearchAndPreviewToNavigation() {
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        startSession(Lifecycle.State.RESUMED)

        // The car's position reaches the app's location repository.
        val carLocation = android.location.Location("car").apply { latitude = 52.3766; longitude = 9.7410 }
        drive(carLocation)
        assertEquals(52.3766, context.locationRepository.location!!.latLng.latitude, 0.0)

        // No suggestions yet: the suggestions screen offers search, which finds a place online.
        val suggestions = screens.single() as SuggestionsScreen
        ((suggestions.onGetTemplate() as PlaceListNavigationTemplate).itemList!!.items.single() as Row).click()
        val search = screens.last() as SearchScreen
        search.onSearchTextChanged("Maschsee")
        idleUntil { (search.onGetTemplate() as SearchTemplate).itemList?.items?.isNotEmpty() == true }
        val result = (search.onGetTemplate() as SearchTemplate).itemList!!.items.first() as Row
        assertEquals("Maschsee Nordufer", result.title.toString())
        result.click()
        idleUntil { screens.last() is PreviewScreen }

        // Preview: the route to it with its duration and length, then start.
        val preview = screens.last() as PreviewScreen
        idleUntil { (preview.onGetTemplate() as RoutePreviewNavigationTemplate).itemList != null }
        val previewTemplate = preview.onGetTemplate() as RoutePreviewNavigationTemplate
        val previewRow = previewTemplate.itemList!!.items.single() as Row
        assertEquals("Maschsee Nordufer", previewRow.title.toString())
        assertEquals("2 min • 1.70", previewRow.texts.single().toString())
        previewTemplate.itemList!!.onSelectedDelegate!!.sendSelected(0, object : OnDoneCallback {})
        idleUntil { screens.last() is NavigationScreen }

        // Navigation: the maneuver and the estimate to the destination.
        val navigation = screens.last() as NavigationScreen
        idleUntil {
            drive(carLocation)
            ((navigation.onGetTemplate() as NavigationTemplate).navigationInfo as RoutingInfo).currentStep != null
        }
        val template = navigation.onGetTemplate() as NavigationTemplate
        assertTrue((template.navigationInfo as RoutingInfo).currentStep!!.maneuver != null)
        assertEquals(Distance.create(1.7, Distance.UNIT_KILOMETERS), template.destinationTravelEstimate!!.remainingDistance)
        assertEquals(
            setOf(SearchScreen::class, PreviewScreen::class),
            carContext.getCarService(TestScreenManager::class.java).screensRemoved.map { it::class }.toSet()
        )
    }

    @Test
    fun aNavigationLinkToAPlaceOnThePrimeMeridianOpensItsPreview() {
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        startSession(Lifecycle.State.RESUMED)

        session.onNewIntent(Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:51.4779,0.0")))
        idle()
        assertTrue(screens.last() is PreviewScreen)
    }
}
