/*
 * Plays speech, assets and audio files one at a time through a single queue. That queue is touched
 * only in runnables posted to the main-looper Handler, so the public methods may be called from
 * any thread. Each job gets a completion function: the first job starts when nothing is current,
 * and each completion starts the next one. stop empties the queue and halts the running job.
 * Speech goes through the TextToSpeechHandler, files and assets through a fresh MediaPlayer per
 * job. Both take focus via withAudioFocus, with attributes and volume derived from the
 * AudioConfig.
 */
package net.ixdavel.multiplatform.navigation.ui.audio.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfig
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider
import net.ixdavel.multiplatform.navigation.ui.audio.tts.TextToSpeechHandler

/**
 * Plays the queued jobs one after the other on the main thread, each with audio focus as its
 * configuration asks. With audio disabled in the configuration, texts are skipped (their callback
 * still hears onDone).
 */
class AndroidAudioPlayer(
    context: Context,
    private val audioConfigProvider: AudioConfigProvider,
    private val textToSpeechHandler: TextToSpeechHandler,
) : AudioPlayer {

    /**
     * The application context, so the player does not hold on to an activity that was passed in.
     */
    private val context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    /**
     * queue and current are only read or written on the main thread, inside handler posts.
     */
    private val queue = ArrayDeque<AudioJob>()
    private var current: AudioJob? = null

    /**
     * Looked up on each access. When it is null, focus requests and their release are skipped.
     */
    private val audioManager: AudioManager?
        get() = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    override fun playTextToSpeech(
        value: String,
        audioConfig: AudioConfig?,
        flush: Boolean,
        delaySeconds: Long,
        callback: AudioJob.Callback?,
    ) {
        // An explicit config wins over the provider's.
        val config = audioConfig ?: audioConfigProvider.getAudioConfig()
        // Disabled speech completes at once, without onStart. Only this method checks enabled;
        // assets and files are queued either way.
        if (!config.enabled) {
            callback?.onDone()
            return
        }
        // flush posts its stop before enqueue posts the job, so the new job is not removed by that
        // stop.
        if (flush) stop()
        // delaySeconds becomes milliseconds, so 3 gives 3000 ms; SpeechJob later adds the config's
        // own delay to this.
        enqueue(SpeechJob(value, config, delaySeconds * MILLISECONDS_IN_SECOND, callback))
    }

    override fun playAsset(assetName: String, audioConfig: AudioConfig?) {
        // Assets always request focus and never loop.
        enqueue(MediaJob(audioConfig ?: audioConfigProvider.getAudioConfig(), requestAudioFocus = true, loop = false) { player ->
            context.assets.openFd(assetName).use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
        })
    }

    override fun playAudioFile(uri: Uri, requestAudioFocus: Boolean, loop: Boolean) {
        // Files always use the provider's config, with no override.
        enqueue(MediaJob(audioConfigProvider.getAudioConfig(), requestAudioFocus, loop) { player ->
            player.setDataSource(context, uri)
        })
    }

    override fun stop() {
        // Runs on the main thread after any enqueue posted earlier, so jobs queued before stop are
        // removed too.
        handler.post {
            queue.clear()
            current?.stop()
            // current is cleared before the stopped job reports completion, so its onFinished
            // finds current changed and starts nothing.
            current = null
        }
    }

    private fun enqueue(job: AudioJob) {
        handler.post {
            queue.addLast(job)
            // Starts playback only when idle; otherwise the job waits for the current one to
            // complete.
            if (current == null) playNext()
        }
    }

    private fun playNext() {
        // An empty queue leaves current null, so the next enqueue starts playing straight away.
        val job = queue.removeFirstOrNull() ?: return
        current = job
        // The completion is posted, not run directly, so a job that finishes on another thread
        // still touches the queue on the main thread.
        job.play {
            handler.post {
                // The identity check ignores late completions from a job that stop has already
                // cleared or that a newer job has replaced. Without it, a second job would start
                // alongside the current one.
                if (current === job) {
                    current = null
                    playNext()
                }
            }
        }
    }

    /**
     * Maps outputType to the platform usage. The content type is speech for every job, including
     * media files.
     */
    private fun attributesFor(config: AudioConfig): AudioAttributes = AudioAttributes.Builder()
        .setUsage(
            when (config.outputType) {
                AudioConfig.OutputType.MEDIA -> AudioAttributes.USAGE_MEDIA
                AudioConfig.OutputType.NAVIGATION -> AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE
                AudioConfig.OutputType.PHONE_CALL -> AudioAttributes.USAGE_VOICE_COMMUNICATION
            }
        )
        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        .build()

    /**
     * volumeOffset moves the gain from full in steps of 0.1. For example, -3 gives 0.7, any
     * positive offset is capped at 1.0, and -10 or below gives 0.
     */
    private fun volumeFor(config: AudioConfig): Float =
        (1f + config.volumeOffset * VOLUME_STEP).coerceIn(0f, 1f)

    /**
     * Holds audio focus while [block] plays; [block] gets the function that gives it back.
     */
    private fun withAudioFocus(config: AudioConfig, block: (release: () -> Unit) -> Unit) {
        val manager = audioManager
        // Focus is always transient: DUCK lets other audio duck, while EXCLUSIVE takes focus
        // alone.
        val request = AudioFocusRequest.Builder(
            when (config.focusType) {
                AudioConfig.FocusType.DUCK -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                AudioConfig.FocusType.EXCLUSIVE -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
            }
        ).setAudioAttributes(attributesFor(config)).build()
        manager?.requestAudioFocus(request)
        // release abandons this same request object; the jobs call it when playback ends or is
        // stopped.
        block { manager?.abandonAudioFocusRequest(request) }
    }

    private inner class SpeechJob(
        private val text: String,
        private val config: AudioConfig,
        private val delayMs: Long,
        override val callback: AudioJob.Callback?,
    ) : AudioJob {

        /**
         * The delayed runnable, kept so stop can cancel an announcement that has not started yet.
         */
        private var pending: Runnable? = null

        override fun play(onFinished: () -> Unit) {
            // Waits for the job's delay plus config.delay before taking focus and speaking; for
            // example, 2000 ms plus 500 ms gives 2500 ms.
            handler.postDelayed(Runnable {
                withAudioFocus(config) { release ->
                    callback?.onStart()
                    // The completion gives focus back first, then reports to the callback, then
                    // lets the queue move on; a null error counts as success.
                    textToSpeechHandler.speak(text, attributesFor(config), volumeFor(config), config.balance) { error ->
                        release()
                        if (error == null) callback?.onDone() else callback?.onError(error)
                        onFinished()
                    }
                }
            }.also { pending = it }, delayMs + config.delay.inWholeMilliseconds())
        }

        override fun stop() {
            // Cancels a start that is still pending, then asks the speech handler to stop as well.
            pending?.let { handler.removeCallbacks(it) }
            pending = null
            textToSpeechHandler.stop()
        }
    }

    private inner class MediaJob(
        private val config: AudioConfig,
        private val requestAudioFocus: Boolean,
        private val loop: Boolean,
        private val setSource: (MediaPlayer) -> Unit,
    ) : AudioJob {

        /**
         * Media jobs have no callback, so nothing hears their start, end or failure.
         */
        override val callback: AudioJob.Callback? = null
        private var player: MediaPlayer? = null
        private var releaseFocus: (() -> Unit)? = null

        override fun play(onFinished: () -> Unit) {
            try {
                val mediaPlayer = MediaPlayer()
                player = mediaPlayer
                // The source is set before attributes and prepare, the order MediaPlayer requires.
                // prepare is synchronous and throws for an unreadable source, which lands in the
                // catch below.
                setSource(mediaPlayer)
                mediaPlayer.setAudioAttributes(attributesFor(config))
                mediaPlayer.isLooping = loop
                val volume = volumeFor(config)
                mediaPlayer.setVolume(volume, volume)
                mediaPlayer.prepare()
                // Used by both focus paths: with focus, release abandons the request; without it,
                // release is an empty function.
                val play: (() -> Unit) -> Unit = { release ->
                    releaseFocus = release
                    mediaPlayer.setOnCompletionListener {
                        // On completion, focus is given back, the player is freed and the queue
                        // moves on. A looping player never completes, so it holds the queue until
                        // stop.
                        release()
                        it.release()
                        onFinished()
                    }
                    mediaPlayer.start()
                }
                if (requestAudioFocus) withAudioFocus(config, play) else play {}
            } catch (e: Exception) {
                // A failed source or prepare frees the player and still calls onFinished, so one
                // bad file does not stall the queue.
                GMLog.e(TAG, e)
                player?.release()
                onFinished()
            }
        }

        override fun stop() {
            // stop can throw IllegalStateException in some player states; the player is released
            // either way.
            player?.run {
                try {
                    stop()
                } catch (e: IllegalStateException) {
                    GMLog.e(TAG, e)
                }
                release()
            }
            player = null
            // Gives back focus only if play had taken it; releaseFocus stays null when playback
            // never started.
            releaseFocus?.invoke()
            releaseFocus = null
        }
    }

    private companion object {
        const val TAG = "AndroidAudioPlayer"
        const val MILLISECONDS_IN_SECOND = 1000L
        /**
         * One volumeOffset step, worth 10% of full gain.
         */
        const val VOLUME_STEP = 0.1f
    }
}
