/*
 * Merges the favorables of several repositories into one suggestion list, keeping only Routable
 * items and concatenating the results in repository order.
 */
package net.ixdavel.pellatia.feature.suggestions.repository

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion

class FavorableSuggestionRepository (private val repositories : List<FavorableRepository>) : SuggestionRepository() {

    /**
     * Rebuilt on each read; duplicates across repositories are kept.
     */
    override val suggestions: List<Suggestion>
        get() = repositories.map { repo ->
            repo.favorables.filterIsInstance<Routable>().map {
                Suggestion(it)
            }
        }.flatten()

}
