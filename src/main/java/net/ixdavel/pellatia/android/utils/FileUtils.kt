package net.ixdavel.pellatia.android.utils

import android.content.Context
import java.io.IOException

object FileUtils {
    /**
     * The lines of a file shipped in the app's assets, in order.
     */
    @Throws(IOException::class)
    fun readFromFileByLine(context: Context?, fileName: String): List<String> {
        if (context == null) throw IOException("No context to read $fileName")
        return context.assets.open(fileName).bufferedReader().use { it.readLines() }
    }
}
