package net.ixdavel.pellatia.feature.eslot

import kotlinx.coroutines.runBlocking
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.model.Address
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnRouteUpdateListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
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

@RunWith(RobolectricTestRunner::class)
class ESlotTourTest {

    private val tour = ESlotTour("DEPOT:4711", "Tour 4711", LatLng(52.37, 9.73))

    private val provider = object : ESlotTourProvider {
        override fun getTour(id: String): ESlotTour =
            if (id == tour.id) tour else throw ESlotTourProvider.TourNotFoundException(id)
    }

    @Test
    fun aDepotAndTourQueryFindsTheTourWhichIsThenRouted() = runBlocking {
        val repository = ESlotTourRepository(provider)

        val entries = repository.filterEntries("DEPOT:4711")
        assertEquals(listOf("Tour 4711"), entries.map { it.label })
        assertSame(tour, repository.onSearchEntrySelected(entries.single()))
        // Anything else than two non-empty parts around ':' is no tour query; an unknown tour gives
        // no entry instead of an error.
        assertTrue(repository.filterEntries("DEPOT").isEmpty())
        assertTrue(repository.filterEntries(":4711").isEmpty())
        assertTrue(repository.filterEntries("DEPOT:9999").isEmpty())
    }

    private fun route(destination: Routable, finalStop: Boolean) = Route(
        hash = null,
        origin = LatLng(52.0, 9.0),
        destination = destination,
        initialDestination = Destination("d", Destination.Source.Unknown, destination.latLng, Address(), "d"),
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
        val onRouteUpdate = navigationSdk.listenersOf<OnRouteUpdateListener>().single()

        onRouteUpdate.onRouteUpdated(route(tour, finalStop = false))
        assertTrue(detected.isEmpty())
        onRouteUpdate.onRouteUpdated(route(tour, finalStop = true))
        onRouteUpdate.onRouteUpdated(route(tour, finalStop = true))
        assertEquals(listOf<Routable>(tour), detected)

        navigationSdk.listenersOf<OnNavigationStoppedListener>().single().onNavigationStopped()
        onRouteUpdate.onRouteUpdated(route(tour, finalStop = true))
        assertEquals(2, detected.size)
    }
}
