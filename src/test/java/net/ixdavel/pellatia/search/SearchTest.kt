/*
 * Runs a SearchViewModel over three providers: recent history, one that always throws, and one
 * that always answers with an online place. It checks the list shown before any query and the
 * merged list after a query, then resolves each result to its destination. History is held only in
 * memory, because the storage loads and stores nothing. Persistence must be initialized before
 * each test, and the main looper must be idled after onQueryChanged so the query has finished
 * before the state is read.
 */
package net.ixdavel.pellatia.search

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.GenericSearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.history.repository.SimpleHistoryRepository
import net.ixdavel.pellatia.feature.history.storage.HistoryStorage
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.userplace.SimpleUserPlacesRepository
import net.ixdavel.pellatia.feature.userplace.car.SimpleCarLocationRepository
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val navigation = FakeNavigationSdk()

    private class Offline : SearchEntryProvider() {
        // Every query fails with an exception. The test still expects loading to end and the other
        // providers' results to stay, so one failing provider must not empty the list.
        override suspend fun filterEntries(filterQuery: String): List<SearchEntry> = throw IllegalStateException("offline")
        override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? = null
    }

    /** Online places, as the backend answers a query. */
    private class Places : SearchEntryProvider() {
        /**
         * Answers every query with the same single entry, whatever filterQuery holds.
         */
        override suspend fun filterEntries(filterQuery: String): List<SearchEntry> =
            listOf(GenericSearchEntry(label = "Bernau", distance = null, entity = "bernau", originator = name))

        /**
         * Turns the entry's entity back into the Place id, so the cast only holds for entries this
         * provider built.
         */
        override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable =
            Place(searchEntry.entity as String, searchEntry.label, LatLng(52.68, 13.59))
    }

    @Before
    fun initPersistence() {
        // Runs before each test so the repositories built in it find persistence ready.
        PersistenceManager.initialize(AndroidPersistence(context))
    }

    /**
     * lastUsedTimestamp decides the history order, and a larger value counts as newer.
     */
    private fun entry(id: String, label: String, usedAt: Long) =
        HistoryEntryWrapper(Place(id, label, LatLng(52.5, 13.4))).apply { lastUsedTimestamp = usedAt }

    @Test
    fun everyProviderAddsItsResultsAndAChosenEntryGivesItsDestination() {
        val history = SimpleHistoryRepository(object : HistoryStorage {
            override fun load(): List<Favorable> = emptyList()
            override suspend fun store(items: List<Favorable>) {}
        })
        // Cologne Cathedral (200) is newer than Berlin Zoo (100).
        history.storeHistoryItems(listOf(entry("zoo", "Berlin Zoo", 100), entry("dome", "Cologne Cathedral", 200)))
        val historyProvider = HistorySearchEntryProvider(
            object : ContextProvider {
                override val applicationContext = context
                override val activityContext: Context? = null
            },
            history,
            SimpleUserPlacesRepository(SimpleCarLocationRepository(navigation.sdk)),
            navigation.sdk,
        )
        // historyProvider is one of the three providers and is also passed again as the second
        // argument.
        val search = SearchViewModel(listOf(historyProvider, Offline(), Places()), historyProvider)
        // With no query yet, only history shows, newest first: 200 before 100.
        assertEquals(listOf("Cologne Cathedral", "Berlin Zoo"), search.state.value.items.map { it.label })

        search.onQueryChanged("ber")
        // Advances the main looper by 200 ms, so work the query posted with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val state = search.state.value
        assertFalse(state.loading)
        // "ber" matches Berlin Zoo but not Cologne Cathedral, and Places adds Bernau. Results
        // follow provider order, and Offline adds nothing.
        assertEquals(listOf("Berlin Zoo", "Bernau"), state.items.map { it.label })
        runBlocking {
            // getDestination suspends, hence runBlocking. "zoo" comes from the stored history
            // Place and "bernau" from Places.onSearchEntrySelected.
            assertEquals(listOf("zoo", "bernau"), state.items.map { search.getDestination(it)?.id })
        }
    }
}
