/*
 * Turns navigation state updates into the UI state of the maneuver card. The view model registers
 * itself as a navigation state listener when it is created and removes itself in onCleared. Each
 * update either builds ManeuverInfo from the route progress or falls back to Loading. Secondary
 * info is worked out first because whether it exists decides if the primary info is condensed.
 * Distances go through two converters: the detailed one for the next maneuver and the rounded one
 * for a follow-up maneuver.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker.RouteProgress
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverIconProvider
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.feature.navigation.route.getDestinationLabel
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider

class ManeuverCardViewModel @Inject constructor(
    private val navigationSdk: NavigationSdk,
    private val detachStateProvider: RouteDetachStateProvider,
    @Named("RoundedDistanceConverter") private val roundedDistanceConverter: DistanceConverter,
    @Named("DetailedDistanceConverter") private val detailedDistanceConverter: DistanceConverter,
    private val secondaryInfoTypeProvider: SecondaryInfoTypeProvider,
    private val maneuverResourceProvider: ManeuverResourceProvider,
) : ViewModel(),
    OnNavigationStateUpdatedListener {
    /**
     * Starts as Loading so collectors have a value before the first navigation update arrives.
     */
    private val _state = MutableStateFlow<ManeuverCardUiState>(ManeuverCardUiState.Loading())
    val state: StateFlow<ManeuverCardUiState> = _state.asStateFlow()

    init {
        // Registering in init means updates can arrive as soon as the view model exists; the
        // matching removal is in onCleared.
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun onCleared() {
        navigationSdk.removeOnNavigationStateUpdatedListener(this)
    }

    /**
     * The previous state is ignored, so each update replaces it completely. A null state, missing
     * route progress or a detached route all produce Loading, which carries the current detach
     * flag.
     */
    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        _state.update {
            val routeProgress = navigationState?.routeProgress
            if (routeProgress != null && !detachStateProvider.detached) {
                // Computed before the primary info because isCondensed needs its result.
                val secondaryInfo = routeProgress.getSecondaryInfo()
                ManeuverCardUiState.ManeuverInfo(
                    primaryInfo =
                        routeProgress.nextManeuver.getPrimaryInfo(
                            isCondensed(routeProgress, secondaryInfo),
                        ),
                    secondaryInfo = secondaryInfo,
                )
            } else {
                ManeuverCardUiState.Loading(detached = detachStateProvider.detached)
            }
        }
    }

    private fun Maneuver.getPrimaryInfo(isCondensed: Boolean) =
        ManeuverCardUiState.ManeuverInfo.PrimaryInfo(
            maneuverIconId = turnInfo.getManeuverIconId(),
            distance = remainingDistance.getDetailedDistance(),
            cue = cue,
            condensed = isCondensed,
        )

    /**
     * Maps the turn info to a maneuver icon first, then maps that icon to a resource id through
     * the injected provider.
     */
    private fun TurnInfo.getManeuverIconId(): Int =
        ManeuverIconProvider.getManeuverIcon(this).let {
            maneuverResourceProvider.getResourceByManeuverIcon(it)
        }

    /**
     * Returns the detailed converter's output as a (value, unit) pair of strings. It is used for
     * the next maneuver's remaining distance.
     */
    private fun Length.getDetailedDistance(): Pair<String, String> {
        val convertedLength = detailedDistanceConverter.convert(this)
        return convertedLength.value to convertedLength.unit
    }

    /**
     * Same shape as the detailed version, but uses the rounded converter. It is only used for the
     * follow-up maneuver's distance from the previous maneuver.
     */
    private fun Length.getRoundedDistance(): Pair<String, String> {
        val convertedLength = roundedDistanceConverter.convert(this)
        return convertedLength.value to convertedLength.unit
    }

    /**
     * Chooses the secondary row from the provider's type string. An unknown type, a missing
     * follow-up maneuver or missing lane info yields null, and a null result leaves the card free
     * to be condensed. For eslot, lastStop is true when the route's destination has no parking
     * information.
     */
    private fun RouteProgress.getSecondaryInfo(): ManeuverCardUiState.ManeuverInfo.SecondaryInfo? =
        when (secondaryInfoTypeProvider.type) {
            "follow-up-maneuver" ->
                getFollowUpManeuver()?.let { followUpManeuver ->
                    ManeuverCardUiState.ManeuverInfo.SecondaryInfo.FollowUpManeuver(
                        iconId = followUpManeuver.turnInfo.getManeuverIconId(),
                        distance = followUpManeuver.distanceFromPreviousManeuver.getRoundedDistance(),
                    )
                }
            "emergency-lane" -> ManeuverCardUiState.ManeuverInfo.SecondaryInfo.EmergencyLane
            "lane-assist" ->
                nextManeuver.laneInfo?.let { laneInfo ->
                    ManeuverCardUiState.ManeuverInfo.SecondaryInfo.LaneAssist(
                        turnCommand = nextManeuver.turnInfo.turnCommand,
                        laneInfo = laneInfo,
                        laneIcons = LaneIconProvider.getLaneIcon(laneInfo, nextManeuver.turnInfo.turnCommand),
                    )
                }
            "eslot" ->
                ManeuverCardUiState.ManeuverInfo.SecondaryInfo.EslotInfo(
                    stopLabel = route.getDestinationLabel(),
                    lastStop = route.destinationInformation.parkingInformation == null,
                )
            else -> null
        }

    // Condensed only without secondary info and while the next maneuver is still far away;
    // roads up to trunk links use the longer threshold.
    private fun isCondensed(
        routeProgress: RouteProgress,
        secondaryInfo: ManeuverCardUiState.ManeuverInfo.SecondaryInfo?,
    ): Boolean {
        if (secondaryInfo != null) return false

        val turnInfo = routeProgress.nextManeuver.turnInfo
        val distance = routeProgress.nextManeuver.remainingDistance

        return when {
            // For example, a next maneuver 800 m away that leads to a road class ordered at or
            // before TRUNK_LINK is not condensed, because 800 m is not above 1 km. On any other
            // road class it is condensed, because 800 m is above 500 m.
            turnInfo.leadsToRoadClass <= RoadClass.TRUNK_LINK ->
                distance > CONDENSED_DISTANCE_TERTIARY
            else ->
                distance > CONDENSED_DISTANCE_DEFAULT
        }
    }

    /**
     * The follow-up is the maneuver after the next one, and it only counts if it has a cue. Fewer
     * than two remaining maneuvers, or a second maneuver without a cue, gives null.
     */
    private fun RouteProgress.getFollowUpManeuver(): Maneuver? {
        val secondManeuver = remainingManeuvers.drop(1).firstOrNull()
        return secondManeuver?.takeIf { it.cue != null }
    }

    private companion object {
        val CONDENSED_DISTANCE_TERTIARY = Length.fromKilometers(1.0)
        val CONDENSED_DISTANCE_DEFAULT = Length.fromMeters(500.0)
    }
}
