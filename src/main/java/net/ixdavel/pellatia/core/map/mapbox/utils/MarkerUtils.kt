/*
 * Builds a marker drawable with a centred white bold label drawn over a marker resource. The
 * marker is drawn into a bitmap of its intrinsic size, and the label is painted onto that same
 * canvas. The result stacks the plain marker under that bitmap.
 */
package net.ixdavel.pellatia.core.map.mapbox.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextPaint

import net.ixdavel.pellatia.core.utils.ResourceUtils

object MarkerUtils {

    fun createMarkerIcon(context: Context, markerResource: Int, label: String): Drawable {
        val baseMarker = ResourceUtils.getDrawable(context, markerResource)
        // create a bitmap in the size of the marker drawable
        val bitmap = Bitmap.createBitmap(baseMarker.intrinsicWidth, baseMarker.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        baseMarker.draw(canvas)
        drawLabelOnCanvas(canvas, label)
        // The bitmap layer already holds the marker plus the label, and it is drawn above the
        // plain marker.
        return LayerDrawable(arrayOf(baseMarker, BitmapDrawable(context.resources, bitmap)))
    }

    private fun drawLabelOnCanvas(canvas: Canvas, label: String) {
        val canvasWidth = canvas.width
        val canvasHeight = canvas.height
        // The text height is 40% of the canvas, so a marker 100 px tall gets 40 px text.
        val textPaint = createTextPaint((canvas.height * 0.4).toInt())
        // With centre alignment, x is the text's midpoint.
        val xPos = canvasWidth / 2
        // Ascent is negative and descent positive. With an ascent of -37 and a descent of 10 on a
        // 100 px canvas, y = 50 + 5.4, which truncates to 55.
        val yPos = (canvasHeight * 0.5 - (textPaint.descent() + textPaint.ascent()) * 0.2).toInt()

        canvas.save()
        canvas.drawText(label, xPos.toFloat(), yPos.toFloat(), textPaint)
    }

    private fun createTextPaint(textSize: Int): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.WHITE
        textPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textPaint.textSize = textSize.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        return textPaint
    }
}
