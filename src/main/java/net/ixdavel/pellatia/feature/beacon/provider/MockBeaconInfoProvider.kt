/*
 * Supplies fixed beacon data for development and testing, without network or storage access. Each
 * getBeaconsAsync call builds three BeaconInfo groups from hard-coded coordinates and identifiers
 * and passes them to the callback before it returns. The request is never read, so every caller
 * gets the same result. There is no shared state between calls: the lists are rebuilt each time.
 */
package net.ixdavel.pellatia.feature.beacon.provider

import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length

class MockBeaconInfoProvider: BeaconInfoProvider {

    /**
     * The callback runs synchronously on the calling thread, and onFailed is never called. Callers
     * that expect an asynchronous hop get their result before this method returns.
     */
    override fun getBeaconsAsync(
        beaconInfoRequest: BeaconInfoProvider.BeaconInfoRequest,
        callback: BeaconInfoProvider.BeaconInfoRequestCallback
    ) {
        // A single beacon with major 1 and minor 1. txPower is not passed, so the Beacon
        // constructor's default applies.
        val redfortBeacons = listOf(
            BeaconInfo.Beacon(
                latLng = LatLng(52.41297321171390367380, 9.63255868497197106745),
                uuid = "5bedb822-fed6-4c2d-9b6c-379eccc722ef",
                major = 1,
                minor = 1,
                altitude = Length.fromMeters(0.0),
                level = 0
            )
        )
        // The center is close to the beacon above but not equal to it. It is the same point used
        // as the center of the "test" area further down.
        val redfortArea = BeaconInfo.ScanArea(

            center = LatLng(52.41317987070173269740, 9.63257492638605301154),
            radius = Length.fromKilometers(1.0)

        )
        val redforts = BeaconInfo("smartphone-beacon", redfortArea, redfortBeacons)

        val koelnBeacons = listOf(
            BeaconInfo.Beacon(
                latLng = LatLng(50.94388639928814173430, 6.98692439645303566243),
                uuid = "a16ca30f-6d90-495b-a066-1fbbd90e00d9",
                major = 1,
                minor = 1,
                altitude = Length.fromMeters(0.0),
                level = 0
            )
        )
        // Unlike the group above, this area's center is exactly the coordinate of its only beacon.
        val koelnArea = BeaconInfo.ScanArea(

            center = LatLng(50.94388639928814173430, 6.98692439645303566243),
            radius = Length.fromKilometers(1.0)

        )
        val koelns = BeaconInfo("smartphone-beacon-koeln", koelnArea, koelnBeacons)

        // All five beacons share one uuid and major 2, so only the minor (55, 40, 21, 25, 8) tells
        // them apart. Each one sets the same explicit txPower, unlike the two single-beacon
        // groups.
        val beacons = listOf(
            BeaconInfo.Beacon(
                latLng = LatLng(52.41301765538124288655, 9.63275778892664798550),
                uuid = "F7826da6-4fa2-4e98-8024-bc5b71e0893e",
                major =  2,
                minor =  55,
                txPower = -69,
                altitude = Length.fromMeters(0.0),
                level = 0
            ),
            BeaconInfo.Beacon(
                latLng = LatLng(52.41305878075546940305, 9.63270773043450988723),
                uuid = "F7826da6-4fa2-4e98-8024-bc5b71e0893e",
                major =  2,
                minor =  40,
                txPower = -69,
                altitude = Length.fromMeters(0.0),
                level = 0
            ),
            BeaconInfo.Beacon(
                latLng = LatLng(52.41309744721844568986, 9.63266371377095265983),
                uuid = "F7826da6-4fa2-4e98-8024-bc5b71e0893e",
                major =  2,
                minor =  21,
                txPower = -69,
                altitude = Length.fromMeters(0.0),
                level = 0
            ),
            BeaconInfo.Beacon(
                latLng = LatLng(52.41314157152379455499, 9.63261936179153386125),
                uuid = "F7826da6-4fa2-4e98-8024-bc5b71e0893e",
                major =  2,
                minor =  25,
                txPower = -69,
                altitude = Length.fromMeters(0.0),
                level = 0
            ),
            BeaconInfo.Beacon(
                latLng = LatLng(52.41317987070173269740, 9.63257492638605301154),
                uuid = "F7826da6-4fa2-4e98-8024-bc5b71e0893e",
                major =  2,
                minor =  8,
                txPower = -69,
                altitude = Length.fromMeters(0.0),
                level = 0
            )
        )
        // The center equals the last beacon in the list (minor 8) and the redfort area center. As
        // a result, the two groups cover the same 1 km circle.
        val area = BeaconInfo.ScanArea(

            center = LatLng(52.41317987070173269740, 9.63257492638605301154),
            radius = Length.fromKilometers(1.0)

        )
        val testBeacons = BeaconInfo("test", area, beacons)

        // The order is fixed: redforts, then koelns, then the "test" group.
        callback.onSuccess(listOf(redforts, koelns, testBeacons))
    }

}
