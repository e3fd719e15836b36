/*
 * Snapshots a view into a new ARGB_8888 bitmap, and stacks one bitmap over another on a fresh
 * copy, so neither input is altered.
 */
package net.ixdavel.pellatia.navigation.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object BitmapUtils {

    fun drawToBitmap(view: View): Bitmap {
        // The view must already be laid out, because Bitmap.createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    fun mergeBitmaps(bottomImage: Bitmap, topImage: Bitmap): Bitmap {
        // The result takes the bottom image's size and config, so any part of the top image beyond
        // those bounds is clipped.
        val bitmap = Bitmap.createBitmap(bottomImage.width, bottomImage.height, bottomImage.config!!)
        val canvas = Canvas(bitmap)

        canvas.drawBitmap(bottomImage, 0f, 0f, null)
        canvas.drawBitmap(topImage, 0f, 0f, null)

        return bitmap
    }
}
