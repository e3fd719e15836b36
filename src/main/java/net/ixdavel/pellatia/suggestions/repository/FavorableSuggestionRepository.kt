/*
 * Collects the favorables of each given favorable repository in list order, and turns each one
 * that is a Routable into a plain suggestion.
 */
package net.ixdavel.pellatia.suggestions.repository

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository
import net.ixdavel.pellatia.suggestions.model.Suggestion

class FavorableSuggestionRepository(
    private val repositories: List<FavorableRepository>
) : SuggestionRepository() {
    override fun getSuggestions(): List<Suggestion> {
        return repositories
            .flatMap { it.favorables }
            .mapNotNull { if (it is Routable) Suggestion(it) else null }
    }
}
