/*
 * Renders views into bitmaps and stacks two bitmaps into one. Both methods allocate a new bitmap
 * and draw onto it through a Canvas, leaving their inputs unchanged.
 */
package net.ixdavel.pellatia.android.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object BitmapUtils {
    fun drawToBitmap(view: View): Bitmap {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    fun mergeBitmaps(
        bottomImage: Bitmap,
        topImage: Bitmap
    ): Bitmap {
        // The result takes the bottom image's size and config, and the top image is drawn at the
        // origin, so any part of it beyond those bounds is clipped.
        val result = Bitmap.createBitmap(bottomImage.width, bottomImage.height, bottomImage.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(bottomImage, 0f, 0f, null)
        canvas.drawBitmap(topImage, 0f, 0f, null)
        return result

    }
}
