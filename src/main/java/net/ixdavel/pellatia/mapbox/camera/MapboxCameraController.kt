/*
 * Bridges the app's camera controller contract to a Mapbox map: app-level CameraUpdate objects are
 * converted into Mapbox camera positions and eased or animated onto the map, and the map's current
 * camera is read back out the same way. Moves, animations and bounding-box fits run inside
 * MainThread.execute, and a caller's listener gets onStart right after the Mapbox call, with
 * Mapbox finish or cancel events forwarded to it later. At construction the controller registers
 * with the navigation camera handler and applies each update that handler delivers through
 * moveCamera. Enabling and disabling navigation view mode starts and stops that handler's
 * tracking.
 */
package net.ixdavel.pellatia.mapbox.camera

import android.content.Context

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.map.infrastructure.camera.BaseCameraController
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController
import net.ixdavel.pellatia.map.infrastructure.camera.CameraUpdateBuilder
import net.ixdavel.pellatia.map.utils.CameraUtils
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.MapboxMapView
import net.ixdavel.pellatia.mapbox.utils.MapboxUtils

class MapboxCameraController(
        private val contextProvider: ContextProvider,
        private val locationRepository: LocationRepository,
        private val navigationCameraHandler: NavigationCameraHandler
) : BaseCameraController(), NavigationCameraHandler.CameraUpdateListener {

    private val context: Context
        get() = contextProvider.applicationContext

    /**
     * Holds the last zoom given to either setZoom overload, including through zoomIn and zoomOut.
     * It is null until the first such call and is never reset, so getZoom can report a stale value
     * after navigation mode is left and entered again.
     */
    private var currentNavigationZoom: Double? = null

    /**
     * Starts as an empty Padding in init and is replaced whole by setInsetPadding. It is handed to
     * the converter on every moveCamera and animateCamera call.
     */
    private var insetPadding: CameraUpdate.Padding

    private val mapboxMap: MapboxMap?
        get() = mapboxMapView?.mapboxMap

    /**
     * Recomputed on each read from the current density, so it follows density changes. At 2x, 64dp
     * is 128px: the second argument becomes 128 + 128 = 256px and the fourth becomes 128px.
     */
    private val defaultPadding: CameraUpdate.Padding
        get() {
            val left = WindowUtils.pxFromDp(context, 64f)
            val buttonsBarHeight = WindowUtils.pxFromDp(context, 64f)
            val bottom = buttonsBarHeight + left
            val right = left
            return CameraUpdate.Padding(left, bottom, right, buttonsBarHeight)
        }

    init {
        // Registration happens in the constructor, so the handler can deliver updates through
        // onCameraUpdateReady as soon as tracking starts.
        navigationCameraHandler.addCameraUpdateListener(this)

        insetPadding = CameraUpdate.Padding()
    }

    override fun getCameraUpdate(): CameraUpdate? {
        // Returns null while no map view is attached or its map is not available.
        val cameraPosition = mapboxMap?.cameraPosition ?: return null
        return MapboxEntityConverter.convert(cameraPosition).build()
    }

    override fun getInsetPadding(): CameraUpdate.Padding {
        return insetPadding
    }

    override fun setInsetPadding(insetPadding: CameraUpdate.Padding) {
        this.insetPadding = insetPadding
    }

    override fun getRotation(): Double? {
        // Falls back to 0.0, so this returns a number even though the return type is nullable.
        return mapboxMap?.cameraPosition?.bearing ?: 0.0
    }

    override fun getZoom(): Double? {
        // While navigation view mode is active, the zoom last passed to setZoom is reported
        // instead of the map's, unless setZoom was never called.
        return if (navigationViewModeActive && currentNavigationZoom != null) {
            currentNavigationZoom
        } else {
            // 14.0 is reported when there is no map to read from.
            mapboxMap?.cameraPosition?.zoom ?: 14.0
        }
    }

    private val mapboxMapView: MapboxMapView?
        get() = this.mapView as MapboxMapView?

    override fun moveCamera(cameraUpdate: CameraUpdate) {
        moveCamera(cameraUpdate, null)
    }

    override fun moveCamera(cameraUpdate: CameraUpdate,
                            cameraUpdateListener: CameraController.CameraUpdateListener?) {
        // The duration is converted to milliseconds, with 0 when none is set. Passing false to
        // easeCamera turns off the easing interpolator. onStart is still called when the map is
        // null. If conversion throws, the error is only logged and onStart is skipped.
        MainThread.execute {
            try {
                val position = MapboxEntityConverter.convert(cameraUpdate, insetPadding)
                mapboxMap?.easeCamera(CameraUpdateFactory.newCameraPosition(position), cameraUpdate.duration?.milliseconds()?.toInt() ?: 0, false, cameraUpdateListener?.let { createMapBoxCallback(it) })
                cameraUpdateListener?.onStart(cameraUpdate)
            } catch (exception: Exception) {
                GMLog.e(exception)
            }
        }
    }

    override fun animateCurrentPosition() {
        animateCurrentPosition(CameraUpdate.Padding())
    }

    override fun animateCurrentPosition(padding: CameraUpdate.Padding) {
        // Does nothing when no location is known. Otherwise it flies north-up and flat to zoom 14
        // over two seconds, using the given padding.
        val location = locationRepository.location

        location?.let { cLocation ->
            val cameraUpdate = CameraUpdateBuilder.getNewInstance()
                    .setPosition(cLocation.latLng)
                    .setZoom(14.0)
                    .setCameraPadding(padding)
                    .setTilt(0.0)
                    .setDuration(Duration.fromSeconds(2))
                    .setBearing(0.0)
                    .build()

            animateCamera(cameraUpdate)
        }
    }

    override fun setZoom(zoom: Double) {
        // The zoom is recorded before the null check, so getZoom reports it even when no map is
        // present.
        currentNavigationZoom = zoom
        mapboxMap?.apply {
            easeCamera(CameraUpdateFactory.zoomTo(zoom))
        }
    }

    override fun setZoom(zoom: Double, duration: Duration) {
        currentNavigationZoom = zoom

        mapboxMap?.apply {
            easeCamera(CameraUpdateFactory.zoomTo(zoom), duration.milliseconds().toInt())
        }
    }

    override fun disableNavigationViewMode() {
        // This guard keeps repeated calls from stopping tracking twice or sending
        // FollowerMode.NONE twice. enableNavigationViewMode has no such check and notifies on
        // every call.
        if (navigationViewModeActive) {
            super.disableNavigationViewMode()
            navigationCameraHandler.stopCameraTracking()
            notifyFollowerModeChangeListener(FollowerMode.NONE)
        }
    }

    override fun animateCamera(cameraUpdate: CameraUpdate) {
        animateCamera(cameraUpdate, null)
    }

    override fun animateCamera(cameraUpdate: CameraUpdate,
                               cameraUpdateListener: CameraController.CameraUpdateListener?) {
        // Mirrors moveCamera but uses a true animation. The same rules apply to the millisecond
        // duration, the null map and the swallowed exceptions.
        MainThread.execute {
            try {
                val position = MapboxEntityConverter.convert(cameraUpdate, insetPadding)
                mapboxMap?.animateCamera(
                        CameraUpdateFactory.newCameraPosition(position),
                        cameraUpdate.duration?.milliseconds()?.toInt() ?: 0,
                        cameraUpdateListener?.let { createMapBoxCallback(it) }
                )

                cameraUpdateListener?.onStart(cameraUpdate)
            } catch (e: Exception) {
                GMLog.e(e)
            }
        }
    }

    override fun zoomIn() {
        // Returns early when there is no map. Otherwise it steps by half a level, for example 14.0
        // to 14.5. Because it goes through setZoom, currentNavigationZoom is updated as well.
        val zoom = cameraUpdate?.zoom ?: return

        setZoom((zoom + .5).toDouble())
    }

    override fun zoomOut() {
        val zoom = cameraUpdate?.zoom ?: return

        setZoom((zoom - .5).toDouble())
    }

    override fun enableNavigationViewMode() {
        super.enableNavigationViewMode()

        navigationCameraHandler.startCameraTracking()
        notifyFollowerModeChangeListener(FollowerMode.NAVIGATION)
    }

    override fun rotateTheMapToNorth(duration: Duration) {
        val cameraUpdate = cameraUpdate

        // Keeps the current centre and sets only the bearing to 0. Nothing happens when there is
        // no camera to read.
        cameraUpdate?.latLng?.let { latLng ->
            val update = CameraUpdateBuilder.getNewInstance()
                    .setDuration(duration)
                    .setPosition(latLng)
                    .setBearing(0.0)
                    .build()

            animateCamera(update)
        }
    }

    override fun showAllOfGeoPositions(latLngs: List<LatLng>) {
        // Uses a taller bar than defaultPadding. At 2x, 148dp is 296px, so the second argument is
        // 296 + 128 = 424px.
        val left = WindowUtils.pxFromDp(context, 64f)
        val buttonsBarHeight = WindowUtils.pxFromDp(context, 148f)
        val bottom = buttonsBarHeight + left
        val right = left
        showAllOfGeoPositions(latLngs, CameraUpdate.Padding(left, bottom, right, buttonsBarHeight))
    }

    override fun showAllOfGeoPositions(latLngs: List<LatLng>, padding: CameraUpdate.Padding) {
        MainThread.execute {
            // The fit is computed on the main thread, then animateCamera posts the resulting
            // animation again.
            val cameraUpdate = getCameraUpdateBuilderForBoundingBox(latLngs, padding)
                    .setBearing(0.0)
                    .setTilt(0.0)
                    .setDuration(Duration.fromSeconds(2))
                    .setDismissible(false)
                    .build()
            animateCamera(cameraUpdate)
        }
    }

    override fun getCameraUpdateBuilderForBoundingBox(
            latLngs: List<LatLng>, padding: CameraUpdate.Padding): CameraUpdateBuilder {
        // With two or more points, the view fits their bounds. With exactly one point, this
        // zoom-14 builder is replaced by one that sets only the position, so the current zoom is
        // not forced. With an empty list, a builder holding only zoom 14 and no position is
        // returned.
        var builder = CameraUpdateBuilder.getNewInstance().setZoom(14.0)

        if (latLngs.size > 1) {
            // The padding is checked against the screen size before it is used to fit the bounds.
            val adjustedPadding = CameraUtils.validateAndAdjustPadding(
                    padding.convertPadding(), WindowUtils.getScreenWidth(context),
                    WindowUtils.getScreenHeight(context)
            )

            // The Mapbox position is converted back to a builder, and tilt is forced flat.
            builder = MapboxEntityConverter.convert(getCameraPositionByLatLngBounds(latLngs, adjustedPadding))
                    .setTilt(0.0)
        } else if (latLngs.size == 1) {
            builder = CameraUpdateBuilder.getNewInstance()
                    .setPosition(latLngs[0])
        }
        return builder
    }

    override fun getCameraUpdateBuilderForBoundingBox(latLngs: List<LatLng>): CameraUpdateBuilder {
        return getCameraUpdateBuilderForBoundingBox(latLngs, defaultPadding)
    }

    private fun getCameraPositionByLatLngBounds(latLngs: List<LatLng>,
                                                padding: CameraUpdate.Padding): CameraPosition {
        // Falls back to CameraPosition.DEFAULT when the map is null, the bounds are invalid, or
        // anything throws. Errors, unlike exceptions, are also posted to analytics.
        return try {
            val bounds = MapboxEntityConverter.convertLatLngBounds(latLngs)

            mapboxMap?.apply {
                if (MapboxUtils.isLatLngBoundsValid(bounds)) {
                    val cameraPosition = getCameraForLatLngBounds(
                            bounds, padding.convertPadding(), 0.0, 0.0)

                    // Because apply is inline, this return exits the whole function with the
                    // fitted position.
                    return cameraPosition ?:
                            throw Exception("Could not create CameraPosition from provided LatLng and Padding")
                }
            }

            CameraPosition.DEFAULT
        } catch (exception: Exception) {
            GMLog.e(exception)
            CameraPosition.DEFAULT
        } catch (error: Error) {
            GMAnalytics.postError(error)
            GMLog.e(error)
            CameraPosition.DEFAULT
        }
    }

    override fun onCameraUpdateReady(cameraUpdate: CameraUpdate) {
        // Copies the handler's update field by field, rebuilding its padding from its own values.
        // moveCamera then eases it on with the current insetPadding.
        val newCameraUpdate = CameraUpdate(cameraUpdate.latLng, cameraUpdate.zoom, cameraUpdate.tilt, cameraUpdate.bearing, cameraUpdate.dismissible, cameraUpdate.duration, CameraUpdate.Padding(cameraUpdate.padding.left, cameraUpdate.padding.top, cameraUpdate.padding.right, cameraUpdate.padding.bottom))
        moveCamera(newCameraUpdate)
    }

    /**
     * Wraps the caller's listener so that Mapbox's finish and cancel events reach it unchanged.
     */
    private fun createMapBoxCallback(cameraUpdateListener: CameraController.CameraUpdateListener): MapboxMap.CancelableCallback {
        return object : MapboxMap.CancelableCallback {
            override fun onFinish() {
                cameraUpdateListener.onFinish()
            }

            override fun onCancel() {
                cameraUpdateListener.onCancel()
            }
        }
    }

    private fun CameraUpdate.Padding.convertPadding(): IntArray {
        // Produces the left, top, right, bottom order that the Mapbox padding arrays in this class
        // are given.
        return intArrayOf(left, top, right, bottom)
    }
}
