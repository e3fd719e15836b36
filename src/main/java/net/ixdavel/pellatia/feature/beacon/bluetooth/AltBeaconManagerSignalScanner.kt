/*
 * Exposes the AltBeacon BeaconManager as a BeaconScanner that ranges iBeacon-layout advertisements
 * for each UUID listed in the BeaconInfoRepository and hands converted sightings to registered
 * listeners. Construction sets the RSSI filter and scan timing. startScan registers this object as
 * range notifier and starts one region per distinct UUID. Ranging callbacks are converted off the
 * main thread and fanned out. Repository updates add regions for new UUIDs only while a scan is
 * set up, and stopScan stops all ranged regions and notifiers.
 */
package net.ixdavel.pellatia.feature.beacon.bluetooth

import android.Manifest
import android.content.Context
import android.os.Build

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.beacon.model.DetectedBeacon
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.service.RunningAverageRssiFilter

import java.util.concurrent.CopyOnWriteArrayList

class AltBeaconManagerSignalScanner(
    private val context: Context,
    private val beaconInfoRepository: BeaconInfoRepository,
    updateFrequency: Duration = Duration.fromSeconds(1L),
    filterSampleExpiration: Duration
) : BeaconInfoRepository.BeaconInfoUpdatedListener, BeaconScanner, RangeNotifier {

    companion object {
        const val IBEACON_PATTERN = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
    }

    /**
     * Set to true even when startScan returns early for a missing permission, so
     * onBeaconInfoUpdated also checks the notifier registration.
     */
    override var scanning: Boolean = false

    private val beaconManager: BeaconManager = BeaconManager.getInstanceForApplication(context)

    /**
     * Copy-on-write lets listeners be added or removed while a background callback iterates the
     * list.
     */
    private val signalReceivedListeners: MutableList<BeaconScanner.DetectedBeaconListener> = CopyOnWriteArrayList()

    init {
        gmLogDebug(this) { "Using sample expiration of [$filterSampleExpiration]" }
        // These are static calls, so the expiration and filter class apply process-wide and each
        // new instance overwrites them.
        RunningAverageRssiFilter.setSampleExpirationMilliseconds(filterSampleExpiration.inWholeMilliseconds)
        BeaconManager.setRssiFilterImplClass(RunningAverageRssiFilter::class.java)
    }

    init {
        beaconManager.apply {
            // With the default one-second updateFrequency, each scan cycle lasts 1000 ms, and a
            // zero background pause keeps scanning continuous.
            setForegroundScanPeriod(updateFrequency.inWholeMilliseconds)
            setBackgroundScanPeriod(updateFrequency.inWholeMilliseconds)
            setBackgroundBetweenScanPeriod(0L)
            updateScanPeriods()
            setEnableScheduledScanJobs(false)

            // iBeacon layout: UUID, major and minor identifiers plus the tx power
            beaconParsers.add(BeaconParser().setBeaconLayout(IBEACON_PATTERN))
        }
    }

    override fun addDetectedBeaconListener(detectedBeaconListener: BeaconScanner.DetectedBeaconListener) {
        signalReceivedListeners.add(detectedBeaconListener)
    }

    override fun removeDetectedBeaconListener(detectedBeaconListener: BeaconScanner.DetectedBeaconListener) {
        signalReceivedListeners.remove(detectedBeaconListener)
    }

    /**
     * The region argument is unused, because regions come from the repository's UUIDs.
     */
    override fun startScan(region: List<String>) {
        gmLogDebug(this) { "start scanning" }
        scanning = true
        // On Android 12 and later without BLUETOOTH_SCAN, no notifier or region is set up; a later
        // startScan with the permission granted completes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !PermissionUtils.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
        ) {
            return
        }

        // Without this guard a second startScan would register twice and deliver every batch
        // twice.
        if (!beaconManager.rangingNotifiers.contains(this)) {
            beaconManager.addRangeNotifier(this)
        }

        startRanging()
    }

    private fun startRanging() {
        // Two BeaconInfo entries sharing one UUID yield a single region with null major and minor,
        // and regions already being ranged are not restarted.
        beaconInfoRepository.beaconInfo.map {
            it.uuids
        }.flatten().distinct().forEach {
            gmLogDebug(this) { "Adding region $it" }
            val region = Region(it, Identifier.parse(it), null, null)
            if (region !in beaconManager.rangedRegions) {
                beaconManager.startRangingBeacons(region)
            }
        }
    }

    override fun stopScan() {
        gmLogDebug(this) { "Stop scanning" }
        scanning = false
        // Removing every notifier afterwards means the next startScan must re-register.
        for (region in beaconManager.rangedRegions) {
            beaconManager.stopRangingBeacons(region)
        }
        beaconManager.removeAllRangeNotifiers()
    }

    override fun didRangeBeaconsInRegion(beacons: Collection<Beacon>?, region: Region?) {
        // A null or empty batch calls no listener. An exception from one listener skips the
        // remaining listeners for that batch and is only logged.
        MainScope().launch {
            withContext(Dispatchers.Default) {
                gmLogDebug(this) { "${beacons?.size} detected" }
                val detectedBeacons = beacons?.map(::convert) ?: emptyList()
                if (detectedBeacons.isEmpty()) return@withContext
                try {
                    signalReceivedListeners.forEach { it.onBeaconDetected(detectedBeacons) }
                } catch (e: Exception) {
                    GMLog.e(e)
                }
            }
        }
    }

    private fun convert(beacon: Beacon) = DetectedBeacon(
        uuid = beacon.id1.toUuid().toString(),
        major = beacon.id2.toInt(),
        minor = beacon.id3.toInt(),
        rssi = beacon.rssi.toFloat(),
        txPower = beacon.txPower,
        distance = Length.fromMeters(beacon.distance)
    )

    override fun onBeaconInfoUpdated(beaconInfo: List<BeaconInfo>) {
        // Repository changes start ranging only after a completed startScan, so a
        // permission-blocked start stays idle.
        if (!scanning || !beaconManager.rangingNotifiers.contains(this)) return
        startRanging()
    }
}
