/*
 * Drives the search screen: a blank query shows routable history, while other text queries each
 * provider in turn and republishes the accumulated results after each one answers. Selecting a
 * result asks the provider whose name matches the entry's originator for a destination.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.search

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository

class SearchScreenViewModel(
    private val searchEntryProviders: List<SearchEntryProvider>,
    private val historyRepository: HistoryRepository
) {
    /**
     * Read synchronously at construction, so the screen opens on history.
     */
    private val _state = MutableStateFlow<SearchScreenState>(getHistory())
    val state: StateFlow<SearchScreenState> = _state.asStateFlow()

    private var searchJob: Job? = null

    private fun getHistory(): SearchScreenState.History {
        // Non-Routable history entries are dropped, and distance stays null.
        val items = historyRepository.getHistory()
            .filterIsInstance<Routable>()
            .map { SearchScreenState.History.Item(
                id = it.id,
                label = it.label,
                distance = null,
                routable = it,
            ) }
        return SearchScreenState.History(items)
    }

    fun onSearchQueryChanged(query: String) {
        // Cancelled first so a stale search cannot overwrite the history shown for a blank query.
        searchJob?.cancel()
        if(query.isBlank()) {
            _state.value = getHistory()
        } else {
            searchJob = MainScope().launch {
                val filterResults = mutableListOf<SearchEntry>()
                // Notify front end that we have started the search
                _state.value = createState(query, filterResults)

                searchEntryProviders.forEach { searchEntryProvider ->
                    val results = try {
                        searchEntryProvider.filterEntries(query)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Other failures count as no results, so the remaining providers still
                        // run.
                        GMLog.e(e)
                        emptyList()
                    }
                    filterResults.addAll(results)

                    // With two providers returning 3 and 2 entries, states holding 0, 3, then 5
                    // items are emitted.
                    _state.value = createState(query, filterResults)
                }
            }
        }
    }

    suspend fun getDestination(item: SearchScreenState.SearchResults.Item): Routable? {
        return try {
            // Only the first provider with a matching name is asked; no match or any exception
            // yields null.
            searchEntryProviders.find { it.name == item.searchEntry.originator }
                ?.onSearchEntrySelected(item.searchEntry)
        } catch (e: Exception) {
            GMLog.e(e)
            null
        }
    }

    private fun createState(
        query: String,
        list: List<SearchEntry>
    ): SearchScreenState {
        return try {
            val searchEntries = createSearchEntryList(list)
            SearchScreenState.SearchResults(query = query, items = searchEntries)
        } catch (e: Exception) {
            GMLog.e(e)
            // Any failure building the items shows Empty instead of a partial list.
            SearchScreenState.Empty
        }
    }

    private fun createSearchEntryList(results: List<SearchEntry>): List<SearchScreenState.SearchResults.Item> {
        // iconUri is always null here.
        return results.map { result ->
            SearchScreenState.SearchResults.Item(
                label = result.label,
                distance = result.distance,
                iconUri = null,
                searchEntry = result
            )
        }
    }
}
