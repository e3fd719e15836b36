/*
 * Tells whether the device's current default network declares internet access, and returns false
 * when the connectivity service, the active network or its capabilities are missing.
 */
package net.ixdavel.multiplatform.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectionUtils {

    /**
     * True when the active network offers internet access.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // Only the declared capability is checked, not NET_CAPABILITY_VALIDATED, so a network that
        // offers internet but has not been verified still counts.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
