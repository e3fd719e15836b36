/* Stand-in for the Zendesk support SDK (not served by any registry): the mime type lookup the app calls
 * for an attachment. Asks the JDK's table of file names first, then Android's MimeTypeMap. */
package com.zendesk.util

import android.webkit.MimeTypeMap
import java.net.URLConnection

object MimeUtils {
    @JvmStatic
    fun guessMimeTypeFromExtension(extension: String): String =
        URLConnection.guessContentTypeFromName("file.$extension")
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
            ?: "application/octet-stream"
}
