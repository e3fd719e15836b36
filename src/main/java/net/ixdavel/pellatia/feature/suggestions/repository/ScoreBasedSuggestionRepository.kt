/*
 * Builds a filtered and ranked suggestion list on top of another SuggestionRepository. Each read
 * of suggestions copies the wrapped list and drops entries that no validator accepts. It then
 * sorts the rest by the summed scores from all providers, highest first. Finally it moves the
 * first home-address entry to the front. Nothing is cached, so every read repeats the whole
 * pipeline.
 */
package net.ixdavel.pellatia.feature.suggestions.repository

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.android.base.ui.ListEntry
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion
import net.ixdavel.pellatia.feature.userplace.UserPlace

class ScoreBasedSuggestionRepository(
    private val suggestionRepository: SuggestionRepository,
    private val validator: List<SuggestionValidator>,
    private val suggestionScoreProviders: List<SuggestionScoreProvider>
) :
    SuggestionRepository() {

    override val suggestions: List<Suggestion>
        get() {
            // Copying into a new ArrayList lets the in-place steps below remove and reorder
            // entries without touching the wrapped repository's list.
            val possibleSuggestions: MutableList<Suggestion> =
                ArrayList(suggestionRepository.suggestions)

            applyValidation(possibleSuggestions)
            applyScoring(possibleSuggestions)
            // Runs after scoring so the sort cannot move the pinned home entry away from the
            // front.
            applyHomeAddressValidation(possibleSuggestions)

            return possibleSuggestions
        }

    // A suggestion is kept as soon as one validator accepts it
    private fun applyValidation(possibleSuggestions: MutableList<Suggestion>) {
        var i = 0
        while (i < possibleSuggestions.size) {
            // With an empty validator list, none is true for every entry, so all suggestions are
            // removed.
            if (validator.none { it.isValid(possibleSuggestions[i].routable) }) {
                gmLogDebug { "Removing: ${possibleSuggestions.getOrNull(i)?.routable?.label}" }
                // Decrementing i cancels the i++ below, so the same index is checked again;
                // removing index 2 of 5 leaves i at 2, which now holds the former index 3.
                possibleSuggestions.removeAt(i--)
            }
            i++
        }
    }

    private fun applyScoring(suggestions: MutableList<Suggestion>) {
        // Scores are summed per suggestion id across all providers; providers returning 3 and 5
        // give a total of 8.
        val scoreMap = HashMap<String, Int>()
        for (i in suggestions.indices) {
            for (suggestionScoreProvider in suggestionScoreProviders) {
                val suggestionScore: Int =
                    suggestionScoreProvider.calculateScore(suggestions[i].routable)
                if (!scoreMap.containsKey(suggestions[i].id)) {
                    scoreMap[suggestions[i].id] = 0
                }
                val score: Int = scoreMap[suggestions[i].id]!!
                scoreMap[suggestions[i].id] = score + suggestionScore
            }
        }
        suggestions.sortWith(object : Comparator<Suggestion> {
            override fun compare(o1: Suggestion, o2: Suggestion): Int {
                val routable1: Routable = o1.routable
                val routable2: Routable = o2.routable
                // The arguments are reversed so higher scores sort first; lookups use the routable
                // id, and any id missing from the map counts as 0.
                val compare = getScore(routable2.id).compareTo(getScore(routable1.id))

                // A tie falls back to LAST_USED_ORDER only when both routables are Favorable;
                // otherwise it stays 0 and the stable sort keeps their validated order.
                return if (compare == 0 && routable1 is Favorable && routable2 is Favorable) {
                    ListEntry.LAST_USED_ORDER.compare(routable1, routable2)
                } else {
                    compare
                }
            }

            private fun getScore(id: String): Int {
                return scoreMap[id] ?: 0
            }
        })
    }

    private fun applyHomeAddressValidation(suggestions: MutableList<Suggestion>) {
        for (suggestion in suggestions.indices) {
            val id = suggestions[suggestion].id
            if (UserPlace.isHomeAddress(id)) {
                suggestions.add(0, suggestions.removeAt(suggestion))
                // The break is needed because the list was just changed; it also means only the
                // first home-address entry is moved.
                break
            }
        }
    }

    interface SuggestionScoreProvider {
        fun calculateScore(routable: Routable): Int
    }
}
