/*
 * Turns lane pictures into UI. LaneViewHelper makes one ImageView per drawable from
 * LaneResourceProvider, and toBitmap renders a single LaneIconComposition off-screen onto an ARGB
 * bitmap.
 */
package net.ixdavel.multiplatform.navigation.ui.laneassist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.TurnCommand

/**
 * One image view per lane, left to right.
 */
object LaneViewHelper {

    /**
     * No layout params are set on the views, so the container they are added to decides their
     * size.
     */
    fun getLaneIconViews(context: Context, laneInfo: LaneInfo, turnCommand: TurnCommand?): List<View> =
        LaneResourceProvider.getResources(laneInfo, turnCommand).map { resource ->
            ImageView(context).apply { setImageResource(resource) }
        }
}

/**
 * The lane picture as a bitmap, at the drawable's own size.
 */
fun LaneIconComposition.toBitmap(context: Context): Bitmap {
    // The !! throws if the resource cannot be loaded as a drawable.
    val drawable = AppCompatResources.getDrawable(context, LaneResourceProvider.getResource(LaneIconProvider.getImage(this)))!!
    // Drawables without an intrinsic size report -1. coerceAtLeast(1) keeps createBitmap from
    // getting a zero or negative size.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    // The bounds must match the bitmap, or the drawable is drawn at the wrong size.
    drawable.setBounds(0, 0, bitmap.width, bitmap.height)
    drawable.draw(Canvas(bitmap))
    return bitmap
}
