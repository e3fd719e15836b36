package net.ixdavel.pellatia.feature.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import net.ixdavel.multiplatform.navigation.NavigationSdk

/**
 * Stops navigation on the "stop-navigation" broadcast, which the stop action of the navigation
 * notification sends. The service and the car screen register it for that action.
 */
class StopNavigationReceiver @Inject constructor(
    private val navigationSdk: NavigationSdk
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        navigationSdk.stopNavigation()
    }
}
