/*
 * Polls the device connection every 2.5 seconds on the main dispatcher and stores the result in
 * connected. The setter compares each new value with the old one and notifies listeners only on a
 * change. Because the initial value is true, a first poll that finds no connection sends
 * DISCONNECTED right away.
 */
package net.ixdavel.pellatia.core.common.connection

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.utils.ConnectionUtils

/**
 * Periodically polls the connection state and notifies the listeners whenever it changes.
 */
class InternetConnectionWatchDog(private val context: Context) :
        InternetConnectionInfoProvider {

    /**
     * A set, so adding the same listener twice still notifies it once per change.
     */
    private val internetConnectionListeners = mutableSetOf<InternetConnectionInfoProvider.InternetConnectionListener>()

    override var connected = true // Starts out as connected.
        private set(value) {
            // The new value is stored before the check, so listeners that read connected see the
            // updated state.
            val hasChanged = field != value
            field = value

            if (!hasChanged)
                return

            val internetConnectionState = if (value) InternetConnectionInfoProvider.InternetConnectionState.CONNECTED
            else InternetConnectionInfoProvider.InternetConnectionState.DISCONNECTED

            // Iterating over a copy lets a listener add or remove listeners inside its callback
            // without changing the set being looped over.
            internetConnectionListeners.toList().forEach {
                it.onInternetConnectionChanged(internetConnectionState)
            }
        }

    init {
        // MainScope runs on the main dispatcher, so polls and listener callbacks happen on the
        // main thread, and the loop has no exit condition.
        MainScope().launch {
            while (true) {
                handleConnectionState()
                delay(WATCH_DOG_UPDATE_RATE_MS)
            }
        }
    }

    override fun addInternetConnectionListener(internetConnectionListener: InternetConnectionInfoProvider.InternetConnectionListener) {
        internetConnectionListeners.add(internetConnectionListener)
    }

    override fun removeInternetConnectionListener(internetConnectionListener: InternetConnectionInfoProvider.InternetConnectionListener) {
        internetConnectionListeners.remove(internetConnectionListener)
    }

    /**
     * Repeated equal results go through the setter, which ignores them.
     */
    private fun handleConnectionState() {
        connected = ConnectionUtils.isConnected(context)
    }

    companion object {
        private const val WATCH_DOG_UPDATE_RATE_MS = 2500L
    }
}
