/* Stand-in for the device fingerprint library (com.fingerprintjs.android.fingerprint, not served by
 * any registry): the calls the app makes. The device id is worked out from the device's
 * ANDROID_ID, or from its build data where that is missing, and handed to the listener on a
 * thread of its own, as the library does. */
package com.fingerprintjs.android.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import kotlin.concurrent.thread

class Configuration(val version: Int)

class DeviceIdResult(val deviceId: String)

object FingerprinterFactory {
    fun getInstance(context: Context, configuration: Configuration): Fingerprinter =
        Fingerprinter(context.applicationContext, configuration)
}

class Fingerprinter internal constructor(
    private val context: Context,
    private val configuration: Configuration,
) {
    fun getDeviceId(listener: (DeviceIdResult) -> Unit) {
        thread(isDaemon = true, name = "Fingerprinter") {
            listener(DeviceIdResult(deviceId()))
        }
    }

    @SuppressLint("HardwareIds")
    private fun deviceId(): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return androidId
        }
        val buildData = listOf(
            Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.FINGERPRINT, configuration.version.toString()
        ).joinToString("|")
        return MessageDigest.getInstance("SHA-256").digest(buildData.toByteArray())
            .take(8).joinToString("") { "%02x".format(it) }
    }
}
