/*
 * Resolves an intent's geo data into a route preview or a search, reporting through the callback
 * asynchronously. handle takes the label from the data as the query, then, on a coroutine, gathers
 * entries from every injected provider on a background dispatcher. Only when exactly one entry
 * comes back does the provider that produced it turn it into a routable; otherwise the query is
 * passed on as a search.
 */
package net.ixdavel.pellatia.feature.androidauto.system.intents

import android.content.Intent
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.intent.GeoIntentParser
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider

private const val ERROR_MESSAGE = "Could not process data"

class SearchIntentHandler @Inject constructor(
    @Named("AndroidAutoSearchEntryProvider") private val searchEntryProviders: List<@JvmSuppressWildcards SearchEntryProvider>
) : IntentHandler {

    /**
     * Only a data string is needed here; whether it has a label is checked later, in handle.
     */
    override fun canHandleIntent(intent: Intent): Boolean = intent.dataString != null

    override fun handle(intent: Intent, onHandled: (IntentHandler.Result) -> Unit) {
        val data = intent.dataString ?: return
        // Data without a label throws here, synchronously, before any coroutine starts, so the
        // callback is never invoked.
        val searchQuery = GeoIntentParser.parse(data).label ?: throw Exception(ERROR_MESSAGE)
        // Each call creates a new main scope, so the callback runs on the main thread once the
        // provider work finishes.
        MainScope().launch {
            val searchResults = getSearchResults(searchQuery)
            val routable = getRoutable(searchResults)
            if (routable != null) {
                onHandled(IntentHandler.Result.Preview(routable))
            } else {
                onHandled(IntentHandler.Result.Search(searchQuery))
            }
        }
    }

    private suspend fun getRoutable(searchResult: List<SearchEntry>): Routable? {
        // A single unambiguous result is previewed; zero results or two or more fall back to a
        // search.
        return if (searchResult.isNotEmpty() && searchResult.size == 1) {
            getDestinationRoutable(searchResult.first())
        } else {
            null
        }
    }

    /**
     * Providers are queried one after another in list order, so results keep that order; a
     * provider that throws is logged, contributes nothing, and the rest still run.
     */
    private suspend fun getSearchResults(query: String): List<SearchEntry> = buildList {
        searchEntryProviders.forEach { searchEntryProvider ->
            addAll(
                withContext(Dispatchers.Default) {
                    try {
                        searchEntryProvider.filterEntries(query)
                    } catch (e: Exception) {
                        GMLog.e(e)
                        emptyList()
                    }
                },
            )
        }
    }

    private suspend fun getDestinationRoutable(searchEntry: SearchEntry): Routable? =
        withContext(Dispatchers.Default) {
            try {
                // The entry goes back to the provider whose name equals its originator; with no
                // such provider the result is null and the caller falls back to a search.
                val searchEntryProvider = searchEntryProviders
                    .firstOrNull { provider -> provider.name == searchEntry.originator }
                    ?: return@withContext null
                searchEntryProvider.onSearchEntrySelected(searchEntry)
            } catch (e: Exception) {
                GMLog.e(e)
                null
            }
        }
}
