package net.ixdavel.multiplatform.navigation.ui.audio.config

import net.ixdavel.multiplatform.core.units.Duration

/**
 * How announcements are played: whether at all, on which audio stream, how much louder or quieter
 * than the stream's volume (in steps), after which [delay] (giving a Bluetooth device time to
 * wake), how other audio makes room, and the left-right [balance] from -1 to 1.
 */
data class AudioConfig(
    val enabled: Boolean,
    val outputType: OutputType,
    val volumeOffset: Int,
    val delay: Duration,
    val focusType: FocusType = FocusType.DUCK,
    val balance: Float = 0f,
) {

    enum class OutputType {
        MEDIA,
        NAVIGATION,
        PHONE_CALL
    }

    /**
     * DUCK lowers other audio while speaking, EXCLUSIVE pauses it.
     */
    enum class FocusType {
        DUCK,
        EXCLUSIVE
    }

    object Factory {

        /**
         * In the car the head unit mixes navigation prompts into its own audio.
         */
        @JvmStatic
        fun createAndroidAutoConfig(): AudioConfig =
            AudioConfig(true, OutputType.NAVIGATION, 0, Duration.ZERO, FocusType.DUCK)
    }
}
