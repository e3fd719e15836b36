/*
 * Builds a marker drawable that shows a centred white bold text label over a drawable resource.
 * The resource is drawn onto a bitmap of its intrinsic size, and the label is painted onto that
 * same bitmap. The result is a layer drawable that stacks the plain resource under the labelled
 * bitmap.
 */
package net.ixdavel.pellatia.mapbox.utils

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

import androidx.annotation.DrawableRes

import net.ixdavel.pellatia.core.utils.ResourceUtils

object MarkerUtils {

    fun createMarkerIcon(context: Context, @DrawableRes markerResource: Int, label: String): Drawable {
        val drawable = ResourceUtils.getDrawable(
            context,
            markerResource
        )
        // The drawable needs positive intrinsic width and height, or Bitmap.createBitmap throws.
        val labeledMarker = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(labeledMarker)
        drawable.draw(canvas)
        drawLabelOnCanvas(
            canvas = canvas,
            text = label
        )
        return LayerDrawable(
            arrayOf(
                drawable,
                BitmapDrawable(context.resources, labeledMarker)
            )
        )
    }

    private fun drawLabelOnCanvas(
        canvas: Canvas,
        text: String
    ) {
        val width = canvas.width
        val height = canvas.height
        // Text height is 40% of the canvas height, so a 100 px tall marker gets 40 px text.
        val mainPaint = createTextPaint((canvas.height * 0.4).toInt())
        val x = width / 2
        // Ascent is negative and descent is positive, so with ascent -37 and descent 10 the y is
        // 50 + 27 × 0.2, about 55. The baseline sits just below the vertical middle.
        val y = (height * 0.5 - (mainPaint.descent() + mainPaint.ascent()) * 0.2).toInt()
        canvas.save()
        canvas.drawText(
            text,
            x.toFloat(),
            y.toFloat(),
            mainPaint
        )
    }

    private fun createTextPaint(textSize: Int): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        paint.textSize = textSize.toFloat()
        // With centre alignment, the x passed to drawText is the middle of the text rather than
        // its left edge.
        paint.textAlign = Paint.Align.CENTER
        return paint
    }
}
