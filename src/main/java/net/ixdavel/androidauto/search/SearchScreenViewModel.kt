/*
 * Holds the search screen's state, which starts as the saved route history and becomes
 * progressively growing search results as the query changes. Each non-blank query cancels the
 * previous search job, then asks every provider in list order on a background dispatcher,
 * publishing a new state after each provider answers. Listeners receive every state change on the
 * main thread. A picked result is turned into a destination by the provider whose name matches the
 * entry's originator.
 */
package net.ixdavel.androidauto.search

import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.history.repository.HistoryRepository

/**
 * View model of the search screen, holding the current UI state and notifying listeners about its changes
 */
class SearchScreenViewModel(
    private val historyRepository: HistoryRepository,
    private val searchEntryProviders: List<SearchEntryProvider>
) {

    // ----------------------------------------------------------------------------------
    // Interface
    // ----------------------------------------------------------------------------------
    interface OnUiStateUpdatedListener {
        fun onUiStateUpdated(state: UiState)
    }

    // ----------------------------------------------------------------------------------
    // Members
    // ----------------------------------------------------------------------------------
    var uiState: UiState = getHistory()
        /**
         * The initial history state is assigned directly to the backing field, so no listener is
         * told about it. Later assignments store the value at once but post the notification to
         * the main thread, carrying that exact value.
         */
        private set(value) {
        field = value
        MainThread.execute {
            listeners.forEach { listener ->
                listener.onUiStateUpdated(value)
            }
        }
    }

    private val listeners = mutableListOf<OnUiStateUpdatedListener>()
    private var searchJob: Job? = null

    // ----------------------------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------------------------
    fun onSearchQueryChanged(query: String) {
        // Cancelling first keeps an older search from publishing results over a newer query or
        // over the restored history. The suspended withContext call throws on return once its job
        // is cancelled.
        searchJob?.cancel()
        if (query.isBlank()) {
            uiState = getHistory()
        } else {
            // A fresh MainScope is made for each query, so searchJob is the only handle able to
            // cancel it.
            searchJob = MainScope().launch {
                val results = mutableListOf<SearchEntry>()

                // Publishing an empty result list first lets the screen show the query before any
                // provider answers.
                uiState = createState(query, results)

                for (searchEntryProvider in searchEntryProviders) {
                    // Providers run one after another, not in parallel. A provider that throws is
                    // logged and counts as an empty list, so the rest still run.
                    withContext(Dispatchers.Default) {
                        try {
                            searchEntryProvider.filterEntries(query = query)
                        } catch (e: Exception) {
                            GMLog.e(e)
                            emptyList<SearchEntry>()
                        }
                    }.also { searchEntries ->
                        results.addAll(searchEntries)
                    }

                    // Each call maps the shared list into a new one, so every state is a snapshot.
                    // For example, providers returning 2 and then 3 entries publish states with 0,
                    // 2 and 5 items.
                    uiState = createState(query, results)
                }
            }
        }
    }

    suspend fun getDestination(item: UiState.SearchResults.Item): Routable? {
        try {
            // The first provider whose name equals the entry's originator handles it. No match, or
            // a result that is not Routable, gives null.
            return searchEntryProviders.find { it.name == item.searchEntry.originator }
                ?.onSearchEntrySelected(searchEntry = item.searchEntry) as? Routable
        } catch (e: Exception) {
            GMLog.e(e)
        }

        return null
    }

    fun addOnUiStateUpdated(onUiStateUpdatedListener: OnUiStateUpdatedListener) {
        listeners.add(onUiStateUpdatedListener)
    }

    fun removeOnUiStateUpdated(listener: OnUiStateUpdatedListener) {
        listeners.remove(listener)
    }

    // ----------------------------------------------------------------------------------
    // Utility
    // ----------------------------------------------------------------------------------
    private fun createState(query: String, results: List<SearchEntry>) = try {
        // If building the list throws, the screen falls back to Empty instead of partial results.
        UiState.SearchResults(query, createSearchEntryList(results))
    } catch (e: Exception) {
        GMLog.e(e)
        UiState.Empty
    }

    private fun createSearchEntryList(results: List<SearchEntry>): List<UiState.SearchResults.Item> {
        return results.map { searchEntry ->
            UiState.SearchResults.Item(
                label = searchEntry.label,
                distance = searchEntry.distance,
                searchEntry = searchEntry
            )
        }
    }

    /**
     * Only history entries that are Routable are kept. Their distance is left null.
     */
    private fun getHistory(): UiState.History = UiState.History(
            items = historyRepository.history.filterIsInstance<Routable>().map { route ->
                UiState.History.Item(
                        id = route.id,
                        label = route.label,
                        distance = null,
                        routable = route
                )
            }
    )

    // ----------------------------------------------------------------------------------
    // Types
    // ----------------------------------------------------------------------------------
    sealed class UiState {

        object Empty : UiState()

        data class History(val items: List<Item>) : UiState() {
            data class Item(
                    val id: String,
                    val label: String,
                    val distance: Length?,
                    val routable: Routable
            )
        }

        // createState always passes a non-null query here.
        data class SearchResults(
            val query: String?,
            val items: List<Item>
        ) : UiState() {
            data class Item(
                val label: String,
                val distance: Length?,
                val iconUri: Uri? = null,
                val searchEntry: SearchEntry
            )
        }
    }
}
