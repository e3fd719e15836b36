package net.ixdavel.pellatia.feature.events

import android.net.Uri
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.events.model.Venue
import net.ixdavel.pellatia.feature.events.intent.EventIntent
import net.ixdavel.pellatia.feature.events.intent.EventIntentParser
import net.ixdavel.pellatia.feature.events.navigation.EventRoutingParamProvider
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventLinkAndRoutingTest {

    private val northParking = Event.ParkingArea("p7", "North", true, LatLng(50.95, 6.98))
    private val driver = Event.Role("driver", "Driver", null, null, "Where do you park?", null, listOf(northParking))

    // Images are made only by the event data source; none is needed here.
    private val noImage = Event.Image::class.java.declaredConstructors.single().newInstance(null, null) as Event.Image

    private fun event(poi: Boolean = false) = Event(
        "fair-1", "Trade fair", null, "", Venue("hall", "Hall 8", "Messeplatz 1"), "",
        noImage, noImage, null, null, null, null,
        LatLng(50.94, 6.97), "Your role", null, listOf(driver), listOf(), poi, webLinks = listOf()
    )

    private fun routingParameters(destination: Routable): Map<String, String> =
        EventRoutingParamProvider().getRoutingParameters(
            RouteProvider.RouteRequest(
                Location(latLng = LatLng(50.0, 7.0)),
                RouteProvider.RouteRequest.Destination(destination),
                VehicleConfig.Templates.CAR
            )
        )

    @Test
    fun eventLinkGivesTheEventIdRoleAndParkingArea() {
        assertEquals(
            EventIntent("fair-1", "p7", "driver"),
            EventIntentParser.parse(Uri.parse("https://pellatia.to/events/fair-1?role=driver&parkingAreaId=p7&utm"))
        )
        assertEquals(EventIntent("fair-1", null, null), EventIntentParser.parse(Uri.parse("https://pellatia.to/events/fair-1")))
    }

    @Test
    fun routeToAnEventCarriesTheChosenRoleAndParkingArea() {
        assertEquals(mapOf("featuredEventId" to "fair-1"), routingParameters(event()))
        assertEquals(
            mapOf("featuredEventId" to "fair-1", "role" to "driver"),
            routingParameters(RoleSelectedEvent(event(), driver))
        )
        val parked = ParkingAreaSelectedEvent(event(), driver, northParking)
        assertEquals(mapOf("featuredEventId" to "fair-1", "role" to "driver", "parkingAreaId" to "p7"), routingParameters(parked))
        // The route leads to the parking area, not to the event itself.
        assertEquals(northParking.latLng, parked.latLng)
        assertEquals(
            mapOf("featuredEventId" to "fair-1", "role" to "driver", "parkingAreaId" to "p7"),
            routingParameters(ParkingAreaSelectedPoi(event(poi = true), driver, northParking))
        )
    }
}
