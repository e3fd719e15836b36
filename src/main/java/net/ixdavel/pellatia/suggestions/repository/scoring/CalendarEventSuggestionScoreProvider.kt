/*
 * Gives every routable the same score, 5 when isActiveCalenderEvent returns true and 0 otherwise,
 * without inspecting the routable.
 */
package net.ixdavel.pellatia.suggestions.repository.scoring

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository

/**
 * Adds an integer score while a calendar event is active.
 */
class CalendarEventSuggestionScoreProvider : ScoreBasedSuggestionRepository.SuggestionScoreProvider {
    override fun calculateScore(routable: Routable): Int {
        return if (isActiveCalenderEvent()) {
            5
        } else {
            0
        }
    }

    /**
     * Takes no arguments, so its answer cannot differ between routables.
     */
    private fun isActiveCalenderEvent(): Boolean {
        return false
    }
}
