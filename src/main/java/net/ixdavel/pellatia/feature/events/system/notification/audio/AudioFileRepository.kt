/*
 * Caches the audio files of events on local storage so they can be looked up by the string they
 * were requested with. When navigation starts toward an Event, its audio message links are
 * downloaded in the background; getAudioFile downloads a file on demand when its name is missing.
 * Both paths go through refreshAudioFiles, which a mutex runs one batch at a time on the IO
 * dispatcher, storing only successful downloads in a concurrent map.
 */
package net.ixdavel.pellatia.feature.events.system.notification.audio

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.events.model.Event

/**
 * Downloads the audio files of events into the cache directory and keeps track of the
 * downloaded files.
 */
class AudioFileRepository(
    private val contextProvider: ContextProvider,
    private val onlineFileLoader: OnlineFileLoader
) : NavigationEventHandler.OnNavigationStartedListener {

    /**
     * Keyed by the requested name; a failed download leaves no entry, so the next getAudioFile
     * call for that name tries again.
     */
    private val downloadedFiles = ConcurrentHashMap<String, File>()

    private val downloadMutex = Mutex()

    /**
     * Read fresh on every access; when the cache directory is null, refreshAudioFiles returns
     * without downloading anything.
     */
    private val tempDirectory: String?
        get() = contextProvider.applicationContext.cacheDir?.path

    override fun onNavigationStarted(destination: Destination) {
        super.onNavigationStarted(destination)
    }

    /**
     * Suspends until the download finishes when the name is absent; returns null if no file was
     * produced or the cache directory is unavailable.
     */
    suspend fun getAudioFile(audioMessage: String): File? {
        if (!downloadedFiles.containsKey(audioMessage)) {
            refreshAudioFiles(listOf(audioMessage))
        }
        return downloadedFiles[audioMessage]
    }

    /**
     * Downloads start without being awaited, so navigation is not held up; non-Event routables and
     * events without audio messages are ignored.
     */
    override fun onNavigationStarted(routable: Routable) {
        if (routable is Event) {
            routable.audioMessages?.let { audioMessages ->
                MainScope().launch {
                    refreshAudioFiles(audioMessages.map { it.audioFileLink })
                }
            }
        }
    }

    /**
     * The mutex runs batches one after another, so a getAudioFile call waits behind any prefetch
     * already running.
     */
    private suspend fun refreshAudioFiles(audioFileNames: List<String>): Unit = downloadMutex.withLock {
        val tempDirectory = tempDirectory ?: return

        withContext(Dispatchers.IO) {
            audioFileNames.forEach { audioFileName ->
                try {
                    // The name is joined unchanged, so a name such as "../x" would resolve outside
                    // the cache directory; the check below rejects it.
                    val targetPath = "$tempDirectory/$audioFileName"
                    if (!isInsideDirectory(tempDirectory, targetPath)) {
                        gmLogDebug(this) { "$audioFileName is not located inside [$tempDirectory]" }
                        return@forEach
                    }
                    val file =
                        onlineFileLoader.downloadFile(audioFileName, targetPath)
                    if (file != null) {
                        gmLogDebug(this) { "$audioFileName successfully downloaded to [$file]" }
                        downloadedFiles[audioFileName] = file
                    }
                } catch (ex: Exception) {
                    // A failure on one file is logged and the loop continues with the next name.
                    GMLog.e(ex)
                }
            }
        }
    }

    private fun isInsideDirectory(directory: String, path: String): Boolean {
        val base = File(directory).canonicalFile
        val target = File(path).canonicalFile
        // The appended separator stops a sibling such as "/cache2/a" from matching the base
        // "/cache", and the directory itself fails because its path lacks the trailing separator.
        return target.path.startsWith(base.path + File.separator)
    }
}
