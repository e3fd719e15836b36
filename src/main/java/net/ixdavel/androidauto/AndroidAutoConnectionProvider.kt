package net.ixdavel.androidauto

import android.content.Intent
import net.ixdavel.pellatia.core.common.app.ContextProvider

class AndroidAutoConnectionProvider(private val context: ContextProvider) {
    /**
     * Setting true broadcasts again even when already true; setting false sends nothing.
     */
    var isConnected = false
        set(value) {
            field = value
            // Once connected to the car, ask open activities to close themselves
            if (value) {
                context.applicationContext.sendBroadcast(Intent("close-activity"))
            }
        }
}
