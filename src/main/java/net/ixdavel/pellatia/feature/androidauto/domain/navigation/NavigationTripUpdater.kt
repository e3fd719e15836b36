/*
 * Turns each navigation state update from the navigation SDK into a car-app Trip and hands it to
 * the navigation manager delegate. Without route progress, a loading trip is sent. With progress,
 * the trip carries the destination with its distance and arrival estimate, the next maneuver as
 * its single step, and the current road. A maneuver is attached to the step only after
 * initializeCarContext has supplied a car context; until then, steps go out without one.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.navigation

import androidx.car.app.CarContext
import androidx.car.app.navigation.model.Destination
import androidx.car.app.navigation.model.Step
import androidx.car.app.navigation.model.TravelEstimate
import androidx.car.app.navigation.model.Trip

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.maneuver.ManeuverProvider
import net.ixdavel.pellatia.feature.androidauto.utils.DistanceConverter

class NavigationTripUpdater(
    private val navigationSdk: NavigationSdk,
    private val navigationManagerDelegate: NavigationManagerDelegate,
) : OnNavigationStateUpdatedListener {

    /**
     * Registering in init means updates can arrive as soon as the object is built, while
     * carContext may still be null.
     */
    init {
        this.navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    private var carContext: CarContext? = null

    fun initializeCarContext(carContext: CarContext) {
        this.carContext = carContext
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // A null state is handled like missing progress, so it also yields the loading trip.
        val trip = buildTrip(navigationState?.routeProgress)
        navigationManagerDelegate.updateTrip(trip)
    }

    private fun buildTrip(routeProgress: RouteProgressTracker.RouteProgress?): Trip {
        return if (routeProgress != null) buildNavigationTrip(routeProgress) else buildLoadingTrip()
    }

    private fun buildLoadingTrip(): Trip = Trip.Builder()
        .setLoading(true)
        .build()

    private fun buildNavigationTrip(routeProgress: RouteProgressTracker.RouteProgress): Trip {
        return Trip.Builder()
            .addDestination(
                getDestination(routeProgress.destination.label),
                getDestinationTravelEstimate(routeProgress),
            )
            .addStep(
                getNextManeuver(routeProgress),
                getNextManeuverTravelEstimate(routeProgress),
            )
            .setCurrentRoad(getCurrentRoadLabel(routeProgress))
            .build()
    }

    private fun getDestination(label: String): Destination = Destination.Builder().setName(label).build()

    /**
     * The arrival time comes from the progress's estimated arrival, read as epoch milliseconds.
     * The remaining time is truncated to whole seconds.
     */
    private fun getDestinationTravelEstimate(routeProgress: RouteProgressTracker.RouteProgress): TravelEstimate = TravelEstimate.Builder(
        DistanceConverter.convertToRoundedDistance(routeProgress.remainingDistance),
        getZonedDateTime(routeProgress.estimatedTimeOfArrival.wholeMilliseconds()),
    )
        .setRemainingTimeSeconds(routeProgress.remainingTravelTime.inWholeSeconds())
        .build()

    /**
     * The maneuver's arrival time is counted from now. For example, with 90 seconds remaining it
     * is the current time plus 90000 ms. Sub-second remainders are dropped in both values.
     */
    private fun getNextManeuverTravelEstimate(routeProgress: RouteProgressTracker.RouteProgress): TravelEstimate = TravelEstimate.Builder(
        DistanceConverter.convertToRoundedDistance(routeProgress.nextManeuver.remainingDistance),
        getZonedDateTime(System.currentTimeMillis() + routeProgress.nextManeuver.remainingTravelTime.inWholeSeconds() * 1000L),
    )
        .setRemainingTimeSeconds(routeProgress.nextManeuver.remainingTravelTime.inWholeSeconds())
        .build()

    private fun getNextManeuver(routeProgress: RouteProgressTracker.RouteProgress): Step {
        val stepBuilder = Step.Builder()
            .setRoad(getCurrentRoadLabel(routeProgress))

        carContext?.let {
            val maneuver = ManeuverProvider.getManeuver(it, routeProgress.nextManeuver.turnInfo)
            stepBuilder.setManeuver(maneuver)
        }

        // The cue is set only when the turn info names the street it leads to.
        routeProgress.nextManeuver.turnInfo.leadsToStreetName?.let {
            stepBuilder.setCue(it)
        }

        return stepBuilder.build()
    }

    /**
     * The label comes from the next maneuver's cue and is empty when that cue is missing. Both the
     * step's road and the trip's current road use it.
     */
    private fun getCurrentRoadLabel(routeProgress: RouteProgressTracker.RouteProgress) = routeProgress.nextManeuver.cue?.fullLabel ?: ""

    /**
     * Epoch milliseconds are placed in the device's default time zone.
     */
    private fun getZonedDateTime(millis: Long): ZonedDateTime = ZonedDateTime.ofInstant(
        Instant.ofEpochMilli(millis),
        ZoneId.systemDefault(),
    )
}
