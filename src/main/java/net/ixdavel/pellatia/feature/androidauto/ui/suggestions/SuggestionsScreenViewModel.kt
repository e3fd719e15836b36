/*
 * Singleton that mirrors the repository's suggestions as a StateFlow of routables for the car
 * screen. It registers as the repository's update listener and seeds the flow from the current
 * suggestions. It rebuilds the state from the repository on each update.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.suggestions

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository

@Singleton
class SuggestionsScreenViewModel @Inject constructor(
    private val suggestionRepository: SuggestionRepository
) : SuggestionRepository.OnSuggestionsUpdatedListener {

    /**
     * An empty items list makes the screen show only its search row.
     */
    data class UiState(
        val items: List<Routable>
    )

    private val _state: MutableStateFlow<UiState>
    val state: StateFlow<UiState>

    init {
        suggestionRepository.addOnSuggestionsUpdatedListener(this)
        _state = MutableStateFlow(createState())
        state = _state.asStateFlow()
    }

    private fun createState() = UiState(
        suggestionRepository.suggestions.map { it.routable }
    )

    /**
     * The passed list is ignored and the state is rebuilt from the repository. Because UiState is
     * a data class and StateFlow skips equal values, an unchanged list emits nothing.
     */
    override fun onUpdated(suggestion: List<Suggestion>) {
        _state.update {
            createState()
        }
    }
}
