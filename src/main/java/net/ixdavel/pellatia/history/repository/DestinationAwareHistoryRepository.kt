/*
 * Extends the simple repository so that each navigation start is recorded as a history entry. It
 * registers itself with the SDK's event handler at construction, stamps the destination with the
 * current time, and stores it only if the object can be serialized.
 */
package net.ixdavel.pellatia.history.repository

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import net.ixdavel.pellatia.history.storage.HistoryStorage
import org.apache.commons.lang3.SerializationUtils
import java.io.Serializable

class DestinationAwareHistoryRepository(
    navigationSdk: NavigationSdk,
    historyStorage: HistoryStorage)
    : SimpleHistoryRepository(historyStorage), NavigationEventHandler.OnNavigationStartedListener {

    init {
        navigationSdk.navigationEventHandler.addOnNavigationStartedListener(this)
    }

    private fun handleRoutable(routable: Routable) {
        val favorable = if(routable is Favorable) {
            routable
        } else {
            // Destinations that are not already Favorable are wrapped so they can be stored like
            // any other history entry.
            HistoryEntryWrapper(routable)
        }
        // The fresh timestamp makes removeDuplicateEntries keep this visit over older entries with
        // the same id.
        favorable.lastUsedTimestamp = System.currentTimeMillis()
        if (isSerializable(favorable)) {
            storeHistoryItem(favorable)
        }
    }

    override fun onNavigationStarted(routable: Routable) {
        handleRoutable(routable)
    }

    /**
     * This serializes once as a trial and discards the bytes. Any exception is logged and reported
     * as false, so the destination is skipped without reaching the caller.
     */
    private fun isSerializable(obj: Serializable): Boolean{
        return try {
            SerializationUtils.serialize(obj)
            true
        }
        catch (ex: Exception){
            GMLog.e(Exception("Object is not serializable", ex))
            false
        }
    }
}
