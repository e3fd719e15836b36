/*
 * Wraps another SuggestionRepository and reworks its list in a fixed order. First it drops
 * suggestions that no validator accepts, then sorts the rest by provider scores, highest first.
 * Last, it moves the first home-address suggestion to the top. Each call works on a fresh mutable
 * copy that all three steps change in place, and nothing is kept between calls except the
 * constructor dependencies.
 */
package net.ixdavel.pellatia.suggestions.repository

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.android.base.ui.ListEntry
import net.ixdavel.pellatia.suggestions.model.Suggestion
import net.ixdavel.pellatia.userplace.UserPlace

class ScoreBasedSuggestionRepository(
    private val suggestionRepository: SuggestionRepository,
    private val validator: List<SuggestionValidator>,
    private val suggestionScoreProviders: List<SuggestionScoreProvider>
) : SuggestionRepository() {

    override fun getSuggestions(): List<Suggestion> {
        // toMutableList builds a new list, so the removals and the sort below never touch the list
        // returned by the wrapped repository.
        val possibleSuggestions = suggestionRepository.getSuggestions().toMutableList()

        applyValidation(possibleSuggestions)
        applyScoring(possibleSuggestions)
        // Runs after scoring so the home address ends up first whatever its score.
        applyHomeAddressValidation(possibleSuggestions)

        return possibleSuggestions
    }

    /**
     * A suggestion stays if at least one validator accepts its routable; with an empty validator
     * list any() is false and every suggestion is removed.
     */
    private fun applyValidation(possibleSuggestions: MutableList<Suggestion>) {
        var i = 0
        while (i < possibleSuggestions.size) {
            val isValid = validator.any {
                it.isValid(possibleSuggestions[i].routable)
            }

            if (!isValid) {
                GMLog.d("Removing: ${possibleSuggestions.getOrNull(i)?.routable?.label}")
                possibleSuggestions.removeAt(i)
                // Stepping back before the i++ below keeps i on the same slot, which now holds the
                // next suggestion: removing index 2 of 5 moves the old index 3 to 2, and that one
                // is checked next.
                i--
            }

            i++
        }
    }

    private fun applyScoring(suggestions: MutableList<Suggestion>) {
        // Totals are summed per suggestion id across all providers, so providers returning 5 and 2
        // give 7; two suggestions sharing an id add into one entry.
        val scores: MutableMap<String, Int> = HashMap()
        for (i in suggestions.indices) {
            for (suggestionScoreProvider in suggestionScoreProviders) {
                val suggestion = suggestions[i]
                val score = suggestionScoreProvider.calculateScore(suggestion.routable)
                if (!scores.containsKey(suggestion.id)) {
                    scores[suggestion.id] = 0
                }
                scores[suggestion.id] = scores[suggestion.id]!! + score
            }
        }

        // sortWith on a MutableList is stable, so entries that compare equal keep the order left
        // by validation.
        suggestions.sortWith(object : Comparator<Suggestion> {
            override fun compare(o1: Suggestion, o2: Suggestion): Int {
                val routable1 = o1.routable
                val routable2 = o2.routable

                // Comparing o2's score against o1's gives descending order: with scores 7 and 3,
                // 3.compareTo(7) is negative, so the 7 goes first. Ids missing from the map count
                // as 0.
                val result = scoreOf(routable2.id).compareTo(
                    scoreOf(
                        routable1.id
                    )
                )
                // LAST_USED_ORDER is consulted only when the scores tie and both routables are
                // Favorable; any other tie returns 0.
                return if (result == 0 && routable1 is Favorable && routable2 is Favorable) {
                    ListEntry.LAST_USED_ORDER.compare(
                        routable1,
                        routable2
                    )
                } else {
                    result
                }
            }

            private fun scoreOf(id: String): Int {
                return scores.getOrElse(id) { 0 }
            }
        })
    }

    /**
     * Moves only the first suggestion whose id UserPlace.isHomeAddress accepts to index 0; the
     * others keep their relative order.
     */
    private fun applyHomeAddressValidation(suggestions: MutableList<Suggestion>) {
        for (i in 0 until suggestions.size) {
            if (UserPlace.isHomeAddress(suggestions[i].id)) {
                val homeAddress = suggestions.removeAt(i)
                suggestions.add(0, homeAddress)
                // Stops right after the move, since every index from 0 to i has shifted by one.
                break
            }
        }
    }

    /**
     * The returned integer is added to the suggestion's total, and larger totals sort earlier.
     */
    interface SuggestionScoreProvider {
        fun calculateScore(routable: Routable): Int
    }
}
