/*
 * Tests the e-slot tour feature from three sides: ESlotTourRepository resolving depot and pin
 * search queries through a provider, StatefulFinalStopDetector reacting to route updates from the
 * fake navigation SDK, and full map-screen runs opened by a tour link. The repository and detector
 * tests work on plain objects, while the map-screen tests need PellatiaApplication and use
 * awaitSlowly to wait for the app's asynchronous steps, such as the navigation state getting its
 * destination and route. The detector keeps state between route updates and resets it when
 * navigation stops, which the detector test relies on.
 */
package net.ixdavel.pellatia.feature.eslot

import android.content.Intent
import android.net.Uri
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.app.AlertDialog
import kotlinx.coroutines.runBlocking
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnRouteUpdateListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.multiplatform.navigation.routing.events.SimpleNavigationEventHandler
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedFragment
import net.ixdavel.pellatia.feature.eslot.destination.custom.FinalStopDetector
import net.ixdavel.pellatia.feature.eslot.destination.custom.StatefulFinalStopDetector
import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ESlotTourTest {

    /**
     * The tour's id is the very query text DEPOT:4711 used in the repository test.
     */
    private val tour = ESlotTour("DEPOT:4711", "Tour 4711", LatLng(52.37, 9.73))

    /**
     * Knows exactly one tour; any other id throws TourNotFoundException, which the repository
     * turns into an empty result, as the DEPOT:9999 query shows.
     */
    private val provider = object : ESlotTourProvider {
        override fun getTour(id: String): ESlotTour =
            if (id == tour.id) tour else throw ESlotTourProvider.TourNotFoundException(id)
    }

    @Test
    fun aDepotAndTourQueryFindsTheTourWhichIsThenRouted() = runBlocking {
        val repository = ESlotTourRepository(provider)

        val entries = repository.filterEntries("DEPOT:4711")
        assertEquals(listOf("Tour 4711"), entries.map { it.label })
        // Selecting the single entry gives back the provider's own tour instance, checked by
        // identity.
        assertSame(tour, repository.onSearchEntrySelected(entries.single()))
        // Anything else than two non-empty parts around ':' is no tour query; an unknown tour gives
        // no entry instead of an error.
        assertTrue(repository.filterEntries("DEPOT").isEmpty())
        assertTrue(repository.filterEntries(":4711").isEmpty())
        assertTrue(repository.filterEntries("DEPOT:9999").isEmpty())
    }

    /**
     * Builds a minimal route to the destination; only the finalStop flag in destinationInfo
     * differs between calls, and the detector's outcome follows it.
     */
    private fun route(destination: Routable, finalStop: Boolean) = Route(
        hash = null,
        origin = LatLng(52.0, 9.0),
        destination = destination,
        vehicleConfig = VehicleConfig.Templates.CAR,
        waypoints = listOf(Route.Waypoint(LatLng(52.0, 9.0)), Route.Waypoint(destination.latLng)),
        totalTravelDistance = Length.fromMeters(1000.0),
        totalTravelTime = Duration.fromSeconds(60),
        destinationInformation = Route.DestinationInformation(destination.latLng, "d"),
        destinationInfo = listOf(Route.DestinationInfo(mapOf("finalStop" to finalStop))),
    )

    @Test
    fun theFinalStopOfATourIsReportedOncePerNavigation() {
        val navigationSdk = FakeNavigationSdk()
        val detector = StatefulFinalStopDetector(navigationSdk.sdk)
        val detected = mutableListOf<Routable>()
        detector.finalStopListener = object : FinalStopDetector.FinalStopListener {
            override fun onFinalStopDetected(routable: Routable) {
                detected += routable
            }
        }
        // The detector registered its route-update listener on construction; single() fails if it
        // registered none or more than one.
        val onRouteUpdate = navigationSdk.listenersOf<OnRouteUpdateListener>().single()

        onRouteUpdate.onRouteUpdated(route(tour, finalStop = false))
        assertTrue(detected.isEmpty())
        onRouteUpdate.onRouteUpdated(route(tour, finalStop = true))
        // A second final-stop update in the same navigation adds nothing, so the tour is in the
        // list once.
        onRouteUpdate.onRouteUpdated(route(tour, finalStop = true))
        assertEquals(listOf<Routable>(tour), detected)

        // Stopping navigation clears the detector's memory, so the next final-stop update reports
        // again, making two.
        navigationSdk.listenersOf<OnNavigationStoppedListener>().single().onNavigationStopped()
        onRouteUpdate.onRouteUpdated(route(tour, finalStop = true))
        assertEquals(2, detected.size)
    }

    /**
     * As the map screen joins it: a tour link starts the tour, and a stop on the way shows
     * the stop screen.
     */
    @Test
    @Config(application = PellatiaApplication::class)
    fun aTourLinkStartsTheTourWhoseStopOnTheWayShowsTheStopScreen() {
        // The link's tour and pin parameters name the tour labelled Tour 4711.
        MapScreenRun(Intent(Intent.ACTION_VIEW, Uri.parse("https://pellatia.to/eslot?tour=DEPOT&pin=4711"))).use { run ->
            run.locate(LatLng(52.37, 9.73))
            val sdk = run.map.navigationSdk
            // Waits until the navigation's destination is an ESlotTour, then checks its label.
            assertEquals("Tour 4711", run.awaitSlowly { sdk.navigationState?.destination as? ESlotTour }.label)
            run.awaitSlowly { sdk.navigationState?.route }
            // After the #arrive search the test waits for ESlotStopReachedFragment to have a view.
            run.map.showSearch("#arrive", null)
            val stop = run.awaitSlowly { run.fragment<ESlotStopReachedFragment>()?.view }
            // The stop screen's title shows the stop's address.
            assertEquals("Lister Meile 20", stop.findViewById<TextView>(R.id.title).text.toString())
        }
    }

    /** The final stop of a linked tour asks for a destination of the driver's own. */
    @Test
    @Config(application = PellatiaApplication::class)
    fun theFinalStopOfALinkedTourAsksForADestinationOfTheDriversOwn() {
        // The next stop of this tour is its last.
        MapScreenRun(Intent(Intent.ACTION_VIEW, Uri.parse("https://pellatia.to/eslot?tour=DEPOT&pin=4712"))).use { run ->
            run.locate(LatLng(52.37, 9.73))
            val sdk = run.map.navigationSdk
            // The route is awaited first, since the route update below has to carry it.
            val route = run.awaitSlowly { sdk.navigationState?.route }
            // The route's first update, which the engine asks for two minutes on, tells the final
            // stop: handed on here as the engine does.
            (sdk.navigationEventHandler as SimpleNavigationEventHandler).onRouteUpdateListeners.forEach { it.onRouteUpdated(route) }
            // Waits for a showing dialog that holds the address search field, taking the last such
            // one if several were shown.
            val dialog = run.awaitSlowly {
                ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<AutoCompleteTextView>(R.id.addressAutoCompleteSearchView) != null }
            } as AlertDialog
            val address = dialog.findViewById<AutoCompleteTextView>(R.id.addressAutoCompleteSearchView)!!
            address.setText("Maschsee")
            // The suggestions fill in asynchronously; picking item 0 before the adapter has
            // entries would select nothing.
            run.awaitSlowly { address.adapter.count.takeIf { it > 0 } }
            // Calls the listener directly, as a tap on the first suggestion would, with null view
            // and parent.
            address.onItemClickListener.onItemClick(null, null, 0, 0)
            // Confirming the dialog adds the chosen Place to the destinations, where the last
            // Place is read back.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            val own = run.awaitSlowly { sdk.destinationRepository.destinations.filterIsInstance<Place>().lastOrNull() }
            assertEquals(LatLng(52.3621, 9.7427), own.latLng)
        }
    }
}
