package net.ixdavel.multiplatform.navigation.ui.voice.instructions

/**
 * Speaks the maneuvers while navigating. Interceptors see each announcement before it is spoken
 * and may change or drop it.
 */
interface VoiceInstructionHandler {

    fun addInterceptor(interceptor: Interceptor)

    fun removeInterceptor(interceptor: Interceptor)

    fun setEnabled(enabled: Boolean)

    fun interface Interceptor {

        fun intercept(voiceInstructionContext: VoiceInstructionContext, speakableString: String): Result

        /**
         * With [proceed] false the announcement is dropped; otherwise [speakableString] is spoken
         * instead.
         */
        data class Result(val proceed: Boolean, val speakableString: String? = null)
    }
}
