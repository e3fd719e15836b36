/*
 * Turns the navigation UI state into the car library's NavigationInfo, a RoutingInfo with a
 * current step and an optional next step. Each step's maneuver icon comes from the turn info: a
 * drawable is chosen by turn info, tinted white, converted to a bitmap and wrapped as a CarIcon.
 * The turn command picks the maneuver type. Lane image and lane data are added to the current step
 * only near the maneuver. The next step's cue joins a localized prefix with a rounded distance.
 */
package net.ixdavel.androidauto.navigation

import android.graphics.Color

import androidx.appcompat.content.res.AppCompatResources
import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Distance
import androidx.car.app.navigation.model.Maneuver
import androidx.car.app.navigation.model.NavigationTemplate.NavigationInfo
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.navigation.model.Step
import androidx.core.graphics.drawable.IconCompat

import net.ixdavel.androidauto.R
import net.ixdavel.androidauto.navigation.NavigationViewModel.UiState
import net.ixdavel.androidauto.navigation.lane.CarLanesMapper
import net.ixdavel.androidauto.navigation.lane.LaneImageRenderer
import net.ixdavel.androidauto.utils.DistanceConverter
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider
import net.ixdavel.pellatia.core.utils.ImageUtils

class NavigationInfoCreator(private val carContext: CarContext) {
    /**
     * Helpers are created once per creator and reused for every state update; the renderer keeps
     * the car context it needs to draw lane images.
     */
    private val laneImageRenderer = LaneImageRenderer(carContext)
    private val maneuverResourceProvider = ManeuverResourceProvider()
    private val carLanesMapper = CarLanesMapper()

    /**
     * The current step is always set, with a 0 m distance when none is known; the next step is
     * added only when createNextStep finds all the data it needs.
     */
    fun createNavigationInfo(navigation: UiState.Navigation): NavigationInfo {
        val builder = RoutingInfo.Builder()
        builder.setCurrentStep(
            createCurrentStep(navigation.maneuverInfo),
            getCurrentStepDistance(navigation.maneuverInfo.travelEstimate.remainingDistance)
        )
        val nextStep = createNextStep(navigation)
        if (nextStep != null) {
            builder.setNextStep(nextStep)
        }
        return builder.build()
    }

    /**
     * Every part is optional, so a state with no turn info, cue or lane info still yields a valid,
     * empty Step.
     */
    fun createCurrentStep(
        maneuverInfo: UiState.Navigation.ManeuverInfo
    ): Step {
        val builder = Step.Builder()

        maneuverInfo.turnInfo?.run {
            builder.setManeuver(getManeuver(this))
        }

        maneuverInfo.cue?.run {
            builder.setCue(this)
        }

        if (canShowLaneInfo(maneuverInfo)) {
            // canShowLaneInfo has already required turn info, so the NONE fallback only satisfies
            // the nullable type.
            val turnCommand = maneuverInfo.turnInfo?.turnCommand ?: TurnCommand.NONE
            laneImageRenderer.renderLaneImage(turnCommand, maneuverInfo.laneInfo)?.run {
                builder.setLanesImage(this)
            }
            carLanesMapper.getLanes(turnCommand, maneuverInfo.laneInfo)?.run {
                builder.addLane(this)
            }
        }
        return builder.build()
    }

    private fun createNextStep(info: UiState.Navigation): Step? {
        // Returns a step only when there is a follow-up maneuver, that maneuver has turn info and
        // the current maneuver has a distance to the next one; any missing piece gives null.
        info.followUpManeuver?.let {
            it.turnInfo?.let { turnInfo ->
                info.maneuverInfo.distanceNextManeuver?.let {
                    return Step.Builder()
                        .apply {
                            val distance = RoundedDistanceConverter().convert(it)
                            // listOfNotNull drops a null unit, so a value of "300" with unit "m"
                            // gives the after string, then "300 m", all separated by spaces.
                            val cue = listOfNotNull(
                                carContext.getString(R.string.after),
                                distance.value,
                                distance.unit
                            ).joinToString(" ")
                            setManeuver(getManeuver(turnInfo))
                            setCue(cue)
                        }
                        .build()
                }
            }
        }
        return null
    }

    private fun canShowLaneInfo(maneuverInfo: UiState.Navigation.ManeuverInfo): Boolean {
        // Lanes appear only while the remaining distance is strictly below the lane display
        // distance: 150 remaining against 200 shows them, while exactly 200 does not.
        return maneuverInfo.laneInfo != null &&
            maneuverInfo.turnInfo != null &&
            maneuverInfo.travelEstimate.remainingDistance < maneuverInfo.laneInfo.laneDisplayDistance
    }


    /**
     * The !! throws if the resource id cannot be loaded as a drawable. Tinting happens before
     * bitmap conversion so the icon is drawn white.
     */
    private fun getManeuver(turnInfo: TurnInfo): Maneuver {
        val drawable = AppCompatResources.getDrawable(
            carContext,
            maneuverResourceProvider.getResourceByTurnInfo(turnInfo)
        )!!
        drawable.setTint(Color.WHITE)
        return Maneuver.Builder(getManeuverTypeByTurnCommand(turnInfo.turnCommand))
            .setIcon(
                CarIcon.Builder(
                    IconCompat.createWithBitmap(
                        ImageUtils.drawableToBitmap(
                            drawable
                        )
                    )
                ).build()
            )
            .build()
    }

    /**
     * A null distance and a converter result of null both fall back to 0 meters.
     */
    private fun getCurrentStepDistance(distance: Length?): Distance = distance?.let {
        DistanceConverter.convertToRoundedDistance(it) ?: Distance.create(0.0, Distance.UNIT_METERS)
    } ?: Distance.create(0.0, Distance.UNIT_METERS)

    /**
     * Only the seven straight, left and right variants are mapped; NONE and every other command
     * become TYPE_UNKNOWN.
     */
    private fun getManeuverTypeByTurnCommand(command: TurnCommand): Int {
        return when (command) {
            TurnCommand.STRAIGHT -> Maneuver.TYPE_STRAIGHT
            TurnCommand.SHARPLEFT -> Maneuver.TYPE_TURN_SHARP_LEFT
            TurnCommand.SLIGHTLEFT -> Maneuver.TYPE_TURN_SLIGHT_LEFT
            TurnCommand.LEFT -> Maneuver.TYPE_TURN_NORMAL_LEFT
            TurnCommand.SHARPRIGHT -> Maneuver.TYPE_TURN_SHARP_RIGHT
            TurnCommand.SLIGHTRIGHT -> Maneuver.TYPE_TURN_SLIGHT_RIGHT
            TurnCommand.RIGHT -> Maneuver.TYPE_TURN_NORMAL_RIGHT
            else -> Maneuver.TYPE_UNKNOWN
        }
    }
}
