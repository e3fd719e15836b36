package net.ixdavel.pellatia.feature.beacon

import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.awaitSlowly
import net.ixdavel.pellatia.app.PellatiaApplication
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * As the program joins it: at a site with beacons the app loads the site's beacons from the
 * backend and ranges them; the beacons it hears place the car on their level. There is no radio
 * here: the test hands a ranging result to the app as the Bluetooth library does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class BeaconLocationTest {

    @Test
    fun rangedBeaconsOfTheSitePlaceTheCarOnTheirLevel() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(BLUETOOTH_SCAN)
        MapScreenRun().use { run ->
            val site = LatLng(52.3766, 9.7410)
            run.locate(site)
            val beaconManager = BeaconManager.getInstanceForApplication(application)
            // The library's own distance model for the signal strengths.
            Beacon.setDistanceCalculator(CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992))
            val region = Region("site", Identifier.parse("f7826da6-4fa2-4e98-8024-bc5b71e0893e"), null, null)
            val heard = listOf(1 to -62, 2 to -70, 3 to -75).map { (minor, rssi) ->
                Beacon.Builder().setId1(region.id1.toString()).setId2("1").setId3(minor.toString())
                    .setRssi(rssi).setTxPower(-59).build()
            }
            // Beacons count once the app knows the site's beacons from the backend.
            val location = run.awaitSlowly {
                beaconManager.rangingNotifiers.forEach { it.didRangeBeaconsInRegion(heard, region) }
                run.map.navigationSdk.location?.takeIf { it.provider == "beacon" }
            }
            assertEquals(-1, location.level)
            assertTrue(Geodesy.pointToPointDistance(location.latLng, site).inMeters() < 50.0)
        }
    }
}
