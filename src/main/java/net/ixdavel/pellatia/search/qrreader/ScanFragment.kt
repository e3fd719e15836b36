/*
 * Runs a camera QR scan screen: it obtains camera permission, starts a CameraHelper on the preview
 * view, and passes each decoded string to a ScanFragmentListener. onResume either starts the scan
 * or requests permission once, and onRequestPermissionsResult then starts the scan or shows a
 * settings dialog. Detected codes go through onBarcodeDetected, where the processing flag blocks
 * re-entry and suspends the helper. The scanState setter redraws the status text, text colour and
 * mask border. A Handler runnable returns the screen from the unknown-code state to searching
 * after a timeout, and onPause and onDestroy stop the camera and clear processing.
 */
package net.ixdavel.pellatia.search.qrreader

import android.Manifest.permission.CAMERA
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executor
import javax.inject.Inject
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.core.utils.isPermissionGranted
import net.ixdavel.pellatia.databinding.FragmentScanBinding
import net.ixdavel.pellatia.search.scan.CameraHelper

@AndroidEntryPoint
class ScanFragment : Hilt_ScanFragment() {

    /**
     * Only two UI states exist, and each assignment to scanState redraws the screen through
     * onScanStateChanged.
     */
    enum class ScanState {
        SEARCHING,
        UNKNOWN_CODE
    }

    interface ScanFragmentListener {
        fun onDismissClicked()
        fun onError(e: Exception)
        /**
         * A true result means the code was consumed, which leaves processing set so later frames
         * are ignored.
         */
        fun onQrCodeDetected(data: String): Boolean
    }

    /**
     * When this is null, onBarcodeDetected treats the first barcode as handled and stops there.
     */
    var scanFragmentListener: ScanFragmentListener? = null

    @Inject
    lateinit var executor: Executor

    @Inject
    lateinit var handler: Handler

    @Inject
    lateinit var permissionRequestHandler: PermissionRequestHandler

    private lateinit var binding: FragmentScanBinding

    private var cameraHelper: CameraHelper? = null

    /**
     * The setter copies the flag into cameraHelper.suspend, so the helper is suspended while a
     * batch of codes is being handled.
     */
    private var processing = false
        set(value) {
            gmLogDebug { "Processing: $value" }
            field = value
            cameraHelper?.suspend = value
        }

    /**
     * The setter redraws the UI on every assignment, even when the value has not changed.
     */
    private var scanState: ScanState = ScanState.SEARCHING
        set(value) {
            field = value
            onScanStateChanged(value)
        }

    /**
     * This ensures the permission request is made at most once per fragment instance, so resuming
     * after the system dialog closes does not ask again in a loop.
     */
    private var hasRequestedPermission = false

    // Returns to the searching state after an unknown code was shown
    private val unknownQrCodeTimerRunnable = Runnable {
        scanState = ScanState.SEARCHING
    }

    /**
     * With a timeout of 2 seconds this comes to 2000 ms, the delay passed to postDelayed.
     */
    private val unknownQrCodeTimeout =
        Duration.fromSeconds(
            UNKNOWN_QR_CODE_SCANNER_TIMEOUT_SECONDS
        ).inWholeMilliseconds()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        ViewUtils.applyWindowInsetMarginTop(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            scanFragmentListener?.onDismissClicked()
        }

        binding.scannerStatus.text = getString(R.string.fragment_scan_status_searching)

        WindowUtils.hideSoftKeyboard(activity)

        // The orientation lock is released in onDestroy by setting it back to unspecified.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        // Hosts that are not an AppCompatActivity get no scan, because CameraHelper takes the
        // activity as its first two arguments.
        val activity = (activity as? AppCompatActivity) ?: return

