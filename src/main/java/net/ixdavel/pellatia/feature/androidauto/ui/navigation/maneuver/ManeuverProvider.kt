package net.ixdavel.pellatia.feature.androidauto.ui.navigation.maneuver

import android.content.Context
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.car.app.model.CarIcon
import androidx.car.app.navigation.model.Maneuver
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider
import net.ixdavel.pellatia.core.utils.ImageUtils

/**
 * The car's maneuver for a turn: its type, and the app's maneuver picture drawn white as its icon.
 */
object ManeuverProvider {
    private val maneuverResourceProvider = ManeuverResourceProvider()

    fun getManeuver(context: Context, turnInfo: TurnInfo): Maneuver =
        createManeuver(context, turnInfo.turnCommand, maneuverResourceProvider.getResourceByTurnInfo(turnInfo))

    /**
     * A maneuver of the given type with the given picture, drawn white.
     */
    fun createManeuver(context: Context, turnCommand: TurnCommand, @DrawableRes icon: Int): Maneuver {
        val drawable = AppCompatResources.getDrawable(context, icon)!!.mutate()
        // The tint is applied before the bitmap conversion, so the white is baked into the bitmap.
        drawable.setTint(Color.WHITE)
        val builder = Maneuver.Builder(getManeuverType(turnCommand))
            .setIcon(CarIcon.Builder(IconCompat.createWithBitmap(ImageUtils.drawableToBitmap(drawable))).build())
        getRoundaboutExitNumber(turnCommand)?.let { builder.setRoundaboutExitNumber(it) }
        return builder.build()
    }

    /**
     * Commands without a car type of their own are TYPE_UNKNOWN; their icon still shows them.
     */
    private fun getManeuverType(command: TurnCommand): Int = when (command) {
        TurnCommand.STRAIGHT -> Maneuver.TYPE_STRAIGHT
        TurnCommand.SLIGHTLEFT -> Maneuver.TYPE_TURN_SLIGHT_LEFT
        TurnCommand.LEFT -> Maneuver.TYPE_TURN_NORMAL_LEFT
        TurnCommand.SHARPLEFT -> Maneuver.TYPE_TURN_SHARP_LEFT
        TurnCommand.SLIGHTRIGHT -> Maneuver.TYPE_TURN_SLIGHT_RIGHT
        TurnCommand.RIGHT -> Maneuver.TYPE_TURN_NORMAL_RIGHT
        TurnCommand.SHARPRIGHT -> Maneuver.TYPE_TURN_SHARP_RIGHT
        // The app's u-turn and roundabout pictures are drawn for right-hand traffic.
        TurnCommand.UTURN -> Maneuver.TYPE_U_TURN_LEFT
        TurnCommand.ROUNDABOUTENTRY -> Maneuver.TYPE_ROUNDABOUT_ENTER_CCW
        TurnCommand.ROUNDABOUTEXIT -> Maneuver.TYPE_ROUNDABOUT_EXIT_CCW
        TurnCommand.DESTINATION -> Maneuver.TYPE_DESTINATION
        else -> if (getRoundaboutExitNumber(command) != null) {
            Maneuver.TYPE_ROUNDABOUT_ENTER_AND_EXIT_CCW
        } else {
            Maneuver.TYPE_UNKNOWN
        }
    }

    /**
     * 1 for ROUNDABOUTEXIT1 up to 10 for ROUNDABOUTEXIT10, otherwise null.
     */
    private fun getRoundaboutExitNumber(command: TurnCommand): Int? =
        command.name.removePrefix("ROUNDABOUTEXIT").toIntOrNull()
}
