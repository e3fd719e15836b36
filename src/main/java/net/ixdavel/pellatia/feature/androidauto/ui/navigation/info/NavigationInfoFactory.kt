/*
 * Turns a Navigation screen state into the car library's NavigationInfo, built as a RoutingInfo.
 * createNavigationInfo builds the current step from the primary info and pairs it with the rounded
 * distance to the maneuver. When the secondary info is lane assist and the maneuver is near
 * enough, that step also gets car lanes and a bitmap of lane pictures. createNextStep maps the
 * other kinds of secondary info to a second step, with an icon from ManeuverProvider and a text
 * cue.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.navigation.info

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.car.app.navigation.model.Lane
import androidx.car.app.navigation.model.LaneDirection
import androidx.car.app.navigation.model.NavigationTemplate.NavigationInfo
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.navigation.model.Step
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.multiplatform.navigation.ui.laneassist.LaneResourceProvider
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenState.Navigation
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenState.Navigation.SecondaryInfo
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.maneuver.ManeuverProvider
import net.ixdavel.pellatia.feature.androidauto.utils.DistanceConverter

/**
 * Builds the car's routing info from the navigation state: the next maneuver as the current step,
 * with its lanes once they are close enough to show, and the secondary info (follow-up maneuver,
 * emergency lane, next stop) as the next step.
 */
internal class NavigationInfoFactory(private val carContext: CarContext) {

    fun createNavigationInfo(navigation: Navigation): NavigationInfo {
        val primaryInfo = navigation.primaryInfo
        val currentStep = Step.Builder().apply {
            // Without turn info or a cue the step is still built, just without a maneuver or cue.
            primaryInfo.turnInfo?.let { setManeuver(ManeuverProvider.getManeuver(carContext, it)) }
            primaryInfo.cue?.let { setCue(it.fullLabel) }
            // Lanes appear only once the maneuver is nearer than the lane info's display distance.
            (navigation.secondaryInfo as? SecondaryInfo.LaneAssist)
                ?.takeIf { primaryInfo.distance < it.laneInfo.laneDisplayDistance }
                ?.let { addLanes(it) }
        }.build()
        val builder = RoutingInfo.Builder()
            .setCurrentStep(currentStep, DistanceConverter.convertToRoundedDistance(primaryInfo.distance))
        // No next step is set when createNextStep returns null; lane assist goes into the current
        // step instead.
        createNextStep(navigation.secondaryInfo)?.let { builder.setNextStep(it) }
        return builder.build()
    }

    /**
     * Returns null for lane assist, for no secondary info, and for a follow-up maneuver without
     * turn info.
     */
    private fun createNextStep(secondaryInfo: SecondaryInfo?): Step? = when (secondaryInfo) {
        is SecondaryInfo.FollowUpManeuver -> secondaryInfo.turnInfo?.let { turnInfo ->
            // E.g. "then in 300 m".
            val distance = RoundedDistanceConverter().convert(secondaryInfo.distance)
            // The cue is the after string, the value and the unit joined by spaces, for example
            // with value 300 and unit m.
            Step.Builder()
                .setManeuver(ManeuverProvider.getManeuver(carContext, turnInfo))
                .setCue(listOf(carContext.getString(R.string.after), distance.value, distance.unit).joinToString(" "))
                .build()
        }

        // TurnCommand.UNKNOWN maps to Maneuver.TYPE_UNKNOWN in ManeuverProvider, so only the
        // picture and the cue carry the meaning.
        SecondaryInfo.EmergencyLane -> Step.Builder()
            .setManeuver(
                ManeuverProvider.createManeuver(carContext, TurnCommand.UNKNOWN, R.drawable.ic_growl_emergency_lane)
            )
            .setCue(carContext.getString(R.string.traffic_jam_growl_message))
            .build()

        // The flag marks the last stop, the parking sign any other.
        is SecondaryInfo.EslotInfo -> Step.Builder()
            .setManeuver(
                ManeuverProvider.createManeuver(
                    carContext,
                    TurnCommand.UNKNOWN,
                    if (secondaryInfo.isLastStop) R.drawable.ic_flag else R.drawable.ic_growl_parking
                )
            )
            .setCue(carContext.getString(R.string.next_stop) + ": " + secondaryInfo.stopLabel)
            .build()

        is SecondaryInfo.LaneAssist, null -> null
    }

