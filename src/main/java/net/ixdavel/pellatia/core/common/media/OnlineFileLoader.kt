package net.ixdavel.pellatia.core.common.media

import java.io.File
import java.io.IOException

interface OnlineFileLoader {
    /**
     * Loads directly from online resource.
     */
    @Throws(IOException::class)
    fun load(filename: String): String?

    /**
     * @param downloadPath path where the file should be stored
     * @param filename file to download
     */
    @Throws(IOException::class)
    suspend fun downloadFile(filename: String, downloadPath: String): File?
}
