/*
 * Turns a voice instruction context into an English spoken sentence. generate asks the condition
 * creator for a leading phrase and picks a maneuver phrase by turn command. It then appends the
 * direction provider's street phrase when there is one. Turn commands with no phrase give null, so
 * no sentence is produced. Destination turns at stage 0 take a separate path that names the
 * destination and street side instead of using the condition.
 */
package net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.detailed.en

import net.ixdavel.multiplatform.navigation.model.TurnCommand
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionContext
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionStringGenerator
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.SpeakableConditionCreator
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.strings.localization.SpeakableDirectionProvider

class EnglishTurnVoiceInstructionStringGenerator(
    private val speakableConditionCreator: SpeakableConditionCreator,
    private val speakableDirectionProvider: SpeakableDirectionProvider,
) : VoiceInstructionStringGenerator {

    /**
     * Default wiring uses the English condition creator and direction provider, so callers need no
     * arguments for plain English output.
     */
    constructor() : this(
        speakableConditionCreator = EnglishSpeakableConditionCreator(),
        speakableDirectionProvider = EnglishSpeakableDirectionProvider(),
    )

    override val languageKey: String = "en"

    /**
     * The condition is always built first, even when the turn command has no phrase. A null
     * maneuver makes the whole result null, while a null direction is simply dropped by
     * listOfNotNull. For example, maneuver "in 200 meters turn left" plus direction "onto, Elm
     * Road" joins with one space.
     */
    override fun generate(
        voiceInstructionContext: VoiceInstructionContext
    ): String? {
        return getManeuver(
            condition = speakableConditionCreator.create(
                context = voiceInstructionContext
            ),
            voiceInstructionContext,
        )?.let { maneuver ->
            listOfNotNull(
                maneuver,
                speakableDirectionProvider.getDirection(
                    turnInfo = voiceInstructionContext.turnInfo
                )
            ).joinToString(" ")
        }
    }

    /**
     * Each phrase is the condition followed by a fixed English action. RAMPSTRAIGHT shares the
     * STRAIGHT wording, and the else branch returns null for every command not listed.
     */
    private fun getManeuver(
        condition: String,
        voiceInstruction: VoiceInstructionContext
    ): String? {
        return when (voiceInstruction.turnInfo.turnCommand) {
            TurnCommand.STRAIGHT, TurnCommand.RAMPSTRAIGHT -> "$condition keep going straight"
            TurnCommand.LEFT -> "$condition turn left"
            TurnCommand.SLIGHTLEFT -> "$condition turn slight left"
            TurnCommand.SHARPLEFT -> "$condition turn sharp left"
            TurnCommand.RIGHT -> "$condition turn right"
            TurnCommand.SLIGHTRIGHT -> "$condition turn slight right"
            TurnCommand.SHARPRIGHT -> "$condition turn sharp right"
            TurnCommand.UTURN -> "$condition do a u turn"
            TurnCommand.RAMPEXIT -> "$condition take the exit"
            TurnCommand.RAMPRIGHT -> "$condition go right"
            TurnCommand.RAMPLEFT -> "$condition go left"
            TurnCommand.ROUNDABOUTEXIT1 -> "$condition take the first exit of the roundabout"
            TurnCommand.ROUNDABOUTEXIT2 -> "$condition take the second exit of the roundabout"
            TurnCommand.ROUNDABOUTEXIT3 -> "$condition take the third exit of the roundabout"
            TurnCommand.ROUNDABOUTEXIT4 -> "$condition take the fourth exit of the roundabout"
            TurnCommand.ROUNDABOUTEXIT5 -> "$condition take the fifth exit of the roundabout"
            TurnCommand.ROUNDABOUTEXIT6 -> "$condition take the sixth exit of the roundabout"
            // At stage 0 the condition is not used, so the sentence states arrival. Any other
            // stage announces the upcoming arrival with the condition prefix.
            TurnCommand.DESTINATION -> {
                if (voiceInstruction.stage == 0)
                    createDestinationReachedString(voiceInstruction)
                else
                    "$condition you will reach your destination"
            }
            TurnCommand.GATE_THROUGH -> "$condition pass the gate"
            TurnCommand.PARKING_EXIT -> "$condition leave the parking area"
            TurnCommand.RAMP_UP -> "$condition take the ramp up"
            TurnCommand.RAMP_DOWN -> "$condition take the ramp down"
            else -> null
        }
    }

    /**
     * A non-empty destination label is run through LabelParser.parseTitle and added after a comma.
     * A null or empty label adds nothing.
     */
    private fun createDestinationReachedString(voiceInstruction: VoiceInstructionContext): String {
        val destinationAddition = voiceInstruction.destination?.label?.let { destination ->
            if (destination.isNotEmpty()) {
                ", ${LabelParser.parseTitle(destination)}"
            } else null
        } ?: ""
        // Only LEFT and RIGHT map to a word. Any other street side gives null, which selects the
        // plain "reached" sentence.
        val side = when (voiceInstruction.turnInfo.streetSide) {
            TurnInfo.StreetSide.LEFT -> "left"
            TurnInfo.StreetSide.RIGHT -> "right"
            else -> null
        }
        // For example, side "right" with label title Home gives "your destination, Home will be to
        // your right".
        return if (!side.isNullOrEmpty()) {
            "your destination$destinationAddition will be to your $side"
        } else {
            "you have reached your destination$destinationAddition"
        }
    }
}
