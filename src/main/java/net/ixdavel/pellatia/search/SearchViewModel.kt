/*
 * Keeps the search screen state and turns query changes into debounced, cancellable searches
 * across several providers, publishing each stage through a StateFlow. Blank queries and clearing
 * fall back to the empty-list provider's entries. A search cancels the previous job, waits
 * briefly, queries providers in list order and publishes accumulated results after each one, then
 * a final non-loading state. Entry actions are routed to the provider whose name matches the
 * entry's originator; after an option is chosen, only that provider's items are refetched and
 * merged back.
 */
package net.ixdavel.pellatia.search

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug

class SearchViewModel(
    private val searchEntryProviders: List<SearchEntryProvider>,
    private val emptyListEntryProvider: EmptyListEntryProvider
) {

    interface EmptyListEntryProvider {
        val entries: List<SearchEntry>
        val name: String
    }

    data class State(
        val loading: Boolean = false,
        val query: String = "",
        val items: List<SearchEntry> = emptyList(),
        val cursorPosition: Int? = null,
        val selection: Selection? = null
    ) {
        data class Selection(
            val item: SearchEntry,
            val options: List<SearchEntryProvider.Option>
        )
    }

    private companion object {
        const val SEARCH_INPUT_DELAY_MS = 100L
    }


    /**
     * Only the latest search job is kept, so a newer query can cancel the older one before it
     * publishes.
     */
    private var lastSearch: Job? = null

    private val _state: MutableStateFlow<State> = MutableStateFlow(getHistory())

    val state: StateFlow<State> = _state.asStateFlow()

    private fun getHistory(): State {
        return State(
            items = emptyListEntryProvider.entries
        )
    }

    /**
     * Returns the first provider with a matching name, or null, which turns the provider calls
     * below into no-ops.
     */
    private fun getProvider(searchEntry: SearchEntry): SearchEntryProvider? {
        return searchEntryProviders.find { it.name == searchEntry.originator }
    }

    fun onQueryChanged(query: String) {
        doSearch(query)
    }

    private fun doSearch(
        query: String,
        cursorPosition: Int? = null,
    ) {
        lastSearch?.let {
            gmLogDebug { "Canceling last search" }
            it.cancel()
        }

        // The previous job is already cancelled here, so it cannot overwrite the history state
        // shown for a blank query.
        if (query.isBlank()) {
            _state.update { getHistory() }
            return
        }

        lastSearch = MainScope().launch {
            // Acts as a debounce: a new query within 100 ms cancels this job during the delay, so
            // nothing is published for it.
            delay(SEARCH_INPUT_DELAY_MS)

            _state.update {
                State(
                    loading = true,
                    query = query,
                    items = emptyList(),
                    cursorPosition = cursorPosition,
                )
            }

            val results = mutableListOf<SearchEntry>()
            searchEntryProviders.forEach { searchEntryFactory ->
                try {
                    results += searchEntryFactory.filterEntries(query)
                } catch (e: Exception) {
                    GMLog.e(Exception("Error while filtering entries of $searchEntryFactory", e))
                }
                // Checked after each provider so that a cancelled search never overwrites the
                // state of a newer query.
                if (!isActive) return@launch
                // Partial results are published while loading stays true, so the list fills in
                // provider by provider.
                _state.update {
                    State(
                        loading = true,
                        query = query,
                        items = results.toList(),
                        cursorPosition = cursorPosition
                    )
                }
            }
            if (!isActive) return@launch

            gmLogDebug { "${results.size} results found for query [$query]" }

            _state.update {
                State(
                    loading = false,
                    query = query,
                    items = results.toList(),
                    cursorPosition = cursorPosition
                )
            }
        }
    }

    suspend fun getDestination(searchEntry: SearchEntry) : Routable? {
        // History entries are resolved from their own entity, which yields null if it is not
        // Routable; other entries ask their provider.
        return if (searchEntry.originator == emptyListEntryProvider.name) {
            searchEntry.entity as? Routable
        } else {
            getProvider(searchEntry)?.onSearchEntrySelected(searchEntry)
        }
    }

    fun onSearchClearedClicked() {
        _state.update { getHistory() }
    }

    fun onDismissEntryClicked(searchEntry: SearchEntry) {
        // The provider is told through its action callback with a null first argument, then every
        // entry equal to this one is removed locally.
        getProvider(searchEntry)?.onActionButtonClicked(null, searchEntry)
        _state.update {
            it.copy(items = it.items.filterNot { it == searchEntry })
        }
    }

    fun onTextFillClicked(searchEntry: SearchEntry) {
        // For example, "Paris,France" becomes "Paris ,France" and the cursor goes to 6, the comma;
        // with no comma the position is -1.
        val query = searchEntry.label.replace(",", " ,")
        doSearch(query, query.indexOf(','))
    }

    fun onMoreClicked(searchEntry: SearchEntry) {
        // The selection dialog state is set only when a provider is found and returns non-null
        // options.
        getProvider(searchEntry)?.getOptions(searchEntry)?.let { options ->
            _state.update {
                it.copy(
                    selection = State.Selection(
                        item = searchEntry,
                        options = options
                    )
                )
            }
        }
    }

    fun onMoreDialogDismissed() {
        _state.update {
            it.copy(selection = null)
        }
    }

    fun onOptionSelected(searchEntry: SearchEntry, option: SearchEntryProvider.Option) {
        getProvider(searchEntry)?.onOptionSelected(searchEntry, option)

        MainScope().launch {
            refreshStateByProvider(searchEntry.originator)
        }
    }

    private suspend fun refreshStateByProvider(provider: String) {
        if (provider.isBlank()) {
            return
        }
        val searchEntryProvider = searchEntryProviders.find { it.name == provider}
            ?: return

        val existingItems = state.value.items
        val query = state.value.query
        // On failure the current list is left untouched.
        val updatedItems = try {
            searchEntryProvider.filterEntries(query)
        } catch (e: Exception) {
            GMLog.e(Exception("Error while filtering entries of $searchEntryProvider", e))
            return
        }

        // groupBy keeps originators in first-appearance order, so A1,B1,A2 with B refetched as
        // B2,B3 becomes A1,A2,B2,B3; a provider with no existing items is appended at the end.
        val itemsPerProvider = existingItems.groupBy { it.originator }
        val updatedGroup = itemsPerProvider.toMutableMap()
        updatedGroup[provider] = updatedItems
        val updatedList = updatedGroup.values.flatten()

        // Only items change; query, loading, cursor and selection are kept.
        _state.update {
            it.copy(items = updatedList)
        }
    }
}
