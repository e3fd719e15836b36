/*
 * Renders a map marker bitmap for a TurnInfo. The maneuver drawable comes from
 * ManeuverResourceProvider and is drawn on a dark badge whose size in dp is scaled by screen
 * density. With a label, the badge stretches into a rounded pill with the street name to the right
 * of the picture, and the anchor is left. Without one, it is a circle anchored at its center.
 */
package net.ixdavel.multiplatform.navigation.ui.maneuver

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import net.ixdavel.multiplatform.navigation.model.TurnInfo

/**
 * Draws a maneuver's map marker: its picture on a round dark badge, and when labeled the street
 * it leads onto beside it. [MapIcon.anchor] says which side of the marker sits on the maneuver.
 */
class ManeuverMapIconCreator(
    private val context: Context,
    private val maneuverResourceProvider: ManeuverResourceProvider,
) {

    fun create(turnInfo: TurnInfo, labeled: Boolean): MapIcon? {
        // Returns null when the drawable cannot be loaded, so the caller draws no marker.
        val drawable = AppCompatResources.getDrawable(context, maneuverResourceProvider.getResourceByTurnInfo(turnInfo))
            ?: return null
        val density = context.resources.displayMetrics.density
        // Example: at density 2.0 the icon square is 72 px.
        val size = (ICON_SIZE_DP * density).toInt().coerceAtLeast(1)
        // A label is drawn only when asked for and when the street name is not blank.
        val label = turnInfo.leadsToStreetName?.takeIf { labeled && it.isNotBlank() }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = TEXT_SIZE_SP * density
        }
        // The text width plus half an icon of margin. Example: text 100 px wide with size 72 gives
        // 136, for a bitmap 208 px wide.
        val labelWidth = label?.let { (textPaint.measureText(it) + size / 2f).toInt() } ?: 0
        val bitmap = Bitmap.createBitmap(size + labelWidth, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val badge = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BADGE_COLOR }
        if (label != null) {
            canvas.drawRoundRect(0f, 0f, bitmap.width.toFloat(), size.toFloat(), size / 2f, size / 2f, badge)
            // The text starts right after the icon square. Subtracting the mean of descent and
            // ascent, where ascent is negative, centres the text vertically in the badge.
            canvas.drawText(label, size.toFloat(), size / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        } else {
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, badge)
        }
        // The picture is inset by a sixth of the size on every side. At 72 px it fills 12 to 60,
        // leaving the badge visible around it.
        val padding = size / 6
        drawable.setBounds(padding, padding, size - padding, size - padding)
        drawable.draw(canvas)
        // A labeled marker is anchored at its left side, so the round icon end sits on the
        // maneuver.
        return MapIcon(bitmap, if (label != null) ANCHOR_LEFT else ANCHOR_CENTER)
    }

    data class MapIcon(val bitmap: Bitmap, val anchor: String)

    private companion object {
        const val ICON_SIZE_DP = 36f
        const val TEXT_SIZE_SP = 14f
        const val BADGE_COLOR = 0xE6263238.toInt()
        const val ANCHOR_LEFT = "left"
        const val ANCHOR_CENTER = "center"
    }
}
