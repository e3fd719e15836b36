/*
 * Opens a fullscreen QR scanner fragment on the current activity and turns each scanned string
 * into an action-less Intent whose data is the string parsed as a URI. That Intent is offered to
 * the injected consumers. The scanFragment field is shared by show and the dismissal paths, so
 * closing only has an effect after show has created a fragment. On a scanner error, the scanner
 * closes after a short delay.
 */
package net.ixdavel.pellatia.search.qrreader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.search.scan.NoCameraAvailableException

class PellatiaQrCodeScanHandler(
    private val contextProvider: ContextProvider,
    private val intentConsumers: List<IntentConsumer>
) : QrCodeScanHandler {

    private var scanFragment: ScanFragment? = null

    /**
     * Resolves to null when there is no activity context or it is not a
     * FullscreenFragmentActivity; then show attaches nothing and every detection returns false.
     */
    private val activity: FullscreenFragmentActivity?
        get() {
            return contextProvider.activityContext?.let {
                if (it is FullscreenFragmentActivity) {
                    return it
                }
                return null
            }
        }

    override fun show() {
        scanFragment = ScanFragment().apply {
            scanFragmentListener = object : ScanFragment.ScanFragmentListener {
                override fun onQrCodeDetected(data: String): Boolean {
                    return this@PellatiaQrCodeScanHandler.activity?.let { handleQrCodeData(it, data) } ?: false
                }

                override fun onDismissClicked() {
                    closeScanFragment()
                }

                override fun onError(e: Exception) {
                    if (e is NoCameraAvailableException) {
                        PellatiaToast.show(R.string.error_no_camera_hardware_found)
                    }

                    // The scanner closes DISMISS_DELAY_MS (1000 ms) after the error, on the main
                    // thread.
                    MainScope().launch {
                        delay(DISMISS_DELAY_MS)
                        closeScanFragment()
                    }
                }
            }
            this@PellatiaQrCodeScanHandler.activity?.attachFullscreenFragment(this)
        }
    }

    private fun handleQrCodeData(activity: Activity, data: String): Boolean {
        val intent = Intent("", Uri.parse(data))
        // Every consumer that accepts the intent closes the scanner first, even if its consume
        // then fails and later consumers are tried.
        intentConsumers.forEach {
            if (it.canConsume(intent)) {
                closeScanFragment()
                if (it.consume(activity, intent)) {
                    return true
                }
            }
        }

        return false
    }

    private fun closeScanFragment() {
        scanFragment?.let {
            // The field is never cleared, so later calls check the same fragment again.
            if (!it.isDetached) {
                scanFragment?.dismiss()
            }
        }
    }

    companion object {
        const val DISMISS_DELAY_MS = 1000L
    }
}
