/*
 * Converts between pixels and dp using the display density; both directions truncate, so 5 px at
 * density 2 gives 2 dp.
 */
@file:JvmName("WindowUtilsKt")

package net.ixdavel.pellatia.core.utils

import android.content.Context

fun Context.pixelToDp(pixel: Int): Int {
    val displayMetrics = resources.displayMetrics
    return (pixel / displayMetrics.density).toInt()
}

fun Context.dpToPixel(dp: Float): Int {
    val displayMetrics = resources.displayMetrics
    val pixel: Float = (dp * displayMetrics.density)
    return pixel.toInt()
}
