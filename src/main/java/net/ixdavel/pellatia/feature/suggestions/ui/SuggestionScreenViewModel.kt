/*
 * Exposes a StateFlow of suggestion rows that is rebuilt in full from the repository whenever the
 * repository reports an update. The view model subscribes during init, before computing the first
 * state, and unsubscribes in onCleared. Each row carries a parsed title and subtitle, an icon
 * path, an optional home, work or favourite badge, and a travel time in whole minutes when route
 * data is present.
 */
package net.ixdavel.pellatia.feature.suggestions.ui

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.feature.suggestions.model.RouteDataEnrichedSuggestion
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository
import net.ixdavel.pellatia.feature.userplace.UserPlace

class SuggestionScreenViewModel @Inject constructor(
    private val suggestionRepository: SuggestionRepository,
) : ViewModel(),
    SuggestionRepository.OnSuggestionsUpdatedListener {

    companion object {
        private const val MAX_SUGGESTIONS = 3
    }

    private val _state: MutableStateFlow<UiState>
    val state: StateFlow<UiState>

    init {
        suggestionRepository.addOnSuggestionsUpdatedListener(this)
        _state = MutableStateFlow(createState())
        state = _state.asStateFlow()
    }

    private fun createState(): UiState {
        // take runs before filter, so non-Favorable entries among the first three shrink the list
        // rather than being replaced. For example, three suggestions with one non-Favorable entry
        // give two rows.
        val favorites = suggestionRepository.suggestions
            .take(MAX_SUGGESTIONS)
            .filter { it.routable is Favorable }
        val list = favorites.map { it.convertSuggestion() }
        return UiState(list)
    }

    /**
     * The Favorable cast for iconPath relies on createState having already filtered to Favorable
     * routables.
     */
    private fun Suggestion.convertSuggestion() = UiState.Suggestion(
        routable = routable,
        title = LabelParser.parseTitle(routable.label),
        subTitle = LabelParser.parseSubtitle(routable.label),
        iconPath = (routable as Favorable).iconPath,
        smallIcon = getSmallIcon(routable),
        travelTime = (this as? RouteDataEnrichedSuggestion)?.travelTime
            ?.inWholeMinutes()
            ?.toString(),
    )

    override fun onCleared() {
        suggestionRepository.removeOnSuggestionsUpdatedListener(this)
    }

    @Suppress("ReturnCount")
    private fun getSmallIcon(routable: Routable): UiState.Suggestion.SmallIcon? {
        // Home and work are checked before favourite, so a favourited home place shows the HOME
        // badge.
        if (UserPlace.isHomeAddress(routable.id)) {
            return UiState.Suggestion.SmallIcon.HOME
        }

        if (UserPlace.isWorkAddress(routable.id)) {
            return UiState.Suggestion.SmallIcon.WORK
        }

        if (routable is Favorable && routable.isFavorite()) {
            return UiState.Suggestion.SmallIcon.FAVOURITE
        }

        return null
    }

    /**
     * The passed list is not used, and the state is recomputed from the repository's suggestions
     * property.
     */
    override fun onUpdated(suggestion: List<Suggestion>) {
        _state.update { createState() }
    }

    data class UiState(val items: List<Suggestion>) {

        data class Suggestion(
            val routable: Routable,
            val title: String,
            val subTitle: String?,
            val iconPath: String?,
            val smallIcon: SmallIcon?,
            val travelTime: String?,
        ) {
            enum class SmallIcon {
                HOME,
                WORK,
                FAVOURITE,
            }
        }
    }
}