    /**
     * One car lane per lane, left to right, each with its turns; a usable lane's turns are
     * recommended. The host needs the lanes drawn as well: the app's lane pictures side by side.
     */
    private fun Step.Builder.addLanes(laneAssist: SecondaryInfo.LaneAssist) {
        laneAssist.laneInfo.lanes.forEach { lane ->
            addLane(
                Lane.Builder().apply {
                    // A lane with no turns gets one UNKNOWN direction, so every car lane has at
                    // least one direction.
                    lane.turns.ifEmpty { listOf(LaneInfo.Lane.LaneTurn.UNKNOWN) }.forEach { turn ->
                        addDirection(LaneDirection.create(getLaneShape(turn), lane.usable))
                    }
                }.build()
            )
        }
        // The lanes image is built from LaneResourceProvider, not from the directions above.
        setLanesImage(CarIcon.Builder(IconCompat.createWithBitmap(drawLanes(laneAssist))).build())
    }

    /**
     * Any turn not listed, such as UNKNOWN, maps to SHAPE_UNKNOWN.
     */
    private fun getLaneShape(turn: LaneInfo.Lane.LaneTurn): Int = when (turn) {
        LaneInfo.Lane.LaneTurn.THROUGH -> LaneDirection.SHAPE_STRAIGHT
        LaneInfo.Lane.LaneTurn.LANE_LEFT -> LaneDirection.SHAPE_NORMAL_LEFT
        LaneInfo.Lane.LaneTurn.LANE_SLIGHT_LEFT -> LaneDirection.SHAPE_SLIGHT_LEFT
        LaneInfo.Lane.LaneTurn.LANE_RIGHT -> LaneDirection.SHAPE_NORMAL_RIGHT
        LaneInfo.Lane.LaneTurn.LANE_SLIGHT_RIGHT -> LaneDirection.SHAPE_SLIGHT_RIGHT
        LaneInfo.Lane.LaneTurn.LANE_UTURN -> LaneDirection.SHAPE_U_TURN_LEFT
        else -> LaneDirection.SHAPE_UNKNOWN
    }

    /**
     * The lane pictures in white, 36 dp each and 12 dp apart.
     */
    private fun drawLanes(laneAssist: SecondaryInfo.LaneAssist): Bitmap {
        // The number of pictures returned here, not the number of lanes, sets the bitmap width.
        val resources = LaneResourceProvider.getResources(laneAssist.laneInfo, laneAssist.turnCommand)
        val density = carContext.resources.displayMetrics.density
        // Example at density 2: size 72 px and spacing 24 px. Three pictures give a width of 3 ×
        // 96 − 24 = 264 px and a height of 72 px.
        val size = (LANE_ICON_SIZE_DP * density).toInt()
        val spacing = (LANE_ICON_SPACING_DP * density).toInt()
        val bitmap = Bitmap.createBitmap(
            (resources.size * (size + spacing) - spacing).coerceAtLeast(1),
            size,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        resources.forEachIndexed { index, resource ->
            AppCompatResources.getDrawable(carContext, resource)?.mutate()?.run {
                setTint(Color.WHITE)
                // Picture i starts at x = i × (size + spacing). With size 72 and spacing 24, the
                // second picture spans 96 to 168.
                setBounds(index * (size + spacing), 0, index * (size + spacing) + size, size)
                draw(canvas)
            }
        }
        return bitmap
    }

    private companion object {
        const val LANE_ICON_SIZE_DP = 36
        const val LANE_ICON_SPACING_DP = 12
    }
}
