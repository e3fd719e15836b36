package net.ixdavel.multiplatform.navigation.ui.map.route.feature

import kotlin.math.roundToInt
import net.ixdavel.multiplatform.core.units.Speed

object ColorUtils {

    private const val MAX_SPEED_KMH = 130.0
    private const val GREEN_HUE = 120.0

    /**
     * A color from red (standing) over yellow to green (130 km/h and faster) as "#RRGGBB", its
     * brightness scaled by [factor].
     */
    fun convertSpeedToColor(speed: Speed, factor: Float): String {
        val hue = (speed.inKmh() / MAX_SPEED_KMH).coerceIn(0.0, 1.0) * GREEN_HUE
        return toHex(hsvToRgb(hue, factor.toDouble().coerceIn(0.0, 1.0)))
    }

    /**
     * The color "#RRGGBB" with each channel scaled by [factor].
     */
    internal fun darken(color: String, factor: Float): String {
        val value = color.removePrefix("#").toLong(16)
        return toHex(listOf(16, 8, 0).map { shift -> ((value shr shift and 0xFF) * factor).roundToInt().coerceIn(0, 255) })
    }

    private fun hsvToRgb(hue: Double, value: Double): List<Int> {
        val sector = hue / 60.0
        val x = 1 - kotlin.math.abs(sector % 2 - 1)
        val (r, g) = if (sector < 1) 1.0 to x else x to 1.0
        return listOf(r, g, 0.0).map { (it * value * 255).roundToInt() }
    }

    private fun toHex(rgb: List<Int>) = "#" + rgb.joinToString("") { "%02X".format(it) }
}
