/*
 * Turns each navigation state update from the SDK into an Android Auto Trip and hands it to
 * NavigationManagerDelegate.updateTrip. The trip holds one destination with its travel estimate
 * and one step for the next maneuver. The handler registers itself as a state listener when it is
 * constructed, but the car context comes later through initializeCarContext. Until then, steps are
 * built without a maneuver. An update with no route progress becomes a loading trip, and that trip
 * is dropped rather than sent.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.navigation

import androidx.car.app.CarContext
import androidx.car.app.model.Distance
import androidx.car.app.navigation.model.Destination
import androidx.car.app.navigation.model.Step
import androidx.car.app.navigation.model.TravelEstimate
import androidx.car.app.navigation.model.Trip
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker.RouteProgress
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.utils.TurnInfoUtils
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.maneuver.ManeuverProvider
import net.ixdavel.pellatia.feature.androidauto.utils.DistanceConverter

class ClusterDisplayHandler(
    private val navigationSdk: NavigationSdk,
    private val navigationManager: NavigationManagerDelegate,
) : OnNavigationStateUpdatedListener {

    /**
     * Null until initializeCarContext runs. While it is null, createNextManeuver leaves out the
     * maneuver icon and keeps only the road and cue.
     */
    private var carContext: CarContext? = null

    init {
        // Registration happens in init, so updates can arrive before any car context has been set.
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    fun initializeCarContext(carContext: CarContext) {
        this.carContext = carContext
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // A null state is ignored, and whatever trip was sent last stays on the car display.
        navigationState ?: return

        val navigationTrip = navigationState.routeProgress?.let { routeProgress ->
            buildTripForNavigation(routeProgress)
        } ?: run {
            // The loading trip only marks the case where route progress is missing. The check
            // below filters it out, so the delegate is only given trips built from real route
            // progress.
            Trip.Builder().setLoading(true).build()
        }

        if (navigationTrip.isLoading.not()) {
            navigationManager.updateTrip(navigationTrip)
        }
    }

    /**
     * The next maneuver's turn label is used twice: as the trip's current road here and as the
     * step's road in createNextManeuver.
     */
    private fun buildTripForNavigation(routeProgress: RouteProgress): Trip =
        Trip.Builder()
            .addDestination(
                Destination.Builder()
                    .setName(routeProgress.destination.label)
                    .build(),
                getDestinationTravelEstimate(routeProgress)
            )
            .addStep(createNextManeuver(routeProgress), getNextManeuverTravelEstimate(routeProgress))
            .setCurrentRoad(TurnInfoUtils.getTurnInfoLabel(routeProgress.nextManeuver.turnInfo))
            .build()

    /**
     * The estimated arrival time is read as epoch milliseconds. The remaining travel time is
     * passed as whole seconds.
     */
    private fun getDestinationTravelEstimate(routeProgress: RouteProgress): TravelEstimate =
        buildTravelEstimate(
            DistanceConverter.convertToRoundedDistance(routeProgress.remainingDistance),
            getZonedDateTime(routeProgress.estimatedArrivalTime),
            routeProgress.remainingTravelTime.inWholeSeconds()
        )

    /**
     * The arrival time at the maneuver is now plus its remaining travel time.
     */
    private fun getNextManeuverTravelEstimate(routeProgress: RouteProgress): TravelEstimate =
        buildTravelEstimate(
            DistanceConverter.convertToRoundedDistance(routeProgress.nextManeuver.remainingDistance),
            getZonedDateTime(System.currentTimeMillis() + routeProgress.nextManeuver.remainingTravelTime.inWholeMilliseconds()),
            routeProgress.nextManeuver.remainingTravelTime.inWholeSeconds()
        )

    /**
     * The builder requires both distance and arrival time. The remaining seconds are set
     * separately as a countdown.
     */
    private fun buildTravelEstimate(distance: Distance, time: ZonedDateTime, timeRemaining: Long) =
        TravelEstimate.Builder(distance, time)
            .setRemainingTimeSeconds(timeRemaining)
            .build()

    /**
     * The zone is read when the method is called, so arrival times follow the device's current
     * default time zone.
     */
    private fun getZonedDateTime(milliSecondsSince1970: Long): ZonedDateTime =
        ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(milliSecondsSince1970),
            ZoneId.systemDefault(),
        )

    private fun createNextManeuver(routeProgress: RouteProgress): Step =
        Step.Builder()
            .setRoad(TurnInfoUtils.getTurnInfoLabel(routeProgress.nextManeuver.turnInfo))
            .apply {
                // The maneuver is set only when a car context exists, because ManeuverProvider
                // needs it to build the maneuver.
                carContext?.let {
                    setManeuver(ManeuverProvider.getManeuver(it, routeProgress.nextManeuver.turnInfo))
                }
            }
            .apply {
                // A cue is added only when the turn names the street it leads to; otherwise the
                // step has no cue.
                routeProgress.nextManeuver.turnInfo.leadsToStreetName?.let { streetName ->
                    setCue(streetName)
                }
            }
            .build()
}
