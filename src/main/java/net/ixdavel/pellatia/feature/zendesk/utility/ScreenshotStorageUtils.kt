/*
 * Saves a bitmap as a JPEG file in the app's external files directory, under Pellatia/feedback,
 * and returns that file. The file name is built from a prefix, the screen size and a timestamp.
 * For a 1080 by 2340 screen it reads image_1080x2340_ followed by the timestamp and .jpg.
 */
package net.ixdavel.pellatia.feature.zendesk.utility

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateFormat
import net.ixdavel.pellatia.core.utils.WindowUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date

object ScreenshotStorageUtils {
    private const val PELLATIA_ZENDESK_FEEDBACK_FOLDER = "/Pellatia/feedback/"
    private const val IMAGE_FILE_NAME_PREFIX = "image_"
    /**
     * The DateFormat pattern uses hh, a 12-hour clock with no AM/PM marker.
     */
    private const val DATE_FORMAT = "yyyy-MM-dd_hh_mm_ss"

    internal fun storeScreenshot(bitmap: Bitmap, context: Context): File {
        val screenShotFileName = createScreenShotFileName(context)
        // App-specific external storage under Pellatia/feedback/. mkdirs does nothing when the folder
        // already exists.
        val filePath = context.getExternalFilesDir(null).toString() + PELLATIA_ZENDESK_FEEDBACK_FOLDER
        val file = File(filePath)
        file.mkdirs()
        val image = File(file, screenShotFileName)
        // When the file already exists, createNewFile leaves it alone, and the stream opened next
        // overwrites its contents.
        image.createNewFile()
        val fileOutputStream = FileOutputStream(image)
        // The finally block closes the stream even when compress or flush throws.
        try {
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
        } finally {
            fileOutputStream.close()
        }
        return image
    }

    private fun createScreenShotFileName(context: Context): String {
        val now = Date()
        val timeStamp = DateFormat.format(DATE_FORMAT, now)
        return IMAGE_FILE_NAME_PREFIX +
                WindowUtils.getScreenWidth(context) + "x" +
                WindowUtils.getScreenHeight(context) + "_" +
                timeStamp + ".jpg"
    }
}
