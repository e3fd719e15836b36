/*
 * Keeps a user count fresh by polling a provider on a coroutine scope and pushing each non-null
 * result to registered listeners. Starting launches a loop that fetches at once and then after
 * every refresh interval, and stopping cancels that loop. Each result is assigned on the main
 * dispatcher, and the observable delegate then calls every listener.
 */
package net.ixdavel.pellatia.feature.usercount.domain.repository

import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.feature.usercount.data.model.UserCount
import net.ixdavel.pellatia.feature.usercount.data.provider.UserCountProvider

class RefreshingUserCountRepository(
    private val userCountProvider: UserCountProvider,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val refreshInterval: Duration = Duration.fromMinutes(DEFAULT_REFRESH_RATE_MIN),
) : UserCountRepository {
    private var userCountUpdateJob: Job? = null

    /**
     * Fires on every assignment, even when the new count equals the old one. It iterates a copy of
     * the set, so a listener may add or remove listeners inside its callback.
     */
    override var userCount: UserCount? by Delegates.observable(null) { _, _, new ->
        listeners.toList()
            .forEach { it.onUserCountChanged(new) }
    }
        internal set

    internal val listeners = mutableSetOf<UserCountRepository.OnUserCountChangedListener>()

    override fun startUserCountUpdates() {
        // Restart the updates if they are already running.
        userCountUpdateJob?.cancel()

        // The first refresh runs immediately. With the default interval of 5, later refreshes
        // follow every five minutes, and cancelling the job ends the loop at the delay.
        userCountUpdateJob = scope.launch {
            if (!isActive) return@launch
            refreshUserCount()
            while (true) {
                delay(refreshInterval.inWholeMilliseconds())
                if (!isActive) return@launch
                refreshUserCount()
            }
        }
    }

    override fun stopUserCountUpdates() {
        userCountUpdateJob?.cancel()

        // Cleared so that a later stop call, or a start call, finds no job to cancel.
        userCountUpdateJob = null
    }

    override fun addOnUserCountChangedListener(userCountChangedListener: UserCountRepository.OnUserCountChangedListener) {
        listeners.add(userCountChangedListener)
    }

    override fun removeOnUserCountChangedListener(userCountChangedListener: UserCountRepository.OnUserCountChangedListener) {
        listeners.remove(userCountChangedListener)
    }

    private suspend fun refreshUserCount() {
        val currentUserCount = userCountProvider.retrieveUserCount()
        // A null result is dropped, so the last known count stays. Assigning on the main
        // dispatcher makes listeners run there.
        withContext(Dispatchers.Main) {
            currentUserCount?.let {
                userCount = it
            }
        }
    }

    private companion object {
        const val DEFAULT_REFRESH_RATE_MIN = 5L
    }
}
