/*
 * Wraps another NavigationStartDelegate so that every navigation start is first gated on GPS being
 * switched on. Each of the three start variants passes its forwarding call as a lambda to
 * startWithValidation, which runs the GPS check and then that call inside one try block. GPS being
 * off becomes a toast asking the user to enable it. Any other Exception becomes a generic error
 * toast plus an analytics error and a log entry, so callers never see one.
 */
package net.ixdavel.pellatia.navigation

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.infrastructure.NoGPSException
import net.ixdavel.pellatia.core.location.utils.LocationUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate

class ValidatingNavigationStartDelegate(
    private val navigationStartDelegate: NavigationStartDelegate,
    private val contextProvider: ContextProvider
) : NavigationStartDelegate {

    override fun startNavigation(
        routable: Routable,
        vehicleConfig: VehicleConfig?
    ) = startWithValidation {
        navigationStartDelegate.startNavigation(routable, vehicleConfig)
    }

    override fun startNavigation(
        stops: List<Routable>,
        vehicleConfig: VehicleConfig?
    ) = startWithValidation {
        navigationStartDelegate.startNavigation(stops, vehicleConfig)
    }

    override fun startNavigation(route: Route, sessionId: String?) = startWithValidation {
        navigationStartDelegate.startNavigation(route, sessionId)
    }

    /**
     * The check runs before startBlock, so when GPS is off the wrapped delegate is never called.
     * Failures from the wrapped delegate are also caught here.
     */
    private fun startWithValidation(startBlock: () -> Unit) {
        try {
            checkGpsState()
            startBlock()
        } catch (e: NoGPSException) {
            // The message is formatted with the app name and uses the activity context, while the
            // GPS check itself uses the application context.
            PellatiaToast.show(
                ResourceUtils.getStringFormatted(
                    contextProvider.activityContext,
                    R.string.enable_gps_to_use,
                    R.string.app_name
                )
            )
        } catch (e: Exception) {
            // Any failure other than missing GPS is shown to the user, posted to analytics and
            // logged, then swallowed.
            PellatiaToast.show(R.string.error_could_not_start_navigation)
            GMAnalytics.postError(e)
            GMLog.e(e)
        }
    }

    private fun checkGpsState() {
        if (!LocationUtils.isGpsActivated(contextProvider.applicationContext)) {
            throw NoGPSException()
        }
    }
}
