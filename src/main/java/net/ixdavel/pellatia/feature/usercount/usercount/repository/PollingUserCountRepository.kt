package net.ixdavel.pellatia.feature.usercount.usercount.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository
import net.ixdavel.pellatia.feature.usercount.usercount.provider.UserCountProvider

/**
 * Asks for the count as soon as it is built and again after each refresh interval, but not while
 * navigating, when the count is not shown. The server can switch the count off with the
 * "userCount" feature; the count is then null. Listeners are told on the main thread.
 */
class PollingUserCountRepository(
    private val navigationSdk: NavigationSdk,
    private val userCountProvider: UserCountProvider,
    private val featuresRepository: FeaturesRepository,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val refreshInterval: Duration = Duration.fromMinutes(DEFAULT_REFRESH_RATE_MIN),
) : UserCountRepository {

    override var userCount: Int? = null
        private set

    private val listeners = mutableSetOf<UserCountRepository.OnUserCountChangedListener>()

    init {
        scope.launch {
            while (isActive) {
                if (!navigationSdk.navigationActive) refreshUserCount()
                delay(refreshInterval.inWholeMilliseconds())
            }
        }
    }

    private suspend fun refreshUserCount() {
        val enabled = featuresRepository.getAvailableFeatures()[USER_COUNT_FEATURE] != false
        val currentUserCount = if (enabled) userCountProvider.getUserCount() else null
        withContext(Dispatchers.Main) {
            userCount = currentUserCount
            listeners.toList().forEach { it.onUserCountChanged(currentUserCount) }
        }
    }

    override fun addOnUserCountChangedListener(userCountChangedListener: UserCountRepository.OnUserCountChangedListener) {
        listeners.add(userCountChangedListener)
    }

    override fun removeOnUserCountChangedListener(userCountChangedListener: UserCountRepository.OnUserCountChangedListener) {
        listeners.remove(userCountChangedListener)
    }

    private companion object {
        const val USER_COUNT_FEATURE = "userCount"
        const val DEFAULT_REFRESH_RATE_MIN = 5L
    }
}
