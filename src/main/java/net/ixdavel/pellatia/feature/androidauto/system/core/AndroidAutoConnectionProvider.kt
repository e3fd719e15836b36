package net.ixdavel.pellatia.feature.androidauto.system.core

import android.content.Intent

import net.ixdavel.pellatia.core.common.app.ContextProvider

class AndroidAutoConnectionProvider(
    private val context: ContextProvider
) {
    var isConnected: Boolean = false
        set(value) {
            field = value
            // Only true broadcasts, and every true assignment sends it again. False only records
            // state.
            if (value) {
                // Ask the phone Activity to close once the car is connected
                val intent = Intent("close-activity")
                context.applicationContext.sendBroadcast(intent)
            }
        }
}
