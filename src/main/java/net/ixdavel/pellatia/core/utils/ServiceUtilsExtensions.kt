/*
 * Removes a service from the foreground and dismisses its notification.
 */
@file:JvmName("ServiceUtilsKt")

package net.ixdavel.pellatia.core.utils

import android.app.Service

@Suppress("DEPRECATION")
fun Service.stopForeground() {
    stopForeground(Service.STOP_FOREGROUND_REMOVE)
}
