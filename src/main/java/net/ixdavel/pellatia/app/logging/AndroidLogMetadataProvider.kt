/*
 * Supplies device, app, locale and traffic metadata for log entries, reading most values fresh on
 * each property access from system services, the runtime and the configuration. Traffic counters
 * are reported relative to a baseline captured when the object is constructed. getSince returns
 * the time captured at that same moment, so the byte counts and the timestamp describe one shared
 * window.
 */
package net.ixdavel.pellatia.app.logging

import android.content.Context
import android.net.TrafficStats
import android.os.Process
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.mutliplatform.LogMetadataProvider
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.SystemUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

class AndroidLogMetadataProvider constructor(
    private val pellatiaConfiguration: PellatiaConfiguration,
    private val contextProvider: ContextProvider,
    private val localeProvider: LocaleProvider
) : LogMetadataProvider {
    private val context: Context
        get() = contextProvider.applicationContext
    private val currentKiloBytesOut: Long
        get() = TrafficStats.getUidTxBytes(Process.myUid()) / KILOBYTE

    private val currentKiloBytesIn: Long
        get() = TrafficStats.getUidRxBytes(Process.myUid()) / KILOBYTE

    /**
     * Baselines for the deltas below: 5000 KB at start and 5300 KB now reports 300 KB.
     */
    private val kilobytesOutAtStart: Long = currentKiloBytesOut
    private val kilobytesInAtStart: Long = currentKiloBytesIn
    private val since: Timestamp = Timestamp.now()
    override val applicationId get() = pellatiaConfiguration.applicationId

    /**
     * Divides by 100 to give a fraction, so a value of 85 becomes 0.85.
     */
    override val batteryCharge get() = SystemUtils.getBatteryCharge(context) / 100f

    override val deviceId get() = pellatiaConfiguration.instanceId

    override val kiloBytesIn: Long get() = currentKiloBytesIn - kilobytesInAtStart

    override val kiloBytesOut: Long get() = currentKiloBytesOut - kilobytesOutAtStart

    override val languageCode: String get() = localeProvider.locale.language

    /**
     * Dividing twice by 1024 converts bytes to mebibytes, so 268435456 bytes gives 256.
     */
    override val maxMemory get() = Runtime.getRuntime().maxMemory() / KILOBYTE / KILOBYTE

    override val orientation get() =
        if (WindowUtils.isLandscape(context)) ORIENTATION_LANDSCAPE else ORIENTATION_PORTRAIT

    override val regionCode: String get() = localeProvider.locale.country

    override fun getSince() = since

    /**
     * Heap in use is allocated minus free, in the same mebibyte units as maxMemory.
     */
    override val usedMemory get() =
        (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / KILOBYTE / KILOBYTE

    override val versionCode get() = pellatiaConfiguration.versionCode.toString()

    private companion object {
        const val KILOBYTE = 1024
        const val ORIENTATION_LANDSCAPE = "Landscape"
        const val ORIENTATION_PORTRAIT = "Portrait"
    }
}
