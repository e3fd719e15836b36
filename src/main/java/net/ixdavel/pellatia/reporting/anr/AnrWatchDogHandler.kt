/*
 * Runs a daemon ANR watchdog thread from construction onward and reports only main-thread stalls.
 * Each detected ANR is posted to GMAnalytics along with route progress figures read from the
 * navigation SDK at that moment. stop() interrupts the watchdog thread and logs any exception
 * instead of propagating it.
 */
package net.ixdavel.pellatia.reporting.anr

import com.github.anrwatchdog.ANRError
import com.github.anrwatchdog.ANRWatchDog
import kotlin.math.roundToLong
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk

/**
 * Intercepts ANR errors and notifies gm analytics.
 */
class AnrWatchDogHandler(
    private val navigationSdk: NavigationSdk,
) : ANRWatchDog.ANRListener {

    private var anrWatchDog: ANRWatchDog

    init {
        anrWatchDog = ANRWatchDog()
            .setIgnoreDebugger(false)
            .setANRListener(this)
            .setReportMainThreadOnly()

        // As a daemon, the watchdog thread does not keep the process alive by itself.
        anrWatchDog.isDaemon = true
        anrWatchDog.start()
    }

    override fun onAppNotResponding(error: ANRError) {
        GMAnalytics.postError(error, collectAdditionalInfo())
    }

    private fun collectAdditionalInfo(): Map<String, Long> {
        val navigationState = navigationSdk.navigationState
        val routeProgress = navigationState?.routeProgress
        // Both values must be present; with no navigation state or no route progress, the error is
        // posted with an empty map.
        return if (navigationState == null || routeProgress == null) emptyMap()
        else {
            // Distances are rounded to whole meters, so 1234.6 m becomes 1235 and 1234.4 m becomes
            // 1234.
            mapOf(
                REMAINING_DISTANCE_METERS to routeProgress.remainingDistance.inMeters()
                    .roundToLong(),
                ROUTE_LENGTH_METERS to routeProgress.route.distance.inMeters().roundToLong(),
            )
        }
    }

    fun stop() {
        try {
            anrWatchDog.interrupt()
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    private companion object {
        const val REMAINING_DISTANCE_METERS = "remainingDistanceMeters"
        const val ROUTE_LENGTH_METERS = "routeDistanceMeters"
    }
}
