/*
 * Runs a CameraX preview and a barcode analysis stream for an activity and hands decoded barcode
 * text to a callback. start requests the camera permission if it is missing; with it held, start
 * obtains the ProcessCameraProvider asynchronously, picks a lens and binds both use cases to the
 * owner's lifecycle. ML Kit decodes frames on a single-thread executor, and results hop to the
 * main thread, where suspend and callbackInterval throttle delivery. stop shuts the executor and
 * unbinds; a later start builds a fresh executor.
 */
package net.ixdavel.pellatia.search.scan

import android.Manifest
import android.content.Context
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.utils.PermissionUtils

class CameraHelper(
    private val owner: AppCompatActivity,
    private val context: Context,
    private val viewFinder: PreviewView,
    private val callback: (List<String>) -> Unit,
    private val callbackInterval: Duration = Duration.fromSeconds(2),
    @Barcode.BarcodeFormat private val barcodeFormat: Int = Barcode.FORMAT_ALL_FORMATS
) {
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Wall-clock milliseconds of the last delivered result; starting at 0 lets the first scan
     * through. It is only touched on the main thread.
     */
    private var lastCallback: Long = 0
    /**
     * While true, results are dropped but the camera keeps running and analyzing.
     */
    var suspend = false

    /**
     * Reads viewFinder.display, which is null until the view is attached to a window, so binding
     * must happen after attachment.
     */
    private fun getPreview(): Preview {
        // Preview
        return Preview.Builder()
            .setTargetAspectRatio(aspectRatio())
            .setTargetRotation(viewFinder.display.rotation)
            .build()
    }

    private fun getBarcodeAnalyzer(): ImageAnalysis {
        return ImageAnalysis.Builder()
            // We request aspect ratio but no resolution
            .setTargetAspectRatio(aspectRatio())
            // Set initial target rotation
            .setTargetRotation(viewFinder.display.rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setImageQueueDepth(10)
            .build()
            // The analyzer can then be assigned to the instance
            .also {
                // KEEP_ONLY_LATEST drops older frames while the analyzer is busy; results arrive
                // on cameraExecutor and are posted to the main executor before suspend and
                // lastCallback are checked.
                it.setAnalyzer(
                    cameraExecutor,
                    BarcodeScanner(
                        barcodeFormat
                    ) { barcodes ->
                        ContextCompat.getMainExecutor(context).execute {
                            // With the default 2 seconds, after a delivery at 0 s a result at 1.5
                            // s is dropped and one at 2.1 s is delivered, restarting the window.
                            if (!suspend && System.currentTimeMillis() - lastCallback > callbackInterval.inWholeMilliseconds()) {
                                lastCallback = System.currentTimeMillis()
                                this.callback(barcodes)
                            }
                        }
                    })
            }
    }

    private var cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Both read false until startCamera has stored cameraProvider.
     */
    private val hasBackCamera: Boolean
        get() = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    private val hasFrontCamera: Boolean
        get() = cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false

    private val allPermissionsGranted: Boolean
        get() {
            for (permission in CameraHelper.REQUIRED_PERMISSIONS) {
                if (!PermissionUtils.hasPermission(context, permission)) {
                    return false
                }
            }
            return true
        }

    fun start() {
        // A shut-down executor rejects new tasks, so the one left by stop is replaced before the
        // analyzer is built.
        if (cameraExecutor.isShutdown) {
            cameraExecutor = Executors.newSingleThreadExecutor()
        }
        if (allPermissionsGranted) {
            startCamera()
        } else {
            // The camera is not started from here; it starts only on a later start call made once
            // the permission is held.
            ActivityCompat.requestPermissions(
                owner,
                CameraHelper.REQUIRED_PERMISSIONS,
                CameraHelper.REQUEST_CODE_PERMISSIONS
            )
        }
    }

    /**
     * shutdown lets a frame already in analysis finish; the unbind is skipped when no provider was
     * ever obtained.
     */
    fun stop() {
        cameraExecutor.shutdown()
        cameraProvider?.unbindAll()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main thread after the future completes, so get() does not
        // block.
        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()

                // Select lensFacing depending on the available cameras
                lensFacing = when {
                    hasBackCamera -> CameraSelector.LENS_FACING_BACK
                    hasFrontCamera -> CameraSelector.LENS_FACING_FRONT
                    else -> CameraSelector.LENS_FACING_BACK
                }

                // Build and bind the camera use cases
                bindCameraUseCases()
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    /** Declare and bind preview and analysis use cases */
    private fun bindCameraUseCases() {
        val cameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val preview = getPreview()

        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()

        // bindToLifecycle ties both use cases to the activity lifecycle; if it throws, the error
        // is logged and the surface provider is never attached.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera =
                cameraProvider.bindToLifecycle(owner, cameraSelector, preview, getBarcodeAnalyzer())

            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(viewFinder.surfaceProvider)
        } catch (exc: Exception) {
            GMLog.e(exc)
        }
    }

    /**
     * Picks whichever of 4:3 and 16:9 is closer to the display's long-to-short ratio, ties going
     * to 4:3. A 1080x2340 display gives 2.167, which is 0.833 from 4:3 and 0.389 from 16:9, so
     * 16:9.
     */
    private fun aspectRatio(): Int {
        val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
        val previewRatio = max(metrics.widthPixels, metrics.heightPixels) / min(
            metrics.widthPixels,
            metrics.heightPixels
        ).toDouble()
        // We request aspect ratio but no resolution to match preview config, but letting
        // CameraX optimize for whatever specific resolution best fits our use cases

        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Runs ML Kit barcode detection on each analysis frame and passes the decoded texts to its
     * listeners; the options are built once from the format mask.
     */
    private class BarcodeScanner(
        @Barcode.BarcodeFormat barcodeFormat: Int,
        listener: ((List<String>) -> Unit)? = null
    ) : ImageAnalysis.Analyzer {

        private val listeners = ArrayList<(List<String>) -> Unit>().apply { listener?.let { add(it) } }
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(barcodeFormat).build()

        @ExperimentalGetImage
        override fun analyze(imageProxy: ImageProxy) {
            imageProxy.image?.let { im ->
                val image = InputImage.fromMediaImage(im, imageProxy.imageInfo.rotationDegrees)
                // A new client is made per frame and closed in the completion listener, which runs
                // after success or failure.
                val scanner = BarcodeScanning.getClient(options)

                scanner.process(image)
                    .addOnSuccessListener { barcodeList ->
                        if (barcodeList.isNotEmpty()) {
                            // Only frames with at least one barcode reach listeners, but barcodes
                            // without a displayValue are dropped, so a listener can still receive
                            // an empty list.
                            listeners.forEach { listener ->
                                listener(barcodeList.mapNotNull { it.displayValue })
                            }
                        }
                        imageProxy.close()
                    }
                    // When the image is from CameraX analysis use case, must call image.close() on received
                    // images when finished using them. Otherwise, new images may not be received or the camera
                    // may stall.
                    .addOnFailureListener { imageProxy.close() }
                    .addOnCompleteListener { scanner.close() }
            }
        }
    }

    companion object {
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        /**
         * Android passes this code back with the permission result so the activity can match it to
         * this request.
         */
        const val REQUEST_CODE_PERMISSIONS = 42

        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
