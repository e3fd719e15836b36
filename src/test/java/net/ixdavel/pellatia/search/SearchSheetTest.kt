package net.ixdavel.pellatia.search

import android.location.Geocoder
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.util.Locale
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.model.Address
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapActivity
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.navigation.preview.Preview
import net.ixdavel.pellatia.feature.suggestions.ui.SuggestionsFragment
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** The map screen's search sheet and the destinations it offers, as the program runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class SearchSheetTest {

    private val hanover = LatLng(52.37, 9.74)
    private val berlin = Place("place-berlin-hbf", "Berlin Hauptbahnhof", LatLng(52.5251, 13.3694))
    private val bremen = Place("place-bremen-hbf", "Bremen Hauptbahnhof", LatLng(53.0833, 8.8133))
    private val hamburg = Place("place-hamburg-hbf", "Hamburg Hauptbahnhof", LatLng(53.5530, 10.0069))

    /** Drives to the place, picked anew as the sheet or the map gives it each time. */
    private fun MapScreenRun.navigate(place: Place) {
        map.navigationStartDelegate.startNavigation(place.copy())
        await { map.navigationSdk.navigationActive.takeIf { it } }
        map.navigationSdk.stopNavigation()
        idle(300)
    }

    /** The preview once its route is in, with the route, its time and distance and the Start button inside the window. */
    private fun MapScreenRun.previewOnScreen(): Preview {
        val fragment = await { fragment<PreviewFragment>()?.takeIf { it.binding.startNavigation.visibility == View.VISIBLE } }
        idle(1000)
        fragment.binding.apply {
            assertTrue(routeProperties.text.toString(), " • " in routeProperties.text)
            assertEquals(listOf(true, true, true), listOf(stopRecycler, routeProperties, startNavigation).map { onScreen(it) })
        }
        return fragment.preview!!
    }

    /** Starts navigation from the shown preview, then stops it. */
    private fun MapScreenRun.startFromPreview() {
        previewOnScreen()
        fragment<PreviewFragment>()!!.binding.startNavigation.performClick()
        await { map.navigationSdk.navigationActive.takeIf { it } }
        map.navigationSdk.stopNavigation()
        idle(500)
    }

    private fun SearchSheet.history() = type("").filter { it.originator == "HistorySearchEntryProvider" }

    private fun MapScreenRun.features(source: String) =
        ((map.mapView as MapboxMapView).mapboxMap.style!!.getSource(source) as GeoJsonSource).features

    /** The sheet lists the backend's places, events and tours. */
    @Test
    fun theSheetListsTheBackendsPlacesEventsAndTours() = MapScreenRun().use { run ->
        run.locate(hanover)
        val sheet = SearchSheet(run)

        val found = sheet.type("Hannover").map { it.originator to it.label }
        assertTrue(found.toString(), "PlaceSearchEntryProvider" to "Hannover Hauptbahnhof, Ernst-August-Platz 1, 30159 Hannover" in found)
        assertTrue(found.toString(), found.any { (source, label) -> source == "EventSearchEntryProvider" && label.startsWith("Sommerkonzert") })
        assertTrue(sheet.onScreen)
        assertEquals(listOf("Tour 4711"), sheet.type("DEPOT:4711").filter { it.originator == "ESlotTourRepository" }.map { it.label })
        sheet.type("")
        assertTrue(sheet.onScreen)
    }

    /** A tap on the tinted map beside the sheet closes it. */
    @Test
    fun aTapBesideTheSheetClosesIt() = MapScreenRun().use { run ->
        run.locate(hanover)
        SearchSheet(run)
        run.fragment<SearchFragment>()!!.requireView().findViewById<View>(R.id.transparent_view).performClick()
        run.idle(500)
        assertEquals(null, run.fragment<SearchFragment>())
    }

    /** The options of a history entry, open while the app was away, show once when it is back. */
    @Test
    fun theOptionsOfAnEntryShowOnceWhenTheAppIsBack() {
        PersistenceManager.storeItems(listOf(HistoryEntryWrapper(berlin)), "STORED_PLACES")
        MapScreenRun().use { run ->
            run.locate(hanover)
            val entry = SearchSheet(run).history().single()
            run.fragment<SearchFragment>()!!.onActionButtonClicked(entry)
            run.idle(300)
            run.controller.pause().stop()
            run.controller.start().resume()
            run.idle(300)
            assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && (it as? AlertDialog)?.listView != null })
        }
    }

    /** A destination driven to is in the sheet's history, to be chosen again or removed. */
    @Test
    fun aDrivenDestinationIsInTheHistoryToChooseAgainUntilRemoved() = MapScreenRun().use { run ->
        run.locate(hanover)
        val label = "Berlin Hauptbahnhof, Europaplatz 1, 10557 Berlin"
        SearchSheet(run).apply { choose(type("Berlin").first { it.label == label }) }
        run.startFromPreview()

        val sheet = SearchSheet(run)
        val history = sheet.history()
        assertEquals(listOf(label), history.map { it.label })
        sheet.choose(history.single())
        assertEquals(berlin.latLng, run.previewOnScreen().stops.single().latLng)
        run.map.onBackPressedDispatcher.onBackPressed()
        run.idle(500)

        val again = SearchSheet(run)
        again.type("")
        again.option(label, "Remove from history")
        assertEquals(emptyList<String>(), again.history().map { it.label })
    }

    /** A place long-tapped on the map is previewed, driven to and kept in the history under its address. */
    @Test
    @Config(shadows = [AddressGeocoder::class])
    fun aPlaceLongTappedOnTheMapIsKeptInTheHistoryUnderItsAddress() = MapScreenRun().use { run ->
        run.locate(hanover)
        // Back closes the suggestions the map screen opened with, which hide its controls and take no long taps.
        run.map.onBackPressedDispatcher.onBackPressed()
        run.idle(1000)
        val mapView = run.map.mapView as MapboxMapView
        run.touch(mapView, mapView.width / 2f, mapView.height / 4f, holdMillis = 1000)
        // The app's geocoders answer from other threads, after the network one's retries.
        run.awaitSlowly { run.fragment<PreviewFragment>()?.preview?.stops?.singleOrNull()?.takeIf { it.label == AddressGeocoder.ADDRESS } }
        run.startFromPreview()

        assertEquals(listOf(AddressGeocoder.ADDRESS), SearchSheet(run).history().map { it.label })
    }

    /** The device's geocoder (Robolectric's knows no places): every position is at [ADDRESS]. */
    @Implements(Geocoder::class)
    class AddressGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<android.location.Address> =
            listOf(android.location.Address(Locale.GERMANY).apply { setAddressLine(0, ADDRESS) })

        companion object {
            const val ADDRESS = "Hildesheimer Straße 1, 30169 Hannover"
        }
    }

    /** A new start suggests the destinations driven most often (twice in a row counts twice) and at this time, then favourites. */
    @Test
    fun aNewStartSuggestsFrequentDestinationsAtThisTimeThenFavourites() = MapScreenRun().use { run ->
        run.locate(hanover)
        listOf(berlin, berlin, bremen, hamburg).forEach { run.navigate(it) }
        assertEquals(mapOf(berlin.id to 2, bremen.id to 1, hamburg.id to 1), run.map.routableNavigationCountTracker.navigationCounts)
        SearchSheet(run).apply { type("") }.option("Bremen Hauptbahnhof", "Add to favourites")

        val next = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        run.idle(1000)
        val suggestions = next.supportFragmentManager.fragments.filterIsInstance<SuggestionsFragment>().single()
        assertEquals(
            listOf("Berlin Hauptbahnhof", "Bremen Hauptbahnhof", "Hamburg Hauptbahnhof"),
            suggestions.suggestionRepository.suggestions.map { it.routable.label }
        )
    }

    /** Home, work and favourites chosen in the sheet, and the car where the trip ended, show on the map. */
    @Test
    fun homeWorkFavouritesAndTheParkedCarShowOnTheMap() {
        PersistenceManager.storeItems(listOf(berlin, bremen, hamburg).map { HistoryEntryWrapper(it) }, "STORED_PLACES")
        MapScreenRun().use { run ->
            run.locate(hanover)
            SearchSheet(run).apply {
                type("")
                option("Berlin Hauptbahnhof", "Set as home")
                option("Bremen Hauptbahnhof", "Set as work")
                option("Hamburg Hauptbahnhof", "Add to favourites")
            }
            run.map.closeSearch()

            // The car is parked where it is when the destination-reached dialog of a trip is closed.
            val shop = Place("shop", "Shop", LatLng(52.3725, 9.7400))
            run.map.navigationStartDelegate.startNavigation(shop)
            run.await { run.map.navigationSdk.navigationState?.routeProgress }
            val destination = Destination(shop.id, Destination.Source.Unknown, shop.latLng, Address(), shop.label)
            run.map.onDestinationReached(NavigationResult(Length.fromMeters(300.0), Duration.fromMinutes(1), destination, shop))
            run.await { run.map.supportFragmentManager.findFragmentByTag("dialog") as? DialogFragment }.dismiss()
            run.idle(500)

            assertEquals(
                listOf("HOME", "WORK", "LAST_KNOWN_CAR_LOCATION"),
                run.features("user-locations-source").map { it.getStringProperty("type") }
            )
            val car = run.features("user-locations-source").last().geometry() as Point
            assertEquals(hanover.latitude, car.latitude(), 1e-6)
            assertEquals(listOf("place-hamburg-hbf"), run.features("favorite-source").map { it.getStringProperty("favorite-id") })
        }
    }
}
