/*
 * Extension forms of the ContextUtils receiver-registration helpers, letting Kotlin callers write
 * context.registerReceiverSafe(...); each passes its receiver context on unchanged.
 */
@file:JvmName("ContextUtilsKt")

package net.ixdavel.pellatia.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

fun Context.registerReceiverSafe(
    broadcastReceiver: BroadcastReceiver,
    intentFilter: IntentFilter,
) {
    ContextUtils.registerReceiverSafe(this, broadcastReceiver, intentFilter)
}

/**
 * Registers without the not-exported restriction, so other apps can deliver broadcasts.
 */
fun Context.registerExportedReceiverSafe(
    broadcastReceiver: BroadcastReceiver,
    intentFilter: IntentFilter,
) {
    ContextUtils.registerExportedReceiverSafe(this, broadcastReceiver, intentFilter)
}
