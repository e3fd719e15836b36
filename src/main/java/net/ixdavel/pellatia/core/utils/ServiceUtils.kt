package net.ixdavel.pellatia.core.utils

import android.app.ActivityManager
import android.content.Context

object ServiceUtils {
    /**
     * Indicates whether a service is running.
     */
    fun isServiceRunning(
        context: Context,
        serviceClass: Class<*>,
    ): Boolean {
        // With no ActivityManager the result is false.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            // Int.MAX_VALUE puts no limit on how many services are listed.
            for (runningServiceInfo in activityManager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == runningServiceInfo.service.className) {
                    // If the service is running then return true.
                    return true
                }
            }
        }
        // If the service is not running, then return false
        return false
    }
}
