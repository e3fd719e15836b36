/*
 * Drives a whole navigation through MapScreenRun. startNavigation locates the device at origin,
 * picks a place in the search, starts from its preview and waits for route progress. drive then
 * feeds GPS fixes every 20 m along the route's legs while the tests read view models, sounds,
 * spoken text and dialogs. The run, its map activity and the activity's navigation SDK are shared
 * by all helpers and closed after each test. Most checks poll with waitFor or awaitSlowly,
 * re-sending a fix between polls where a step is given.
 */
package net.ixdavel.pellatia.navigation

import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import backend.standin.Enforcement
import backend.standin.GeoPoint
import java.time.Duration as JavaDuration
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.history.storage.PersistenceManagerHistoryStorage
import net.ixdavel.pellatia.feature.trafficsignalassisstant.components.TrafficSignalAssistantViewModel
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import net.ixdavel.pellatia.screen.map.MapScreenViewModel
import net.ixdavel.pellatia.screen.map.MapScreenViewModel.MapScreenState.ScreenState
import net.ixdavel.pellatia.screen.navigation.NavigationScreenViewModel
import net.ixdavel.pellatia.screen.navigation.UiState
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetState.TripCardState
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetViewModel
import net.ixdavel.pellatia.screen.navigation.components.maneuver.ManeuverCardUiState.ManeuverInfo
import net.ixdavel.pellatia.screen.navigation.components.maneuver.ManeuverCardViewModel
import net.ixdavel.pellatia.screen.navigation.components.routeprogress.RouteProgressViewModel
import net.ixdavel.pellatia.screen.navigation.components.routeprogress.UiState.FollowingRoute
import net.ixdavel.pellatia.search.SearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * From the program's start: navigation started from the preview of a search choice,
 * driven along the backend stand-in's route by locations from the device's GPS.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class NavigationDriveTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own run, which endProgram closes.
     */
    private val run = MapScreenRun()
    /**
     * These are getters rather than stored values, so each access follows run.map as it is at that
     * moment.
     */
    private val map get() = run.map
    private val sdk get() = map.navigationSdk

    // The stand-in's route: south along the meridian, right at the corner, west to the shop.
    private val origin = LatLng(52.52, 13.40)
    /**
     * The corner is 0.0025° south of origin, about 278 m. The shop is 0.0025° west of the corner,
     * about 169 m at this latitude, so the route is near 447 m.
     */
    private val corner = LatLng(52.5175, 13.40)
    /**
     * The id "shop" is the key under which the arrival test reads the navigation count.
     */
    private val shop = Place("shop", "Shop", LatLng(52.5175, 13.3975))

    @After
    fun endProgram() = run.close()

    /** Drives from [from] to [to] in steps of 20 m, a second apart (300 ms for the navigation's own clock). */
    private fun drive(from: LatLng, to: LatLng, each: (LatLng) -> Unit = {}) {
        val heading = Geodesy.getHeading(from, to)
        val length = Geodesy.pointToPointDistance(from, to).inMeters()
        var meters = 0.0
        // Fixes go at 0, 20, 40 … m and stop short of the end. The first leg of about 278 m gets
        // 14 fixes (0 to 260 m), and the last leg 9 fixes (0 to 160 m).
        while (meters < length) {
            val position = Geodesy.shiftByPolarInDegrees(from, Length.fromMeters(meters), heading)
            run.locate(position, heading.toFloat(), SPEED)
            // A real sleep, so time passes for the navigation between fixes.
            Thread.sleep(300)
            // each sees the state after the fix and the pause.
            each(position)
            meters += 20.0
        }
    }

    private fun waitFor(step: () -> Unit = {}, condition: () -> Boolean) {
        // awaitSlowly gets true once the condition holds. Otherwise step runs and null is
        // returned, so the waiting goes on with a step between polls.
        run.awaitSlowly { if (condition()) true else null.also { step() } }
    }

    /** Starts the program at [origin], chooses [destination] in the search and starts navigation from its preview. */
    private fun startNavigation(destination: Place = shop) {
        // Heading 180 points south along the route's first leg.
        run.locate(origin, 180f, SPEED)
        // The text-to-speech engine is ready.
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }

        // Opens the search with no query; the idle lets its fragment be added before it is looked
        // up.
        map.showSearch(null, null)
        run.idle(100)
        val search = run.fragment<SearchFragment>()!!
        // Calls the click listener directly rather than typing a query.
        search.searchEntryClickedListener!!.onSearchEntryClicked(search, destination)
        val preview = run.await { run.fragment<PreviewFragment>() }
        waitFor { preview.binding.startNavigation.visibility == View.VISIBLE }
        preview.binding.startNavigation.performClick()
        // Until route progress exists, the origin fix is sent again between polls, so the
        // navigation gets a position after its route arrives.
        waitFor({ run.locate(origin, 180f, SPEED) }) { sdk.navigationState?.routeProgress != null }
    }

    /**
     * ViewModelProvider returns the model from the map activity's store and creates one when it is
     * absent. That is why shown() reads the store's keys instead, since the default key ends with
     * the class's canonical name.
     */
    private inline fun <reified T : ViewModel> model(): T = ViewModelProvider(map)[T::class.java]

    /** Whether the navigation screen made the view model of [T] (its composable shows). */
    private inline fun <reified T : ViewModel> shown() = map.viewModelStore.keys().any { it.endsWith(T::class.java.canonicalName!!) }

    @Test
    fun `the car is guided along the route, warned, and told when it arrives`() {
        // The camera at 52.5185 lies on the first leg, between origin (52.52) and the corner
        // (52.5175), so it is passed while driving to the corner.
        run.backend.catalog.enforcements += Enforcement("speed-camera", GeoPoint(52.5185, 13.40))
        val sounds = mutableListOf<ShadowMediaPlayer>()
        // Every media player reports a 500 ms length, and each one created is kept, so the warning
        // sound can be counted.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> sounds += player }
        startNavigation()

        // The maneuver card with its lanes, the route's progress, the camera following the car.
        waitFor {
            map.cameraComponent.navigationViewModeActive &&
                model<ManeuverCardViewModel>().state.value is ManeuverInfo && model<RouteProgressViewModel>().state.value is FollowingRoute
        }
        val maneuver = model<ManeuverCardViewModel>().state.value as ManeuverInfo
        assertEquals("Westring", maneuver.primaryInfo.cue?.fullLabel)
        val lanes = (maneuver.secondaryInfo as ManeuverInfo.SecondaryInfo.LaneAssist).laneInfo.lanes
        // Two lanes, only the right one usable, and it turns right for the corner.
        assertEquals(listOf(false, true), lanes.map { it.usable })
        assertEquals(LaneInfo.Lane.LaneTurn.LANE_RIGHT, lanes.last().turns.single())
        val progress = { model<RouteProgressViewModel>().state.value as FollowingRoute }
        val remainingAtStart = progress().distance.value.toInt()
        // The route is about 447 m, so the distance shown at the start should fall in this range.
        assertTrue(remainingAtStart in 300..450)
        assertFalse(progress().arrivalTime.isNullOrEmpty())

        // Up to the corner's traffic light its assistant takes the place of the speed; after it, the limit.
        val infos = mutableSetOf<UiState.Following.Info?>()
        // Collects the info shown at each fix of the first leg. It is a set, so each kind counts
        // once.
        drive(origin, corner) { infos += (model<NavigationScreenViewModel>().state.value as UiState.Following).info }
        assertTrue(infos.toString(), UiState.Following.Info.TrafficSignalAssistantInfo in infos)
        assertTrue(shown<TrafficSignalAssistantViewModel>())
        assertTrue("the enforcement warning sounds", sounds.isNotEmpty())
        assertTrue(progress().distance.value.toInt() < remainingAtStart)
        drive(corner, shop.latLng) { position ->
            val camera = map.cameraComponent.cameraUpdate!!.latLng!!
            // With 20 m steps, a 60 m bound lets the camera trail each fix by about three steps.
            assertTrue(Geodesy.pointToPointDistance(camera, position) < Length.fromMeters(60.0))
        }
        // After the corner the info is expected to be the speed limit, 50 km/h within 0.1.
        val speedInfo = (model<NavigationScreenViewModel>().state.value as UiState.Following).info as UiState.Following.Info.SpeedLimit
        assertEquals(50.0, speedInfo.speedLimit!!.inKmh(), 0.1)
        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList
        // The first utterance is the route announcement; the turn is expected somewhere later in
        // the list.
        assertTrue(spoken.toString(), spoken.first().startsWith("The route has been calculated. You will reach Shop at "))
        assertTrue(spoken.toString(), spoken.any { it.endsWith("turn right onto, Westring") })

        // Arrival: the dialog with the distance driven; the trip is counted and in the history.
        waitFor({ run.locate(shop.latLng, 270f, 1f) }) { map.supportFragmentManager.findFragmentByTag("dialog") != null }
        // Arrival is reported from the shop itself, heading west at speed 1, until a fragment
        // tagged "dialog" appears.
        val dialog = map.supportFragmentManager.findFragmentByTag("dialog") as DestinationReachedDialog
        // The drive is a few hundred metres, so the distance is expected in metres.
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.dialogTraveledDistance).text.endsWith(" m"))
        assertFalse("back does not close the arrival dialog", shadowOf(dialog.requireDialog()).isCancelable)
        assertFalse(sdk.navigationActive)
        // The count is kept under the place's id, "shop".
        assertEquals(1, map.routableNavigationCountTracker.getNavigationCount("shop"))
        assertEquals(listOf("Shop"), PersistenceManagerHistoryStorage().load().map { (it as Routable).label })
    }

    @Test
    fun `with the next turn far ahead the screen shows the way to it, then follows the car again`() {
        // The park is 0.05° south of origin, about 5.6 km, so the next turn is far ahead and the
        // screen is expected to show an overview first.
        startNavigation(Place("park", "Park", LatLng(52.47, 13.39)))
        val screen = model<NavigationScreenViewModel>()

        val overview = run.awaitSlowly { screen.state.value as? UiState.Overview }
        // The overview's section is expected to end at the corner's longitude, 13.40, within 1e-6.
        assertEquals(corner.longitude, overview.section.last().longitude, 1e-6)
        run.awaitSlowly { screen.state.value as? UiState.Following }
    }

    @Test
    fun `leaving the route re-routes from where the car is, and the stop dialog ends navigation`() {
        startNavigation()
        // The route before leaving it, kept to compare hashes after re-routing.
        val route = sdk.navigationState!!.route!!
        val sheet = model<NavigationInfoSheetViewModel>()
        waitFor { sheet.state.value.tripCardState is TripCardState.Navigating }
        val trip = sheet.state.value.tripCardState as TripCardState.Navigating
        assertEquals(listOf("Shop"), trip.routeInfo.destinations)

        // Off the route the screen shows its loading animations: no frames for them, to keep the test short.
        ShadowChoreographer.setPaused(true)
        // This point is 0.004° east of origin, about 270 m at this latitude, while the route heads
        // south, so the car leaves it.
        val east = LatLng(52.52, 13.404)
        drive(origin, east)
        // The east fix, heading 90, is sent again until a route with a different hash arrives.
        waitFor({ run.locate(east, 90f, SPEED) }) { sdk.navigationState?.route?.hash != route.hash }
        val rerouted = sdk.navigationState!!.route!!
        assertNotEquals(route.hash, rerouted.hash)
        // The new route starts from where the car is, not from origin, and the last waypoint must
        // still be the shop.
        assertNotEquals(route.origin, rerouted.origin)
        assertEquals(shop.latLng, rerouted.waypoints.last().latLng)

        // Back during navigation opens the stop dialog under the same "dialog" tag.
        map.onBackPressed()
        run.idle(100)
        val dialog = map.supportFragmentManager.findFragmentByTag("dialog") as StopNavigationDialog
        dialog.requireView().findViewById<View>(R.id.stopNavigationButton).performClick()
        run.idle(100)
        assertFalse(sdk.navigationActive)
        assertTrue(model<MapScreenViewModel>().state.value.screenState is ScreenState.Default)
    }

    @Test
    fun `standing still for an hour with energy saving on ends navigation with a notice`() {
        // Set before starting, so energy saving is on for the whole navigation.
        PreferenceManager.storeBoolean(R.string.key_settings_energy_saving_mode, true)
        startNavigation()
        ShadowChoreographer.setPaused(true) // An hour of the screen's frames would only slow the test.
        // 61 minutes, 3,660,000 ms, pass with no new fix: one minute past the hour of standing
        // still.
        run.idle(JavaDuration.ofMinutes(61).toMillis())

        assertFalse(sdk.navigationActive)
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(map.getString(R.string.idle_warning_title), notice.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    private companion object {
        /**
         * The speed sent with every driving fix; the arrival fix uses 1 instead.
         */
        const val SPEED = 13.9f
    }
}
