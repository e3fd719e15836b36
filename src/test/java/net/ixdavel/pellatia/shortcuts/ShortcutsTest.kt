/*
 * Checks that PellatiaShortcutUpdater publishes dynamic shortcuts for the newest history
 * destinations. It also checks that ShortcutIntentConsumer turns one of those shortcuts' intents
 * into a navigation start. History storage keeps nothing. The navigation delegate records each
 * routable given to its single-destination overload, and the test reads that record at the end.
 * The main looper is idled after consuming the intent, so work the consumer posts to its handler
 * has run before the check.
 */
package net.ixdavel.pellatia.shortcuts

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.history.repository.SimpleHistoryRepository
import net.ixdavel.pellatia.feature.history.storage.HistoryStorage
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.formatter.listentry.PellatiaListEntryFormatter
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Loads and stores nothing, so the history exists only in the repository's memory.
     */
    private val storage = object : HistoryStorage {
        override fun load(): List<Favorable> = emptyList()
        override suspend fun store(items: List<Favorable>) {}
    }

    /**
     * Only the single-routable overload adds here; the overloads for stops and for a route do
     * nothing.
     */
    private val started = mutableListOf<Routable>()
    private val navigationStartDelegate = object : NavigationStartDelegate {
        override fun startNavigation(routable: Routable, vehicleConfig: VehicleConfig?) {
            started += routable
        }

        override fun startNavigation(stops: List<Routable>, vehicleConfig: VehicleConfig?) {}
        override fun startNavigation(route: Route, sessionId: String?) {}
    }

    private fun entry(id: String, usedAt: Long) =
        HistoryEntryWrapper(Place(id, "Label $id", LatLng(52.0, 9.0))).apply { lastUsedTimestamp = usedAt }

    @Before
    fun initPersistence() {
        PersistenceManager.initialize(AndroidPersistence(context))
    }

    @Test
    fun theNewestDestinationsBecomeShortcutsThatStartNavigation() {
        val history = SimpleHistoryRepository(storage)
        // The updater is never stored or called again. The next assertion shows that storing
        // history alone must update the shortcuts.
        PellatiaShortcutUpdater(context, history, PellatiaListEntryFormatter(context))

        // Timestamps give the order b (300), c (200), a (100). With these three entries only b and
        // c become shortcuts, so a is left out.
        history.storeHistoryItems(listOf(entry("a", 100), entry("b", 300), entry("c", 200)))
        // Robolectric's ShortcutManager returns what the updater published.
        val shortcuts = context.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(setOf("recent:b", "recent:c"), shortcuts.map { it.id }.toSet())

        val consumer = ShortcutIntentConsumer(
            context, Handler(Looper.getMainLooper()), FakeNavigationSdk().locationRepository, history, navigationStartDelegate
        )
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // consume must report that it handled the shortcut's intent.
        assertTrue(consumer.consume(activity, shortcuts.first { it.id == "recent:c" }.intent))
        // Advances the main looper by 2 s, so work the consumer posted to its handler, delayed or
        // not, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Exactly one navigation start, and it is for the shortcut's destination c.
        assertEquals(listOf("c"), started.map { it.id })
    }
}
