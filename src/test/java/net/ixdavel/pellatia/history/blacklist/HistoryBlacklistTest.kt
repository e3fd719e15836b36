/*
 * Checks that building a BlacklistHistoryCleaner removes history entries whose ids appear in a
 * blacklist, and that it removes nothing when the blacklist cannot be had. The fake
 * OnlineFileLoader returns the text in blacklistFile and records each requested name. A dynamic
 * proxy serves as HistoryRepository over the in-memory history list. The cleaner gets an executor
 * that runs tasks at once, so its removals are done by the time construction returns.
 */
package net.ixdavel.pellatia.history.blacklist

import android.content.Context
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import net.ixdavel.pellatia.history.repository.HistoryRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryBlacklistTest {

    /**
     * Lines hold id;name. The middle line has no ';', yet the first test expects both valid ids
     * removed, so a bad line does not stop the rest.
     */
    private var blacklistFile: String? = "closed-mall;Closed Mall\nno separator\nold-depot;Old Depot"
    private val requested = mutableListOf<String>()
    private val loader = object : OnlineFileLoader {
        // Returns blacklistFile as it is at call time, so a test can set it to null before the
        // provider is built.
        override fun load(filename: String): String? = blacklistFile.also { requested += filename }
        override suspend fun downloadFile(filename: String, downloadPath: String): File? = null
    }

    private val history = mutableListOf<Favorable>()
    /**
     * Only getHistory and removeHistoryItem are answered. The first hands back a copy of the list;
     * the second drops entries whose id equals its first argument. Every other method returns
     * null, which would fail for a method with a primitive return type.
     */
    private val historyRepository = Proxy.newProxyInstance(
        HistoryRepository::class.java.classLoader, arrayOf(HistoryRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getHistory" -> history.toList()
            "removeHistoryItem" -> history.removeIf { it.id == args[0] }.let { null }
            else -> null
        }
    } as HistoryRepository

    /**
     * Id and name are the same string; the location plays no part in the checks.
     */
    private fun entry(id: String) = HistoryEntryWrapper(Place(id, id, LatLng(52.0, 9.0)))

    @Test
    fun placesOnTheRemoteBlacklistLeaveTheHistoryOnceTheCleanerIsBuilt() {
        history += listOf(entry("closed-mall"), entry("home"), entry("old-depot"))
        val module = BlacklistModule()
        // Nothing is called on the returned cleaner: building it is enough to clean the history.
        module.provideHistoryCleaner(Executor { it.run() }, module.provideBlacklistProvider(loader), historyRepository)

        assertEquals(listOf("home"), history.map { it.id })
        // single() also checks that the file was requested exactly once.
        assertEquals("places/blacklist.csv", requested.single())
    }

    @Test
    fun aMissingBlacklistFileRemovesNothing() {
        blacklistFile = null
        history += entry("closed-mall")
        val module = BlacklistModule()
        module.provideHistoryCleaner(Executor { it.run() }, module.provideBlacklistProvider(loader), historyRepository)

        assertEquals(listOf("closed-mall"), history.map { it.id })
    }

    @Test
    fun aLocalBlacklistThatFailsToLoadRemovesNothing() {
        history += entry("closed-mall")
        val noActivity = object : ContextProvider {
            // Any read of the application context throws, so the local provider cannot load. The
            // constructor must not let that escape, or the test fails.
            override val applicationContext: Context get() = throw UnsupportedOperationException()
            override val activityContext: Context? = null
        }
        BlacklistHistoryCleaner(Executor { it.run() }, LocalBlacklistProvider(noActivity), historyRepository)

        assertEquals(listOf("closed-mall"), history.map { it.id })
    }
}