        if (hasRequiredPermissions(activity)) {
            startQrCodeScan(activity)
        } else {
            if (!hasRequestedPermission) {
                requestPermission()
                hasRequestedPermission = true
            }
        }
    }

    private fun hasRequiredPermissions(context: Context): Boolean {
        return PermissionUtils.hasPermission(context, CAMERA)
    }

    private fun requestPermission() {
        permissionRequestHandler.requestPermission(this, CAMERA_PERMISSION_REQUEST_CODE, listOf(CAMERA))
    }

    private fun startQrCodeScan(activity: AppCompatActivity) {
        // A new helper is built on each call, and detected codes arrive in onBarcodeDetected.
        cameraHelper = CameraHelper(
            activity,
            activity,
            binding.cameraPreview,
            { onBarcodeDetected(it) }
        )

        try {
            cameraHelper?.start()
            // The observer is bound to the fragment's lifecycle, and the shutter is swapped for
            // the mask only once frames are actually streaming.
            binding.cameraPreview.previewStreamState.observe(this) {
                if (it == PreviewView.StreamState.STREAMING) {
                    displayScanningUi()
                }
            }
        } catch (e: Exception) {
            // A start failure is logged, posted to analytics and forwarded to the listener, and
            // the screen stays on the shutter.
            GMLog.e(e)
            GMAnalytics.postError(e)
            scanFragmentListener?.onError(e)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for other request codes skip this handling and go only to super.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.isPermissionGranted(grantResults)) {
                (activity as? AppCompatActivity)?.let { startQrCodeScan(it) }
            } else {
                // On a denial the user is offered the app settings page or can leave the screen.
                openCameraPermissionDialog()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun openCameraPermissionDialog(){
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_camera_permission_title)
            .setMessage(R.string.dialog_camera_permission_message)
            .setPositiveButton(R.string.dialog_camera_permission_positive_text) { _, _ -> openAppSettings() }
            .setNegativeButton(R.string.dialog_camera_permission_negative_text) { dialog, _ ->
                dialog.dismiss()
                scanFragmentListener?.onDismissClicked()
            }
            .setOnDismissListener {
                 scanFragmentListener?.onDismissClicked()
            }
            .show()
    }

    private fun openAppSettings() {
        // This opens this app's details page in system settings, where the camera permission can
        // be granted by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
        // The flag is cleared after stopping, so a later resume starts without the suspended state
        // carried over.
        processing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCamera()
        processing = false

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun onScanStateChanged(scanState: ScanState) {
        // Once the fragment is detached the context is null, and no redraw takes place.
        context?.let { context ->
            binding.scannerStatus.text = when (scanState) {
                ScanState.SEARCHING -> context.getString(R.string.fragment_scan_status_searching)
                ScanState.UNKNOWN_CODE -> context.getString(R.string.fragment_scan_status_code_unknown)
            }
            binding.mask.borderColor = when (scanState) {
                ScanState.SEARCHING -> ResourceUtils.getColor(context, R.color.white)
                ScanState.UNKNOWN_CODE -> ResourceUtils.getColor(context, net.ixdavel.pellatia.R.color.error)
            }
            binding.scannerStatus.setTextColor(
                when (scanState) {
                    ScanState.SEARCHING -> ResourceUtils.getColor(
                        context,
                        net.ixdavel.pellatia.core.common.R.color.listItemTitleColor
                    )
                    ScanState.UNKNOWN_CODE -> ResourceUtils.getColor(context, net.ixdavel.pellatia.R.color.error)
                }
            )
        }
    }

    private fun displayScanningUi() {
        // The shutter is hidden and the mask shown, and the state is reset to searching.
        binding.shutter.visibility = View.INVISIBLE
        binding.mask.visibility = View.VISIBLE
        scanState = ScanState.SEARCHING
    }

    private fun stopCamera() {
        cameraHelper?.stop()
    }

    /**
     * Each barcode is offered to the listener in order, and the first one accepted ends the call
     * with processing still true. For example, with ["a","b"] where the listener rejects "a" and
     * accepts "b", the call returns on "b". If both are rejected, or the list is empty, processing
     * is cleared, the state becomes UNKNOWN_CODE, and after 2000 ms the runnable sets it back to
     * SEARCHING.
     */
    internal fun onBarcodeDetected(barcodes: List<String>) {
        if (processing) return
        processing = true
        gmLogDebug { "found ${barcodes.size} barcode(s) in the last image" }

        for (barcode in barcodes) {
            val redirectionHandled =
                scanFragmentListener?.onQrCodeDetected(barcode) ?: true
            if (redirectionHandled) return
        }

        processing = false
        scanState = ScanState.UNKNOWN_CODE
        // Removing the pending runnable before posting restarts the countdown, so a new unknown
        // code always gets the full timeout.
        handler.removeCallbacks(unknownQrCodeTimerRunnable)
        handler.postDelayed(unknownQrCodeTimerRunnable, unknownQrCodeTimeout)
    }

    companion object {
        /**
         * This code is passed to the permission handler and matched again in
         * onRequestPermissionsResult.
         */
        const val CAMERA_PERMISSION_REQUEST_CODE = 789534

        private const val UNKNOWN_QR_CODE_SCANNER_TIMEOUT_SECONDS = 2L
    }
}
