package net.ixdavel.pellatia.core.map.infrastructure.screenshot

import android.graphics.Bitmap

interface ScreenshotCreator {

    interface Callback {
        /**
         * Called when the screenshot was created.
         *
         * @param bitmap the bitmap that represents the screenshot.
         */
        fun onDone(bitmap: Bitmap?)
    }

    /**
     * The callback may receive a null bitmap, for example when no map view exists.
     */
    fun createScreenshot(callback: Callback)
}
