package net.ixdavel.pellatia.feature.suggestions.repository

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion

class FavorableSuggestionRepository (private val repositories : List<FavorableRepository>) : SuggestionRepository() {

    override fun getSuggestions(): List<Suggestion> {
        // Non-Routable favorables are dropped; order follows the repository list, and duplicates
        // across repositories are kept.
        return repositories.map { repo ->
            repo.favorables.filterIsInstance<Routable>().map {
                Suggestion(it)
            }
        }.flatten()
    }

}
