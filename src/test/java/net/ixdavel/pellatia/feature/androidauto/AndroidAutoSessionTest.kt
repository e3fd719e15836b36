package net.ixdavel.pellatia.feature.androidauto

import android.Manifest
import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.car.app.OnDoneCallback
import androidx.car.app.Screen
import androidx.car.app.SessionInfo
import androidx.car.app.hardware.CarHardwareManager
import androidx.car.app.hardware.common.CarValue
import androidx.car.app.hardware.common.OnCarDataAvailableListener
import androidx.car.app.hardware.info.CarHardwareLocation
import androidx.car.app.hardware.info.CarSensors
import androidx.car.app.model.Distance
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.navigation.model.Maneuver
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.AndroidLogger
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.detach.OffRouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.app.AppInitializer
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.intent.ValidatingIntentPublisher
import net.ixdavel.pellatia.core.common.media.CombinedImageProvider
import net.ixdavel.pellatia.core.common.permission.ValidatingPermissionRequestHandler
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.map.style.GmMapStyleProvider
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraModule
import net.ixdavel.pellatia.feature.androidauto.map.AndroidAutoMapModule
import net.ixdavel.pellatia.feature.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.pellatia.feature.androidauto.map.location.CarLocationRenderer
import net.ixdavel.pellatia.feature.androidauto.map.network.ChainedInterceptor
import net.ixdavel.pellatia.feature.androidauto.ui.AndroidAutoUiModule
import net.ixdavel.pellatia.feature.androidauto.ui.ScreenNavigator
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreen
import net.ixdavel.pellatia.feature.androidauto.ui.permission.PermissionsScreen
import net.ixdavel.pellatia.feature.androidauto.ui.preview.PreviewScreen
import net.ixdavel.pellatia.feature.androidauto.ui.search.SearchScreen
import net.ixdavel.pellatia.feature.androidauto.ui.suggestions.SuggestionsScreen
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoSession
import net.ixdavel.pellatia.feature.androidauto.system.intents.SearchIntentHandler
import net.ixdavel.pellatia.feature.androidauto.system.intents.SuggestionsIntentHandler
import net.ixdavel.pellatia.feature.history.repository.SimpleHistoryRepository
import net.ixdavel.pellatia.feature.history.storage.PersistenceManagerHistoryStorage
import net.ixdavel.pellatia.feature.navigation.DefaultNavigationStartDelegate
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.StopNavigationReceiver
import net.ixdavel.pellatia.feature.navigation.map.route.CachingRouteFeatureCreatorProvider
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.routeProgress
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository
import net.ixdavel.pellatia.search.provider.GeoCoordinateSearchEntryProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The car app's session as AndroidAutoModule builds it and AndroidAutoService makes it, run by the
 * car app library's testing host: its first screen, and from the suggestions on through search,
 * route preview and navigation, the template each screen builds from the app's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidAutoSessionTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val carContext = TestCarContext.createCarContext(context)
    private val navigation = FakeNavigationSdk()
    private val start = Location(latLng = LatLng(52.0, 9.0))
    private val route = routeProgress(start).route
    private val hardwareListeners = mutableListOf<OnCarDataAvailableListener<CarHardwareLocation>>()
    private val service = Robolectric.buildService(AndroidAutoService::class.java).get()

    /**
     * The fake SDK, which also answers a route request with the route above and starts navigating
     * on it as the SDK does: its state follows the route and its listeners hear of the start.
     */
    private val sdk = Proxy.newProxyInstance(NavigationSdk::class.java.classLoader, arrayOf(NavigationSdk::class.java)) { _, method, args ->
        when (method.name) {
            "requestStaticRoute" -> route
            "startNavigation" -> {
                navigation.navigationState = navigationState(routeProgress(start))
                navigation.listenersOf<NavigationEventHandler.OnNavigationStartedListener>()
                    .forEach { it.onNavigationStarted(route.destination) }
            }
            else -> method.invoke(navigation.sdk, *(args ?: emptyArray()))
        }
    } as NavigationSdk

    @Before
    fun setUp() {
        PersistenceManager.initialize(AndroidPersistence(context))
        PreferenceManager.initialize(AndroidPreference().apply { init(context, R.xml.preferences_overview) })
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
    fun tearDown() = PreferenceManager.tearDown()

    private fun startSession(state: Lifecycle.State): AndroidAutoSession {
        val contextProvider = object : ContextProvider {
            override val applicationContext: Context = context
            override val activityContext: Context? = null
        }
        val executor = Executor { it.run() }
        val carContextProvider = AndroidAutoModule.provideCarContextProvider()
        val suggestions = object : SuggestionRepository() {
            override val suggestions = listOf(Suggestion(Place("home", "Home, Hauptstraße 1", LatLng(52.1, 9.1))))
        }
        val search = listOf(GeoCoordinateSearchEntryProvider())
        val vehicleConfigProvider = VehicleConfigProvider { VehicleConfig.Templates.CAR }
        val routeOptionsProvider = object : RouteOptionsProvider {
            override val routeOptions = RouteOptions()
        }
        val theme = AndroidAutoModule.provideAndroidAutoAppThemeProvider(carContextProvider)
        val mapModule = AndroidAutoMapModule()
        val cameraHandler = AndroidAutoCameraModule.provideAndroidAutoCameraHandler(
            sdk,
            navigation.locationRepository,
            AndroidAutoCameraModule.provideMapBoxSpeedToZoomConverter { CameraUpdate(start.latLng) }
        )
        val detachState = OffRouteDetachStateProvider(sdk)
        val hardwareLocation = AndroidAutoModule.providerCarHardwareLocationProvider(
            executor,
            object : TimeProvider {
                override val currentTimeMillis get() = System.currentTimeMillis()
            },
            carContextProvider
        )
        val navigationManagerDelegate = AndroidAutoModule.provideNavigationManagerDelegate(sdk)
        val screenNavigator = ScreenNavigator(
            mapModule.providesPreviewLayer(
                CachingRouteFeatureCreatorProvider(contextProvider),
                mapModule.provideLayerFactory(carContextProvider, theme),
                theme
            ),
            cameraHandler,
            AndroidAutoUiModule.provideNavigationScreenViewModel(sdk, cameraHandler, detachState, object : SecondaryInfoTypeProvider {
                override val type = "follow-up-maneuver"
            }),
            AndroidAutoUiModule.providePreviewScreenViewModel(
                sdk,
                DefaultNavigationStartDelegate(sdk, vehicleConfigProvider, routeOptionsProvider),
                vehicleConfigProvider,
                routeOptionsProvider
            ),
            AndroidAutoUiModule.provideSearchScreenViewModel(search, SimpleHistoryRepository(PersistenceManagerHistoryStorage())),
            AndroidAutoUiModule.provideSuggestionsScreenViewModel(suggestions),
            StopNavigationReceiver(sdk),
            carContextProvider
        )
        val sessionFactory = AndroidAutoModule.provideAndroidAutoSessionFactory(
            sdk,
            AndroidAutoModule.provideIntentHandlers(SearchIntentHandler(search), SuggestionsIntentHandler(suggestions)),
            GmMapStyleProvider(),
            AndroidAutoModule.provideClusterDisplayManager(sdk, navigationManagerDelegate),
            navigationManagerDelegate,
            AndroidAutoModule.provideDashboardSuggestionHandler(suggestions),
            AndroidAutoModule.provideAndroidAutoConnectionProvider(contextProvider),
            hardwareLocation,
            hardwareLocation,
            mapModule.providerPreferenceLayerVisibilityHandler(),
            cameraHandler,
            CarLocationRenderer(detachState, hardwareLocation),
            AndroidAutoModule.provideNavigationNotificationHandler(
                sdk,
                NavigationNotificationProvider(contextProvider, sdk, object : MeasurementSystemProvider {
                    override val measurementSystem = MeasurementSystem.METRIC
                })
            ),
            AndroidAutoMapLayerManager(executor, Handler(Looper.getMainLooper()), mapModule.providerMapboxV10Delegate(), emptyArray()),
            screenNavigator,
            ChainedInterceptor(emptySet())
        )
        // The service makes the session as the host asks for it, with the members that Hilt
        // injects into it and that it uses there, and hands the session's car context on.
        service.androidAutoSessionFactory = sessionFactory
        service.carContextProvider = carContextProvider
        service.imageProvider = CombinedImageProvider()
        service.appInitializer = AppInitializer(
            emptyArray(),
            emptyArray(),
            ValidatingPermissionRequestHandler(),
            ValidatingIntentPublisher(emptyList()),
            AndroidLogger(false),
            PellatiaConfiguration(context)
        )
        val session = service.onCreateSession(SessionInfo.DEFAULT_SESSION_INFO) as AndroidAutoSession
        assertSame(session.carContext, carContextProvider.carContext)
        // The testing host gives the session its own car context; that one is handed on in turn.
        SessionController(session, carContext, Intent())
        carContextProvider.carContext = session.carContext
        // As the host does: the session is created, its first screen pushed, and it goes on to
        // the given state. Screens pushed later follow the host's state.
        carContext.lifecycleOwner.registry.currentState = Lifecycle.State.CREATED
        carContext.getCarService(TestScreenManager::class.java).push(session.onCreateScreen(Intent()))
        carContext.lifecycleOwner.registry.currentState = state
        idle()
        return session
    }

    private val screens: List<Screen>
        get() = carContext.getCarService(TestScreenManager::class.java).screensPushed

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lets background work (the route request) finish and the screens collect its result.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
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
    fun fromTheSuggestionsThroughSearchAndPreviewToNavigation() {
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        startSession(Lifecycle.State.RESUMED)

        // The suggestions are the first screen; the car's position reaches the navigation SDK.
        val suggestions = screens.single() as SuggestionsScreen
        val suggestionRows = (suggestions.onGetTemplate() as PlaceListNavigationTemplate).itemList!!.items
        assertEquals(listOf("Home"), suggestionRows.map { (it as Row).title.toString() })
        val carLocation = android.location.Location("car").apply { latitude = 52.0; longitude = 9.0 }
        hardwareListeners.forEach {
            it.onCarDataAvailable(CarHardwareLocation(CarValue(carLocation, 0, CarValue.STATUS_SUCCESS)))
        }
        assertEquals(52.0, navigation.locationRepository.location!!.latLng.latitude, 0.0)

        // Search, from the suggestions' search action: a typed coordinate is found and opens the
        // route preview.
        val actions = (suggestions.onGetTemplate() as PlaceListNavigationTemplate).actionStrip!!.actions
        actions.last().onClickDelegate!!.sendClick(object : OnDoneCallback {})
        idle()
        val search = screens.last() as SearchScreen
        search.onSearchTextChanged("52.003, 9.0")
        idleUntil { (search.onGetTemplate() as SearchTemplate).itemList?.items?.isNotEmpty() == true }
        val result = (search.onGetTemplate() as SearchTemplate).itemList!!.items.single() as Row
        assertEquals("52.003, 9.0", result.texts.single().toString())
        result.click()
        idleUntil { screens.last() is PreviewScreen }

        // Preview: the route to it with its length and duration, then start.
        val preview = screens.last() as PreviewScreen
        idleUntil { (preview.onGetTemplate() as RoutePreviewNavigationTemplate).itemList != null }
        val previewRow = (preview.onGetTemplate() as RoutePreviewNavigationTemplate).itemList!!.items.single() as Row
        assertEquals("52.003, 9.0", previewRow.title.toString())
        assertEquals("0 min • 300", previewRow.texts.single().toString())
        (preview.onGetTemplate() as RoutePreviewNavigationTemplate).itemList!!.onSelectedDelegate!!
            .sendSelected(0, object : OnDoneCallback {})
        idle()

        // Navigation: the maneuver and the estimate to the destination.
        val navigationScreen = screens.last() as NavigationScreen
        val template = navigationScreen.onGetTemplate() as NavigationTemplate
        val step = (template.navigationInfo as RoutingInfo).currentStep!!
        assertEquals(Maneuver.TYPE_DESTINATION, step.maneuver!!.type)
        assertEquals(Distance.create(300.0, Distance.UNIT_METERS), (template.navigationInfo as RoutingInfo).currentDistance)
        assertEquals(Distance.create(300.0, Distance.UNIT_METERS), template.destinationTravelEstimate!!.remainingDistance)
        assertEquals(12L, template.destinationTravelEstimate!!.remainingTimeSeconds)
        // Search and preview were taken off the stack; navigation runs above the suggestions.
        assertEquals(
            setOf(SearchScreen::class, PreviewScreen::class),
            carContext.getCarService(TestScreenManager::class.java).screensRemoved.map { it::class }.toSet()
        )
    }
}
