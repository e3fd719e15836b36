/*
 * Stores each routable whose navigation starts in history, because it registers itself as a
 * navigation-started listener when it is constructed. A Favorable is stored as itself, and any
 * other routable is wrapped. The entry gets the current time, and it is stored only if a trial
 * serialization succeeds.
 */
package net.ixdavel.pellatia.feature.history.repository

import java.io.Serializable

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.feature.history.storage.HistoryStorage
import net.ixdavel.pellatia.history.HistoryEntryWrapper

import org.apache.commons.lang3.SerializationUtils

internal class DestinationAwareHistoryRepository(
    navigationSdk: NavigationSdk,
    historyStorage: HistoryStorage
) : SimpleHistoryRepository(historyStorage), NavigationEventHandler.OnNavigationStartedListener {

    init {
        // If the SDK has no event handler, no listener is registered and nothing is recorded.
        navigationSdk.navigationEventHandler?.addOnNavigationStartedListener(this)
    }

    private fun handleRoutable(routable: Routable) {
        val toStore = (routable as? Favorable) ?: HistoryEntryWrapper(routable)
        toStore.lastUsedTimestamp = System.currentTimeMillis()
        if (isSerializable(toStore)) {
            storeHistoryItem(toStore)
        }
    }

    override fun onNavigationStarted(routable: Routable) = handleRoutable(routable)

    /**
     * Serializes once and discards the bytes; any exception is logged and yields false, so the
     * item is not stored.
     */
    private fun isSerializable(obj: Serializable): Boolean {
        return try {
            SerializationUtils.serialize(obj)
            true
        } catch (e: Exception) {
            GMLog.e(Exception("Object is not serializable", e))
            false
        }
    }
}
