package net.ixdavel.pellatia.search.qrreader

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.TextView
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import net.ixdavel.pellatia.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 17 from the search's scan button. Robolectric has no camera, so no frame reaches ML Kit: the
 * decoded codes are handed to the scanner the way CameraHelper hands on each decoded frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class QrCodeScanTest {

    @Test
    fun aScannedDestinationCodeOpensItsPreviewAndAnUnknownOneIsShownAsSuch() {
        MapScreenRun().use { run ->
            val map = run.map
            run.locate(LatLng(52.52, 13.40))
            map.showSearch(null, null)
            run.idle(100)
            run.fragment<SearchFragment>()!!.requireView().findViewById<View>(R.id.action_scan).performClick()
            run.idle(100)
            val scan = run.fragment<ScanFragment>()!!

            val camera = shadowOf(map).lastRequestedPermission
            assertEquals(listOf(CAMERA), camera.requestedPermissions.toList())
            shadowOf(run.application).grantPermissions(CAMERA)
            map.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
            run.idle(1000)

            scan.onBarcodeDetected(listOf("https://example.org/menu"))
            val status = scan.requireView().findViewById<TextView>(R.id.scannerStatus)
            assertEquals(map.getString(R.string.fragment_scan_status_code_unknown), status.text.toString())

            scan.onBarcodeDetected(listOf("https://pellatia.to/destination?latitude=52.5147&longitude=13.2395&label=Stadium"))
            run.idle(500)
            assertFalse(scan.isAdded)
            assertEquals("Stadium", run.fragment<PreviewFragment>()!!.preview!!.stops.single().label)
        }
    }
}
