/*
 * Wraps the platform TextToSpeech engine. Building the engine starts it, and its init callback
 * sets ready and applies the default locale. Each call to speak queues its text with QUEUE_ADD
 * under a random utterance id and stores the caller's callback in pending. The progress listener
 * removes that entry and calls it when the engine reports done or error. stop halts the engine and
 * completes every pending callback with null, so no caller is left waiting. Texts given before the
 * engine is ready, or refused by it, fail at once through the callback.
 */
package net.ixdavel.multiplatform.navigation.ui.audio.tts

import android.content.Context
import android.media.AudioAttributes
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.ixdavel.multiplatform.core.logging.GMLog

/**
 * Speaks texts through the platform's text-to-speech engine, in the default locale. Texts asked
 * for before the engine is ready fail at once.
 */
class TextToSpeechHandler(context: Context) {

    /**
     * Set only by the engine's init callback. It stays false if initialization fails, and then
     * every speak fails at once.
     */
    private var ready = false
    private var defaultLocale: Locale = Locale.getDefault()
    /**
     * Maps each utterance id to its caller's callback. It is a concurrent map because the progress
     * listener may run on another thread than speak.
     */
    private val pending = ConcurrentHashMap<String, (Exception?) -> Unit>()

    private val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        ready = status == TextToSpeech.SUCCESS
        if (ready) applyLocale()
    }

    init {
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            override fun onDone(utteranceId: String?) {
                // The entry is removed before it is invoked, so each callback runs at most once,
                // even if stop also reaches the same id.
                utteranceId?.let { pending.remove(it)?.invoke(null) }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                utteranceId?.let { pending.remove(it)?.invoke(Exception("Text to speech failed")) }
            }
        })
    }

    fun setDefaultLocale(locale: Locale) {
        defaultLocale = locale
        if (ready) applyLocale()
    }

    /**
     * Speaks [text] on the stream of [audioAttributes] at [volume] (0 to 1) and [pan] (-1 to 1);
     * [onDone] gets null when done, or the failure.
     */
    fun speak(text: String, audioAttributes: AudioAttributes, volume: Float, pan: Float, onDone: (Exception?) -> Unit) {
        // No engine yet, so nothing is queued and the caller learns of the failure synchronously.
        if (!ready) {
            onDone(Exception("Text to speech is not ready"))
            return
        }
        val utteranceId = UUID.randomUUID().toString()
        // Registered before speak is called, so an onDone that arrives quickly still finds the
        // entry.
        pending[utteranceId] = onDone
        textToSpeech.setAudioAttributes(audioAttributes)
        val params = Bundle().apply {
            putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume)
            putFloat(TextToSpeech.Engine.KEY_PARAM_PAN, pan)
        }
        // The text was not queued, so the entry is dropped here and the failure is reported
        // directly.
        if (textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params, utteranceId) != TextToSpeech.SUCCESS) {
            pending.remove(utteranceId)
            onDone(Exception("Text to speech refused the text"))
        }
    }

    fun stop() {
        textToSpeech.stop()
        // The keys are copied first, and each entry is removed before it is called, so every
        // waiting caller gets null exactly once.
        pending.keys.toList().forEach { pending.remove(it)?.invoke(null) }
    }

    private fun applyLocale() {
        // setLanguage returns codes below LANG_AVAILABLE for missing or unsupported voices. This
        // only logs, and the engine keeps the language it had.
        if (textToSpeech.setLanguage(defaultLocale) < TextToSpeech.LANG_AVAILABLE) {
            GMLog.w(TAG) { "No text to speech voice for $defaultLocale" }
        }
    }

    private companion object {
        const val TAG = "TextToSpeechHandler"
    }
}
