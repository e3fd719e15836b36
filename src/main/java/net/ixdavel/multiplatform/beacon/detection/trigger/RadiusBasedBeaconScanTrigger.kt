/*
 * Starts and stops a beacon scan depending on whether the current location lies inside a beacon
 * group's circular scan area. Location updates and beacon-info updates both feed one decision
 * routine, which remembers the group that started the scan and uses it to decide when to stop.
 */
package net.ixdavel.multiplatform.beacon.detection.trigger

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener

class RadiusBasedBeaconScanTrigger(
    private val beaconInfoRepository: BeaconInfoRepository,
    private val navigationSdk: NavigationSdk,
    private val beaconScanner: BeaconScanner,
) : LocationUpdateListener, BeaconInfoRepository.BeaconInfoUpdatedListener {

    init {
        navigationSdk.addLocationUpdateListener(this)
        beaconInfoRepository.addBeaconInfoUpdatedListener(this)
    }

    private var actualBeaconGroup: BeaconInfo? = null

    override fun onLocationUpdated(location: Location) {
        // Without beacon info there is no scan area to test, so the location is ignored.
        if (beaconInfoRepository.beaconInfo.isNotEmpty()) {
            handleLocation(location, beaconInfoRepository.beaconInfo)
        }
    }

    override fun onBeaconInfoUpdated(beaconInfo: List<BeaconInfo>) {
        navigationSdk.location?.let { handleLocation(it, beaconInfo) }
    }

    private fun handleLocation(location: Location, beaconInfoList: List<BeaconInfo>) {
        if (!beaconScanner.scanning) {
            // Each group containing the location starts a scan for the uuids of all groups, and
            // the last match is remembered.
            beaconInfoList.forEach { beaconInfo ->
                if (isInRange(location, beaconInfo.scanArea)) {
                    beaconScanner.startScan(beaconInfoList.map { it.uuids }.flatten())
                    this.actualBeaconGroup = beaconInfo
                }
            }
        } else {
            // Once scanning, only the remembered group's area counts, and leaving it stops the
            // scan.
            this.actualBeaconGroup?.let {
                if (!isInRange(location, it.scanArea)) {
                    beaconScanner.stopScan()
                }
            }
        }
    }

    /**
     * Strictly inside: a distance equal to the radius gives compareTo 0, so false.
     */
    private fun isInRange(location: Location, scanArea: BeaconInfo.ScanArea): Boolean {
        return Geodesy.pointToPointDistance(
            location.latLng,
            scanArea.center,
        ).compareTo(scanArea.radius) < 0
    }
}
