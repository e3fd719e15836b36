/*
 * Checks that CachingRouteDataRepository asks its route provider only once for two requests to the
 * same destination. A counting provider supplies the route data, and a passthrough location
 * repository gives the repository a current position. An inline executor lets both answers be
 * collected synchronously before the assertions.
 */
package net.ixdavel.pellatia.feature.navigation.route.data

import android.app.Application
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.PassthroughLocationRepository
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.model.RouteData
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CachingRouteDataRepositoryTest {

    @Test
    fun aSecondRequestIsAnsweredFromTheFreshEntry() {
        val travel = RouteData(Duration.fromMinutes(12L), Length.fromKilometers(9.0))
        var requests = 0
        val routes = object : RouteProvider {
            // Full route requests are not expected in this test; only route data should be asked
            // for.
            override suspend fun requestRoute(routeRequest: RouteProvider.RouteRequest) = throw UnsupportedOperationException()
            // Returns the same RouteData each time and counts the calls, so the count shows
            // whether the second request reached the provider.
            override suspend fun requestRouteData(origin: LatLng, destination: LatLng, vehicleConfig: VehicleConfig?) =
                travel.also { requests++ }
        }
        val locations = PassthroughLocationRepository()
        // The executor runs each task on the calling thread, so the callbacks have fired by the
        // time getRouteDataAsync returns.
        val repository = CachingRouteDataRepository(Executor { it.run() }, routes, locations) { null }
        // The repository listens for positions, and the update that follows gives it a current
        // position before any request is made.
        locations.addLocationUpdateListener(repository)
        locations.onLocationUpdated(Location(latLng = LatLng(52.52, 13.40)))
        val stadium = RoutableFactory.create(LatLng(52.5147, 13.2395), "Stadium")
        val answers = mutableListOf<RouteData>()

        repository.getRouteDataAsync(stadium) { answers += it }
        repository.getRouteDataAsync(stadium) { answers += it }

        // Both callbacks receive the same data.
        assertEquals(listOf(travel, travel), answers)
        // There was only one provider call, so the second answer came from the fresh entry.
        assertEquals(1, requests)
    }
}
