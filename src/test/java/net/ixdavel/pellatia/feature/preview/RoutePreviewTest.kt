/*
 * Tests route preview at several levels. These are the directions deep link and the use case that
 * pushes a preview target onto a stack navigator, the pure mapping from preview configuration and
 * result to sheet state, and the result repository's change listeners. They also cover the Compose
 * bottom sheet on its own and two runs of the full map activity. The use case is built from the
 * navigator it pushes to, a vehicle supplier and a provider of settings route options. The
 * full-activity tests advance Robolectric's main-looper clock and poll until asynchronous results,
 * such as the backend's route answer, appear.
 */
package net.ixdavel.pellatia.feature.preview

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import backend.standin.BackendStandIn
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.time.Duration as JavaDuration
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.multiplatform.preview.data.model.HelpDialog
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.multiplatform.preview.data.model.JourneyPlanInfo
import net.ixdavel.multiplatform.preview.data.model.Preview
import net.ixdavel.multiplatform.preview.data.model.PublicTransportLeg
import net.ixdavel.multiplatform.preview.data.model.PublicTransportMode
import net.ixdavel.multiplatform.preview.data.model.PublicTransportPlace
import net.ixdavel.multiplatform.preview.data.model.Transit
import net.ixdavel.multiplatform.preview.data.model.TransitItinerary
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult
import net.ixdavel.pellatia.activity.MapActivity
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.composeRoot
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.preview.data.model.PreviewConfiguration
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenBottomSheetScaffold
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenInteraction
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenState
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenStateFactory
import net.ixdavel.pellatia.navigation.NavigationLocationService
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import net.ixdavel.pellatia.screen.map.MapScreenViewModel
import net.ixdavel.pellatia.search.SearchFragment
import net.ixdavel.pellatia.system.intent.DirectionsDeepLinkConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RoutePreviewTest {

    /**
     * Kept as a field so that the first test can compare the target's route options against it.
     */
    private val settingsRouteOptions = RouteOptions()
    /**
     * Starts on the map target; a successful start pushes a Preview target on top, which the tests
     * read back through currentNavigationTarget.
     */
    private val appNavigator = StackNavigator<AppScreenNavigationTarget>(AppScreenNavigationTarget.Map)
    /**
     * The vehicle comes from the lambda, which here always returns bicycle, and the route options
     * come from the provider; the first test confirms that both end up in the pushed target.
     */
    private val startPreviewUseCase = StartPreviewUseCase(
        appNavigator,
        { VehicleConfig.Templates.BICYCLE },
        object : RouteOptionsProvider {
            override val routeOptions = settingsRouteOptions
        },
    )

    @Test
    fun directionsLinkOpensThePreviewOfItsStopsWithTheSettings() {
        // The consumer takes an activity, and a bare created one is enough here.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // Each path segment after directions is a stop given as latitude,longitude with an
        // optional URL-encoded label, and the from query gives the origin.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://example.org/directions/52.37,9.73,Main%20St/52.5,13.4?from=52.1,9.9")
        )

        // The link is handled, which pushes the preview target that the assertions below check.
        assertTrue(DirectionsDeepLinkConsumer(startPreviewUseCase).consume(activity, intent))

        val target = appNavigator.currentNavigationTarget as AppScreenNavigationTarget.Preview
        assertEquals(LatLng(52.1, 9.9), target.origin?.latLng)
        assertEquals(listOf(LatLng(52.37, 9.73), LatLng(52.5, 13.4)), target.stops.map { it.latLng })
        // The encoded label arrives decoded, and only the first stop carries one.
        assertEquals("Main St", target.stops.first().label)
        assertEquals(VehicleConfig.Templates.BICYCLE, target.vehicleConfig)
        assertEquals(settingsRouteOptions, target.routeOptions)

        // No stops: nothing is pushed.
        assertEquals(
            StartPreviewUseCase.StartPreviewError.EmptyStops,
            startPreviewUseCase.startMultiModalPreview(emptyList())
        )
        // An empty stop list returns EmptyStops, and the earlier Preview target stays on top.
        assertEquals(target, appNavigator.currentNavigationTarget)
    }

    @Test
    fun sheetValuesFollowConfigurationAndResult() {
        // This differs from the settings options, which is why the route options do not count as
        // the default below.
        val bothAvoided = RouteOptions(
            routeAvoidance = RouteOptions.RouteAvoidance(avoidTollRoads = true, avoidMotorWays = true)
        )
        // The user's vehicle and the settings vehicle are both CAR, so the vehicle choice counts
        // as the default; there is no origin.
        val config = PreviewConfiguration(
            origin = null,
            stops = listOf(RoutableFactory.create(LatLng(50.9, 6.9), "Stadium")),
            userChosenVehicleConfig = VehicleConfig.Templates.CAR,
            settingsVehicleConfig = VehicleConfig.Templates.CAR,
            userChosenRouteOptions = bothAvoided,
            settingsRouteOptions = RouteOptions(),
            selectedJourneyIndex = 0,
            showMultipleJourneysIndicator = true,
        )

        // With no configuration, result or event, the state is Uninitialized.
        assertEquals(
            PreviewScreenState.Uninitialized,
            PreviewScreenStateFactory.createPreviewScreenState(null, null, null)
        )

        // No result yet: loading, with the user's vehicle and route options.
        val loading = PreviewScreenStateFactory.createPreviewScreenState(config, null, null)
            as PreviewScreenState.Data.Loading
        // The icon follows the chosen vehicle.
        assertEquals(PellatiaIcon.VehicleCar.resId, loading.iconResId)
        // The overview carries the stop's label; its last flag is false here and true in the
        // success case below.
        assertEquals(PreviewScreenState.RouteOverview(null, null, "Stadium", false), loading.routeOverview)
        val vehicleState = loading.routeConfigState.vehicleConfigState
        assertTrue(vehicleState.isDefaultSelected && vehicleState.isEnabled)
        // There are six vehicle entries, and with CAR chosen only the first is checked.
        assertEquals(
            listOf(true, false, false, false, false, false),
            vehicleState.items.map { it.isChecked }
        )
        val routeOptionsState = loading.routeConfigState.routeOptionsState
        // Two avoidances switched on give the avoid_two text, and every option item is checked.
        assertEquals(
            PreviewScreenState.RouteConfigState.ButtonContent.TextContent(R.string.feature_preview_avoid_two),
            routeOptionsState.buttonContent
        )
        assertTrue(!routeOptionsState.isDefaultSelected && routeOptionsState.items.all { it.isChecked })

        // An error result maps to an error type, and the given event comes through unchanged.
        val error = PreviewScreenStateFactory.createPreviewScreenState(
            config, PreviewResult.Error.NoRouteFound, PreviewScreenState.PreviewScreenEvent.AnimateCamera
        ) as PreviewScreenState.Data.Error
        assertEquals(PreviewScreenState.ErrorType.NO_ROUTE_FOUND, error.errorType)
        assertEquals(PreviewScreenState.PreviewScreenEvent.AnimateCamera, error.event)

        // A public transport journey: no route configuration, its figures, help and link.
        val helpDialog = HelpDialog("Why transit?", null, "The car park is full.", null)
        val publicTransport = JourneyPlan.PublicTransport(
            transit = Transit(
                itinerary = TransitItinerary(Duration.fromMinutes(40), 2, listOf(leg(PublicTransportMode.TRAIN))),
                thirdPartyButtonUri = "https://tickets.example.org",
                thirdPartyButtonLabel = "Buy ticket",
            ),
            journeyPlanInfo = JourneyPlanInfo("Fastest today", null, helpDialog),
            isSuggested = true,
            plannedAt = Timestamp.fromSeconds(0),
        )
        // Journey 0 of a preview that holds a single journey is selected.
        val success = PreviewScreenStateFactory.createPreviewScreenState(
            config, PreviewResult.Success(Preview(listOf(publicTransport))), null
        ) as PreviewScreenState.Data.Success
        // A public transport journey leaves no route configuration state to show.
        assertNull(success.routeConfigState)
        assertTrue(success.reserveSubtitleSpace)
        assertEquals(PreviewScreenState.RouteOverview(null, null, "Stadium", true), success.routeOverview)
        // Transfers, link and label come from the Transit and the info text from JourneyPlanInfo.
        // The 40 minutes match both the itinerary and the leg's 0–2400 s span, so this check does
        // not show which one is read. A TRAIN leg yields the train icon.
        assertEquals(
            PreviewScreenState.Journey.PublicTransport(
                travelDuration = Duration.fromMinutes(40),
                transferCount = 2,
                thirdPartyUri = "https://tickets.example.org",
                thirdPartyLabel = "Buy ticket",
                isSuggested = true,
                localizedInfo = "Fastest today",
                helpDialogState = PreviewScreenState.HelpDialogState("Why transit?", null, "The car park is full.", null),
                icon = PellatiaIcon.VehicleTrain,
            ),
            success.journeys.single()
        )
    }

    @Test
    fun clearingTheResultForAReloadReachesTheListeners() {
        // Listeners hear every assignment in order, including null.
        val repository = PreviewResultRepository()
        val heard = mutableListOf<PreviewResult?>()
        repository.addOnPreviewResultChangedListener(
            object : PreviewResultRepository.OnPreviewResultChangedListener {
                override fun onPreviewResultChanged(previewResult: PreviewResult?) {
                    heard += previewResult
                }
            }
        )

        repository.previewResult = PreviewResult.Error.NetworkError
        // Null clears the result, as a reload does, and is still delivered.
        repository.previewResult = null

        assertEquals(listOf(PreviewResult.Error.NetworkError, null), heard)
    }

    @Test
    fun previewSheetShowsTheJourneyAndStartsNavigation() {
        // The state is built by hand, so the sheet is checked apart from the state factory.
        val state = PreviewScreenState.Data.Success(
            journeys = listOf(
                PreviewScreenState.Journey.PellatiaRoute(
                    travelDuration = Duration.fromMinutes(25),
                    travelLength = Length.fromMeters(12000),
                    isSuggested = false,
                    localizedInfo = "Toll road",
                    helpDialogState = null,
                    icon = PellatiaIcon.VehicleCar,
                )
            ),
            selectedJourneyIndex = 0,
            showMultipleJourneysIndicator = false,
            reserveSubtitleSpace = true,
            routeConfigState = null,
            routeOverview = PreviewScreenState.RouteOverview(null, null, "Stadium", false),
            event = null,
        )
        val heard = mutableListOf<PreviewScreenInteraction>()
        // setup() drives the activity to resumed, so composition can run once content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(darkMode = false) { PreviewScreenBottomSheetScaffold(state) { heard += it } }
        }
        // Runs the pending main-looper work so the first composition is finished before the
        // semantics are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Merged semantics put a button's text on its clickable node, and the click below relies
        // on that.
        val nodes = activity.window.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // Collects every text on screen, including values the sheet formats itself.
        val texts = nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), listOf("Stadium", "Toll road", "Start").all { it in texts })
        // The 25-minute duration is matched only by the number and a space, which keeps the unit's
        // wording out of the check.
        assertTrue(texts.toString(), texts.any { it.startsWith("25 ") })

        // single() also asserts that exactly one node shows Start; its click action is called
        // directly rather than through a dispatched touch.
        nodes.single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Start" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Exactly one interaction arrives, and it is the start click.
        assertEquals(listOf(PreviewScreenInteraction.StartNavigationClicked), heard)
    }

    /**
     * As the map screen joins them: a search choice opens the preview fragment with
     * the route's time and distance from the backend, and its start button begins navigation.
     */
    @Test
    @Config(application = PellatiaApplication::class)
    fun aChosenDestinationOpensThePreviewAndItsStartBeginsNavigation() {
        // A local backend on two ports that supplies the route answer; the finally block stops it
        // even when an assertion fails.
        val backend = BackendStandIn().start(8480, 8481)
        try {
            val application = ApplicationProvider.getApplicationContext<Application>()
            // The permissions are granted before the activity is built, ahead of anything the map
            // screen does with location during setup.
            shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
            val looper = shadowOf(Looper.getMainLooper())
            // The map screen starts the location service; Robolectric leaves it to the test to run.
            val service = shadowOf(application).nextStartedService
            assertEquals(NavigationLocationService::class.java.name, service.component?.className)
            // Creating the service from the started intent and calling startCommand runs what the
            // system would have run for that start.
            Robolectric.buildService(NavigationLocationService::class.java, service).create().startCommand(0, 1)
            // A 5 m GPS fix at the position the later steps start from, stamped with the current
            // wall-clock time.
            shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
                android.location.Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 52.52
                    longitude = 13.40
                    accuracy = 5f
                    time = System.currentTimeMillis()
                }
            )
            // One virtual second lets the main-looper work triggered by the fix run before the
            // search opens.
            looper.idleFor(JavaDuration.ofSeconds(1))

            map.showSearch(null, null)
            looper.idle()
            val search = map.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
            // Chooses a place the way a tapped search entry would, and the activity responds by
            // adding the preview fragment.
            search.searchEntryClickedListener!!.onSearchEntryClicked(search, Place("stadium", "Stadium", LatLng(52.51, 13.24)))
            looper.idle()

            val preview = map.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().single()
            // Polls for up to 100 rounds; each round advances the main looper by 100 ms and sleeps
            // 20 ms of real time so that work on other threads, such as the backend reply, can
            // finish. Once the start button shows, the remaining rounds do nothing, so the bound
            // is 10 virtual seconds and about 2 s of sleep.
            repeat(100) {
                if (preview.binding.startNavigation.visibility != View.VISIBLE) {
                    looper.idleFor(JavaDuration.ofMillis(100))
                    Thread.sleep(20)
                }
            }
            assertEquals("Stadium", preview.preview!!.stops.single().label)
            val properties = preview.binding.routeProperties
            // The route properties show two values joined by " • ", and the message prints the
            // text when the check fails.
            assertTrue(properties.text.toString(), properties.visibility == View.VISIBLE && " • " in properties.text)
            assertEquals(View.VISIBLE, preview.binding.startNavigation.visibility)
            // Navigation must not start before the button is pressed.
            assertFalse(map.navigationSdk.navigationActive)

            preview.binding.startNavigation.performClick()
            // One virtual second lets the start reach the SDK and the map screen state.
            looper.idleFor(JavaDuration.ofSeconds(1))
            assertTrue(map.navigationSdk.navigationActive)
            val mapScreen = ViewModelProvider(map)[MapScreenViewModel::class.java].state.value
            assertEquals(MapScreenViewModel.MapScreenState.ScreenState.Navigation, mapScreen.screenState)
            // The destination is the place chosen in search.
            assertEquals(LatLng(52.51, 13.24), map.navigationSdk.navigationState!!.destination.latLng)
        } finally {
            backend.stop()
        }
    }

    /** A round trip back to its first stop: only the last stop gets the destination marker, the first keeps its number. */
    @Test
    @Config(application = PellatiaApplication::class)
    fun aRoundTripMarksOnlyItsLastStopAsTheDestination() = MapScreenRun().use { run ->
        run.locate(LatLng(52.52, 13.40))
        val stadium = Place("stadium", "Stadium", LatLng(52.51, 13.24))
        // The stadium is both the first and the last stop, and there is no origin.
        run.map.previewHandler.showPreview(null, listOf(stadium, Place("fair", "Fair", LatLng(52.50, 13.30)), stadium))

        // await repeats the block until it yields non-null, and takeIf keeps the result null until
        // all three markers are in the source.
        val markers = run.await {
            ((run.map.mapView as MapboxMapView).mapboxMap.style!!.getSource("preview-marker-source") as GeoJsonSource)
                .features.map { it.getStringProperty("icon") }.takeIf { it.size == 3 }
        }
        // The repeated place is numbered as stop 1 at the start and is shown as the destination
        // only in last position.
        assertEquals(listOf("preview-start-icon_1", "preview-start-icon_2", "preview-destination-icon"), markers)
    }

    /**
     * A leg spanning 0–2400 s, which is 40 minutes, over 30 km; only the mode is chosen by the
     * caller.
     */
    private fun leg(mode: PublicTransportMode) = PublicTransportLeg(
        startTime = Timestamp.fromSeconds(0),
        endTime = Timestamp.fromSeconds(2400),
        distance = Length.fromMeters(30000),
        mode = mode,
        startPlace = PublicTransportPlace("Main station", LatLng(50.94, 6.96)),
        endPlace = PublicTransportPlace("Stadium", LatLng(50.93, 6.87)),
        label = null,
        serializedLegGeometry = "",
    )
}
