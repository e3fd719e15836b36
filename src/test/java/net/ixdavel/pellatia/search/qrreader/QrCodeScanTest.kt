/*
 * Drives the real map screen through MapScreenRun. It finds the QR button through the Compose
 * semantics tree of the suggestions sheet, taps it, and waits for the ScanFragment. It answers the
 * camera permission request as the system would, then passes decoded strings directly to
 * onBarcodeDetected. A link the app does not know must show the unknown-code status, with white
 * text after 2.5 s. A destination link must close the scanner and open a preview whose single stop
 * carries the link's label.
 */
package net.ixdavel.pellatia.search.qrreader

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.composeRoot
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.feature.suggestions.ui.SuggestionsFragment
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the QR button of the suggestions sheet on the map screen. Robolectric has no camera, so
 * no frame reaches ML Kit: the decoded codes are handed to the scanner as CameraHelper hands on each
 * decoded frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class QrCodeScanTest {

    @Test
    fun aScannedDestinationCodeOpensItsPreviewAndAnUnknownOneIsShownAsSuch() {
        MapScreenRun().use { run ->
            val map = run.map
            run.locate(LatLng(52.52, 13.40))
            // The sheet's QR button is the icon button in its search field.
            run.await { run.fragment<SuggestionsFragment>() }.requireView().composeRoot()!!.semanticsOwner
                .getAllSemanticsNodes(mergingEnabled = true)
                .single { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.parent?.config?.getOrNull(SemanticsProperties.TestTag) == "searchButton" }
                .config[SemanticsActions.OnClick].action!!.invoke()
            // await returns the ScanFragment once the tap has added it.
            val scan = run.await { run.fragment<ScanFragment>() }

            // The scanner must ask the activity for the camera permission and for nothing else.
            val camera = shadowOf(map).lastRequestedPermission
            assertEquals(listOf(CAMERA), camera.requestedPermissions.toList())
            // Grants the permission in the shadow first, so a check made while handling the result
            // finds it granted.
            shadowOf(run.application).grantPermissions(CAMERA)
            map.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
            // Gives the scanner a second to react to the grant before codes arrive.
            run.idle(1000)

            // A link to another host counts as a code the app does not know.
            scan.onBarcodeDetected(listOf("https://example.org/menu"))
            val status = scan.requireView().findViewById<TextView>(R.id.scannerStatus)
            assertEquals(map.getString(R.string.fragment_scan_status_code_unknown), status.text.toString())
            run.idle(2500)
            // The first argument is only the assertion message. It expects white text 2.5 s after
            // the unknown code.
            assertEquals("searching again, readable on the black camera cover", Color.WHITE, status.currentTextColor)

            // latitude, longitude and label come from the query string, and the label becomes the
            // preview stop's label.
            scan.onBarcodeDetected(listOf("https://pellatia.to/destination?latitude=52.5147&longitude=13.2395&label=Stadium"))
            run.idle(500)
            // The scanner fragment is removed once a destination is recognised.
            assertFalse(scan.isAdded)
            assertEquals("Stadium", run.fragment<PreviewFragment>()!!.preview!!.stops.single().label)
        }
    }
}
