/*
 * Reports verified off-route events from navigation to the courier backend and applies the
 * changeset the backend returns. The constructor registers the instance as an off-route listener,
 * so creating it is enough to start reporting. Each verified event runs handleOffRoute on a
 * background dispatcher. That method checks the navigation state and a cooldown, then sends the
 * tour id, changeset and current location. Finally it stores the server's cooldown and the report
 * time for the next check.
 */
package net.ixdavel.pellatia.courier

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.courier.changeset.ChangesetUpdater
import net.ixdavel.pellatia.courier.communication.CourierClient

class OffRoutePublisher(
    private val courierClient: CourierClient,
    private val tourRepository: TourRepository,
    private val navigationSdk: NavigationSdk,
    private val changesetUpdater: ChangesetUpdater,
) : NavigationEventHandler.OnOffRouteListener {
    /**
     * Epoch milliseconds of the last successful report. Starting at zero lets the first report
     * pass the cooldown check.
     */
    private var lastOffRouteReported: Long = 0
    /**
     * Cooldown from the most recent server response. Until one arrives, MIN_REPORT_DURATION is
     * used.
     */
    private var lastReceivedCooldown: Duration? = null

    init {
        navigationSdk.navigationEventHandler.addOnOffRouteListener(this)
    }

    companion object {
        val MIN_REPORT_DURATION: Duration = Duration.fromSeconds(10)

    }

    /**
     * Synchronized so that concurrent verified events run one at a time; a second call then sees
     * the timestamp set by the first and is rejected by the cooldown. Any exception, including one
     * from a missing location, is logged and leaves the timestamp unchanged, so the next verified
     * event may retry at once.
     */
    @Synchronized
    private fun handleOffRoute() {
        if (canReportOffRoute()) {
            GMLog.d("Reporting off route")
            var tour = tourRepository.tour
            if (tour != null) {
                try {
                    val offRouteResponse = courierClient.reportOffRoute(
                        tour.id,
                        tour.changeset,
                        navigationSdk.locationRepository.location!!
                    )
                    lastOffRouteReported = System.currentTimeMillis()
                    lastReceivedCooldown = offRouteResponse.cooldown
                    GMLog.d(
                        "Next possible off route report in: " +
                                lastReceivedCooldown!!.milliseconds() + "ms"
                    )
                    changesetUpdater.updateChangeset(
                        offRouteResponse.changeset
                    )
                } catch (exception: Exception) {
                    GMLog.e(exception)
                }
            }
        }
    }

    /**
     * Example: with a 10 s cooldown and a report at 1,000,000 ms, a check at 1,010,000 ms fails,
     * because the gap must be strictly greater than 10,000 ms. No report is made without
     * navigation state, before tracking speed is reached, or after the destination is reached.
     */
    private fun canReportOffRoute(): Boolean {
        val navigationState = navigationSdk.navigationState
        if (navigationState == null) {
            return false
        }
        val reportCooldown: Duration = if (lastReceivedCooldown != null)
            lastReceivedCooldown!!
        else
            MIN_REPORT_DURATION
        return (navigationState.trackingSpeedReached &&
                !navigationState.destinationReached
                && (System.currentTimeMillis() - lastOffRouteReported
                > reportCooldown.milliseconds()))
    }

    override fun onOffRouteDetected() {
        GMLog.d("Off route detected")
    }

    override fun onOffRouteVerified() {
        GMLog.d("Off route verified")
        // Launches from the main scope but runs the report on the Default dispatcher, keeping that
        // work off the main thread.
        MainScope().launch {
            withContext(Dispatchers.Default) {
                handleOffRoute()
            }
        }
    }
}
