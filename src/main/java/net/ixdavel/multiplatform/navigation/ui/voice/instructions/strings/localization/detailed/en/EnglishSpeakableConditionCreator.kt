package net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.detailed.en

import kotlin.math.roundToInt
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.SpeakableConditionCreator

/**
 * "Now" at the maneuver; before it the distance, in meters rounded to 50 below one kilometer
 * ("In 250 meters") and in kilometers rounded to a tenth above ("In 1.5 kilometers").
 */
class EnglishSpeakableConditionCreator : SpeakableConditionCreator {

    override fun create(context: VoiceInstructionContext): String {
        if (context.stage == 0) return "Now"
        val meters = context.distance.inMeters()
        return if (meters < METERS_IN_KILOMETER) {
            val rounded = ((meters / METERS_STEP).roundToInt() * METERS_STEP).coerceAtLeast(METERS_STEP)
            "In $rounded meters"
        } else {
            val kilometers = (meters / METERS_IN_KILOMETER * 10).roundToInt() / 10.0
            val text = if (kilometers % 1.0 == 0.0) kilometers.toInt().toString() else kilometers.toString()
            "In $text ${if (text == "1") "kilometer" else "kilometers"}"
        }
    }

    private companion object {
        const val METERS_IN_KILOMETER = 1000.0
        const val METERS_STEP = 50
    }
}
