/*
 * Score provider that adds 5 only while isActiveCalenderEvent is true. Because that check returns
 * false, every call returns 0 and leaves the ordering unchanged.
 */
package net.ixdavel.pellatia.feature.suggestions.repository.scoring

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository

class CalendarEventSuggestionScoreProvider: ScoreBasedSuggestionRepository.SuggestionScoreProvider {

    override fun calculateScore(routable: Routable): Int {
        return if (isActiveCalenderEvent()) {
            5
        } else 0
    }

    private fun isActiveCalenderEvent(): Boolean {
        return false
    }
}
