/*
 * Downloads audio files into the app's cache directory and remembers each one under the link name
 * it was fetched by. When navigation starts for an Event, all of its audio message links are
 * fetched in the background, and getAudioFile fetches a missing name on demand. Downloads run one
 * batch at a time under a mutex on the IO dispatcher. A failed or rejected download is logged and
 * leaves no entry, so lookups for it return null.
 */
package net.ixdavel.pellatia.feature.events.notification.audio

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.events.model.Event

class AudioFileRepository(
    private val contextProvider: ContextProvider,
    private val onlineFileLoader: OnlineFileLoader
) : NavigationEventHandler.OnNavigationStartedListener {
    /**
     * Written from IO threads and read by callers of getAudioFile, hence a concurrent map.
     */
    private val downloadedFiles = ConcurrentHashMap<String, File>()

    private val downloadMutex = Mutex()

    /**
     * Null when the context reports no cache directory, in which case refreshAudioFiles returns
     * without downloading anything.
     */
    private val tempDirectory: String?
        get() {
            val context = contextProvider.applicationContext
            val file: File? = context.cacheDir
            return file?.path
        }

    /**
     * A name that failed before is not cached, so every call for it tries the download again and
     * returns null if it still fails.
     */
    suspend fun getAudioFile(audioMessage: String): File? {
        if (!downloadedFiles.containsKey(audioMessage)) {
            refreshAudioFiles(listOf(audioMessage))
        }

        return downloadedFiles[audioMessage]
    }

    /**
     * Routables that are not Events, and Events without audio messages, are ignored.
     */
    override fun onNavigationStarted(routable: Routable) {
        val eventRoutable = routable as? Event ?: return
        val audioMessages = eventRoutable.audioMessages ?: return

        val mainScope = MainScope()
        mainScope.launch {
            val audioFileNames = audioMessages.map { it.audioFileLink }
            refreshAudioFiles(audioFileNames)
        }
    }

    /**
     * The lock keeps overlapping refreshes from writing the same target path at once; a second
     * batch waits until the first finishes.
     */
    private suspend fun refreshAudioFiles(audioFileNames: List<String>): Unit = downloadMutex.withLock {
        val cacheDirectory = tempDirectory ?: return
        withContext(Dispatchers.IO) {
            for (audioFileName in audioFileNames) {
                try {
                    // With cache "/c" and name "a.mp3" the target is "/c/a.mp3"; a name like
                    // "../x" resolves to "/x", fails the require, and its exception is caught
                    // below, so the loop continues.
                    val targetPath = "$cacheDirectory/$audioFileName"
                    require(isInsideDirectory(cacheDirectory, targetPath)) {
                        "$audioFileName resolves outside of [$cacheDirectory]"
                    }
                    val downloadedFile = onlineFileLoader.downloadFile(audioFileName, targetPath)
                    if (downloadedFile != null) {
                        gmLogDebug { "$audioFileName successfully downloaded to [$downloadedFile]" }
                        downloadedFiles[audioFileName] = downloadedFile
                    }
                } catch (exception: Exception) {
                    GMLog.e(exception)
                }
            }
        }
    }

    /**
     * Appending the separator stops a sibling such as "/c2/x" from matching base "/c", and it also
     * rejects the base directory itself.
     */
    private fun isInsideDirectory(directory: String, path: String): Boolean {
        val base = File(directory).canonicalFile
        val target = File(path).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }
}
