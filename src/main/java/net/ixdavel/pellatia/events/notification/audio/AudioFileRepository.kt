/*
 * Downloads audio message files into the app cache directory and keeps them in memory, keyed by
 * the name or link they were requested with. When navigation to an Event starts, all of its audio
 * links are fetched in the background. getAudioFile returns a file already held or downloads that
 * single file on demand. Both paths go through refreshAudioFiles, which a mutex runs one at a
 * time, and its results land in a concurrent map that lookups read without the lock.
 */
package net.ixdavel.pellatia.events.notification.audio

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
import net.ixdavel.pellatia.events.model.Event

class AudioFileRepository(
    private val contextProvider: ContextProvider,
    private val onlineFileLoader: OnlineFileLoader,
) : NavigationEventHandler.OnNavigationStartedListener {

    private val tempDirectory: String?
        get() {
            return contextProvider.applicationContext.cacheDir?.path
        }

    /**
     * A name whose download failed or returned null gets no entry, so the next getAudioFile call
     * tries it again.
     */
    private val downloadedFiles = ConcurrentHashMap<String, File>()

    private val downloadMutex = Mutex()

    suspend fun getAudioFile(audioMessage: String): File? {
        // This check runs outside the mutex, so two callers may both miss and download the same
        // file one after the other.
        if (!downloadedFiles.containsKey(audioMessage)) {
            refreshAudioFiles(listOf(audioMessage))
        }

        return downloadedFiles[audioMessage]
    }

    override fun onNavigationStarted(routable: Routable) {
        val audioMessages = (routable as? Event)?.audioMessages
        audioMessages?.let {
            MainScope().launch {
                refreshAudioFiles(audioMessages.map { it.audioFileLink })
            }
        }
    }

    // Downloads each file into the cache directory; failures are logged and skipped.
    private suspend fun refreshAudioFiles(audioFileNames: List<String>): Unit = downloadMutex.withLock {
        // Without a cache directory nothing is downloaded, and getAudioFile then returns null.
        val directory = tempDirectory ?: return

        withContext(Dispatchers.IO) {
            for (audioFileName in audioFileNames) {
                try {
                    val targetPath = "$directory/$audioFileName"
                    // A name such as ../x canonicalises outside the cache directory and is
                    // rejected; the exception is logged below and the loop moves to the next name.
                    if (!isInsideDirectory(directory, targetPath)) {
                        throw IllegalArgumentException(
                            "$audioFileName resolves outside of [$directory]"
                        )
                    }
                    val file = onlineFileLoader.downloadFile(audioFileName, targetPath)
                    file?.let {
                        GMLog.d("$audioFileName successfully downloaded to [$file]")
                        downloadedFiles[audioFileName] = it
                    }
                } catch (e: Exception) {
                    GMLog.e(e)
                }
            }
        }
    }

    private fun isInsideDirectory(directory: String, path: String): Boolean {
        val base = File(directory).canonicalFile
        val target = File(path).canonicalFile
        // Appending the separator stops a sibling like cache2 from matching the base cache, and
        // makes the directory itself fail the check.
        return target.path.startsWith(base.path + File.separator)
    }
}
