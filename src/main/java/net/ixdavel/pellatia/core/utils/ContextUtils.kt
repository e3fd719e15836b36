package net.ixdavel.pellatia.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

import androidx.core.content.ContextCompat

object ContextUtils {
    @JvmStatic
    fun registerExportedReceiverSafe(
        context: Context,
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Other apps can send broadcasts to this receiver.
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            // Without a flag this overload takes no exported choice, so both methods behave the
            // same here.
            context.registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    @JvmStatic
    fun registerReceiverSafe(
        context: Context,
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only this app and the system can deliver broadcasts to this receiver. Before API 33
            // the flag is ignored, so ContextCompat guards the receiver with the app's own
            // signature permission instead.
            ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter)
        }
    }
}
