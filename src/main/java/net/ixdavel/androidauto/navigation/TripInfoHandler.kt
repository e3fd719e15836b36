/*
 * Sends navigation progress from the SDK to the car's navigation manager as a Trip with one step,
 * the next maneuver. It subscribes to the SDK when constructed, but it sends nothing until init
 * provides a CarContext, which the step creator needs. Each update wraps the maneuver in the
 * ManeuverInfo shape that the screen uses, so trip steps and on-screen guidance come from the same
 * creators.
 */
package net.ixdavel.androidauto.navigation

import androidx.car.app.CarContext
import androidx.car.app.navigation.model.Trip
import net.ixdavel.androidauto.NavigationManagerDelegate
import net.ixdavel.androidauto.navigation.NavigationViewModel.UiState
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener

class TripInfoHandler(
    private val navigationSdk: NavigationSdk,
    private val navigationManager: NavigationManagerDelegate
) : OnNavigationStateUpdatedListener {

    private var carContext: CarContext? = null
    private var navigationInfoCreator: NavigationInfoCreator? = null
    private val travelEstimateCreator: TravelEstimateCreator

    init {
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        travelEstimateCreator = TravelEstimateCreator()
    }

    /**
     * Can be called again; each call replaces the context and makes a new step creator.
     */
    fun init(carContext: CarContext) {
        this.carContext = carContext
        navigationInfoCreator = NavigationInfoCreator(carContext)
    }

    /**
     * A null state or missing route progress skips the update, so no trip is sent.
     */
    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        val infoCreator = navigationInfoCreator ?: return
        val routeProgress = navigationState?.routeProgress ?: return

        val maneuverInfo = createStep(
            routeProgress.nextManeuver,
            routeProgress.destination
        )
        val tripBuilder = Trip.Builder()
            .addStep(
                infoCreator.createCurrentStep(maneuverInfo),
                travelEstimateCreator.createTravelEstimate(maneuverInfo.travelEstimate)
            )
        navigationManager.updateTrip(tripBuilder.build())
    }

    /**
     * eta is null here, so TravelEstimateCreator sets the step's arrival time to the moment of
     * each update; the remaining distance and time come straight from the maneuver.
     */
    private fun createStep(
        maneuver: Maneuver,
        destination: Routable
    ) = UiState.Navigation.ManeuverInfo(
        turnInfo = maneuver.turnInfo,
        travelEstimate = UiState.Navigation.TravelEstimate(
            eta = null,
            remainingDistance = maneuver.remainingDistance,
            remainingTravelTime = maneuver.remainingTravelTime,
            destination = destination
        ),
        laneInfo = maneuver.laneInfo,
        cue = maneuver.turnInfo.leadsToStreetName,
        null
    )
}
