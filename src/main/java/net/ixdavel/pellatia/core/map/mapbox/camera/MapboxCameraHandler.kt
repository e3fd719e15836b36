/*
 * Drives the Mapbox map camera from platform-neutral CameraUpdate requests. Each request is
 * converted by MapboxEntityConverter, with insetPadding applied, and then eased or animated on the
 * main thread; a caller's listener is wrapped as a Mapbox CancelableCallback. The handler
 * registers itself with the navigation camera handler at construction, so tracking frames come
 * back through onCameraUpdateReady and then moveCamera. The mapView field must be assigned before
 * camera calls have any effect; until then they do nothing. Turning navigation view mode on or off
 * notifies the follower-mode listeners, and setZoom records a zoom that the zoom getter reports
 * while tracking is active.
 */
package net.ixdavel.pellatia.core.map.mapbox.camera

import android.content.Context
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.location.LocationDataSource
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener
import net.ixdavel.pellatia.core.map.infrastructure.MapView
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraLockHandler
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraUpdateBuilder
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.core.map.mapbox.utils.MapboxUtils
import net.ixdavel.pellatia.core.map.utils.CameraUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.core.utils.WindowUtils

class MapboxCameraHandler(
  private val contextProvider: ContextProvider,
  private val locationDataSource: LocationDataSource,
  private val navigationCameraHandler: NavigationCameraHandler
) : CameraHandler, NavigationCameraHandler.CameraUpdateListener {

  /**
   * Written only by the two setZoom overloads and never cleared, so after tracking stops and
   * restarts the getter can report a zoom from an earlier session.
   */
  private var currentNavigationZoom: Double? = null

  init {
    // Registering in init means tracking updates can arrive as soon as the object exists, even
    // before mapView is assigned; moveCamera then skips the map step.
    navigationCameraHandler.addCameraUpdateListener(this)
  }

  var mapView: MapView? = null

  override var cameraLockHandler: CameraLockHandler? = null

  override val navigationViewModeActive: Boolean
    get() = navigationCameraHandler.cameraTrackingActive

  private val context: Context
    get() = contextProvider.applicationContext

  /**
   * Read at the moment each queued move or animation runs, so a change made before the main thread
   * gets to the request still applies to it.
   */
  override var insetPadding: CameraUpdate.Padding = CameraUpdate.Padding()

  private val mapboxMap: MapboxMap?
    get() = mapboxMapView?.mapboxMap

  private val defaultPadding: CameraUpdate.Padding
    get() = WindowUtils.pxFromDp(context, 64f).let {
      // Padding order is left, top, right, bottom, so the top edge gets twice the margin. For
      // example, if 64 dp is 128 px the result is (128, 256, 128, 128). It is recomputed on every
      // access.
      CameraUpdate.Padding(it, 2 * it, it, it)
    }

  /**
   * A HashSet, so a listener added twice is notified once and removed in a single call.
   */
  private val followerModeChangeListeners = HashSet<FollowerModeChangeListener>()

  /*
          Getter
   */

  override val cameraUpdate: CameraUpdate?
    get() = mapboxMap?.cameraPosition?.let { MapboxEntityConverter.convert(it).build() }

  override val rotation: Double
    get() = mapboxMap?.cameraPosition?.bearing ?: 0.0

  // While navigation tracking is active the last requested zoom wins over the map's current zoom
  override val zoom: Double?
    get() =
      if (navigationViewModeActive && currentNavigationZoom != null) {
        currentNavigationZoom
      } else {
        // Falls back to the default zoom level when no map is attached.
        mapboxMap?.cameraPosition?.zoom ?: CameraHandler.ZOOM_LEVEL_DEFAULT
      }

  private val mapboxMapView: MapboxMapView?
    get() = mapView as MapboxMapView?

  /*
          Camera Update
   */

  override fun moveCamera(cameraUpdate: CameraUpdate) {
    moveCamera(cameraUpdate, null)
  }

  override fun moveCamera(cameraUpdate: CameraUpdate, cameraUpdateListener: CameraHandler.CameraUpdateListener?) {
    // The work is posted to the main thread, so exceptions are logged there and never reach the
    // caller.
    MainThread.execute {
      try {
        val position = MapboxEntityConverter.convert(cameraUpdate, insetPadding)
        mapboxMap?.let {
          // If the converter returns null, the resulting exception is caught below and onStart is
          // skipped.
          val update = CameraUpdateFactory.newCameraPosition(position!!)
          // Converts to milliseconds, so 1.5 s becomes 1500; a missing duration gives 0, an
          // immediate ease.
          val duration = cameraUpdate.duration?.inWholeMilliseconds()?.toInt() ?: 0
          val callback: MapboxMap.CancelableCallback? =
            if (cameraUpdateListener == null) null else createMapBoxCallback(cameraUpdateListener)
          it.easeCamera(update, duration, false, callback)
        }
        // Runs even when no map is attached, in which case the listener sees onStart but never
        // onFinish or onCancel.
        cameraUpdateListener?.onStart(cameraUpdate)
      } catch (e: Exception) {
        GMLog.e(e)
      }
    }
  }

  override fun animateCurrentPosition() {
    animateCurrentPosition(CameraUpdate.Padding())
  }

  override fun animateCurrentPosition(padding: CameraUpdate.Padding) {
    // Does nothing while the location source has no fix.
    locationDataSource.location?.let {
      animateCamera(CameraUpdateBuilder.getNewInstance()
        .setPosition(it.latLng)
        .setZoom(CameraHandler.ZOOM_LEVEL_DEFAULT)
        .setCameraPadding(padding)
        .setTilt(0.0)
        .setDuration(Duration.fromSeconds(2))
        .setBearing(0.0)
        .build()!!)
    }
  }

  override fun setZoom(zoom: Double) {
    // Recorded before easing, so the zoom getter reports the target value during tracking even
    // while the ease is still running.
    currentNavigationZoom = zoom
    mapboxMap?.easeCamera(CameraUpdateFactory.zoomTo(zoom))
  }

  override fun setZoom(zoom: Double, duration: Duration) {
    currentNavigationZoom = zoom
    mapboxMap?.easeCamera(CameraUpdateFactory.zoomTo(zoom), duration.inWholeMilliseconds().toInt())
  }

  override fun disableNavigationViewMode() {
    gmLogDebug(this) { "disableNavigationViewMode" }

    // The guard stops listeners from hearing NONE again when tracking is already off.
    if (navigationViewModeActive) {
      navigationCameraHandler.stopCameraTracking()
      followerModeChangeListeners.forEach {
        it.onFollowerModeChanged(FollowerMode.NONE)
      }
    }
  }

  override fun animateCamera(cameraUpdate: CameraUpdate) {
    animateCamera(cameraUpdate, null)
  }

  override fun animateCamera(cameraUpdate: CameraUpdate, cameraUpdateListener: CameraHandler.CameraUpdateListener?) {
    gmLogDebug(this) { "animateCamera: $cameraUpdate" }
    MainThread.execute {
      try {
        val position = MapboxEntityConverter.convert(cameraUpdate, insetPadding)
        mapboxMap?.let {
          val update = CameraUpdateFactory.newCameraPosition(position!!)
          val duration = cameraUpdate.duration?.inWholeMilliseconds()?.toInt() ?: 0
          val callback: MapboxMap.CancelableCallback? = cameraUpdateListener?.let { createMapBoxCallback(it) }
          it.animateCamera(update, duration, callback)
        }
        cameraUpdateListener?.onStart(cameraUpdate)
      } catch (e: Exception) {
        GMLog.e(e)
      }
    }
  }

  override fun zoomIn() {
    // Steps from the map's current zoom rather than the zoom getter, so 14.0 becomes 14.5. It also
    // updates currentNavigationZoom through setZoom.
    cameraUpdate?.zoom?.let {
      setZoom(it + 0.5)
    }
  }

  override fun zoomOut() {
    cameraUpdate?.zoom?.let {
      setZoom(it - 0.5)
    }
  }

  override fun enableNavigationViewMode() {
    gmLogDebug(this) { "enableNavigationViewMode" }

    if (!navigationViewModeActive) {
      navigationCameraHandler.startCameraTracking()
      followerModeChangeListeners.forEach {
        it.onFollowerModeChanged(FollowerMode.NAVIGATION)
      }
    }
  }

  override fun rotateTheMapToNorth(duration: Duration) {
    // Keeps the current target and sets only bearing and duration, so zoom and tilt are left to
    // the builder's defaults.
    cameraUpdate?.latLng?.let {
      val cameraUpdate = CameraUpdateBuilder.getNewInstance()
        .setDuration(duration)
        .setPosition(it)
        .setBearing(0.0)
        .build()
      animateCamera(cameraUpdate!!)
    }
  }

  override fun showAllOfGeoPositions(latLngs: List<LatLng>) {
    val padding = WindowUtils.pxFromDp(context, 64f)
    val bottom = WindowUtils.pxFromDp(context, 148f)
    // With p for 64 dp and b for 148 dp the padding is (p, b + p, p, b). For example, p = 128 and
    // b = 296 give (128, 424, 128, 296).
    showAllOfGeoPositions(latLngs, CameraUpdate.Padding(padding, bottom + padding, padding, bottom))
  }

  override fun showAllOfGeoPositions(latLngs: List<LatLng>, padding: CameraUpdate.Padding) {
    MainThread.execute {
      val cameraUpdate =
        getCameraUpdateBuilderForBoundingBox(latLngs, padding)
          .setBearing(0.0)
          .setTilt(0.0)
          .setDuration(Duration.fromSeconds(2))
          .setDismissible(false)
          .build()
      animateCamera(cameraUpdate!!)
    }
  }

  override fun getCameraUpdateBuilderForBoundingBox(latLngs: List<LatLng>, padding: CameraUpdate.Padding): CameraUpdateBuilder {
    // An empty list returns this builder, which has the default zoom but no position.
    var builder: CameraUpdateBuilder = CameraUpdateBuilder.getNewInstance().setZoom(CameraHandler.ZOOM_LEVEL_DEFAULT)
    if (latLngs.size > 1) {
      // The padding is first checked against the screen size, so it cannot exceed the visible area
      // before Mapbox fits the bounds.
      val validatePadding = CameraUtils.validateAndAdjustPadding(convertPadding(padding), WindowUtils.getScreenWidth(context), WindowUtils.getScreenHeight(context))
      builder = MapboxEntityConverter.convert(getCameraPositionByLatLngBounds(latLngs, validatePadding!!)).setTilt(0.0)
    } else if (latLngs.size == 1) {
      // A single point sets only the position; no zoom is set, unlike the empty case.
      builder = CameraUpdateBuilder.getNewInstance().setPosition(latLngs[0])
    }
    return builder
  }

  override fun getCameraUpdateBuilderForBoundingBox(latLngs: List<LatLng>): CameraUpdateBuilder {
    return getCameraUpdateBuilderForBoundingBox(latLngs, defaultPadding)
  }

  private fun getCameraPositionByLatLngBounds(latLngs: List<LatLng>, padding: CameraUpdate.Padding): CameraPosition {
    var cameraPosition: CameraPosition? = null
    try {
      val latLngBounds = MapboxEntityConverter.convertLatLngBounds(latLngs)
      val mapboxMap = mapboxMap
      // When there is no map or the bounds fail validation, cameraPosition stays null and
      // CameraPosition.DEFAULT is returned.
      if (mapboxMap != null && MapboxUtils.isLatLngBoundsValid(latLngBounds)) {
        cameraPosition = mapboxMap.getCameraForLatLngBounds(latLngBounds, convertPadding(padding), 0.0, 0.0)
        if (cameraPosition == null) {
          throw Exception("Could not create CameraPosition from provided LatLng and Padding")
        }
      }
    } catch (e: Exception) {
      GMLog.e(e)
    } catch (e: Error) {
      // JVM Errors are also posted to analytics, while ordinary exceptions are only logged.
      GMAnalytics.postError(e)
      GMLog.e(e)
    }
    return cameraPosition ?: CameraPosition.DEFAULT
  }

  /*
          Listener
   */

  override fun onCameraUpdateReady(cameraUpdate: CameraUpdate) {
    // Each tracking frame is rebuilt with a new Padding object and applied through moveCamera
    // without a listener, so it eases and also receives insetPadding during conversion.
    moveCamera(
      CameraUpdate(
        cameraUpdate.latLng, cameraUpdate.zoom, cameraUpdate.tilt, cameraUpdate.bearing,
        cameraUpdate.dismissible, cameraUpdate.duration, padding =
        CameraUpdate.Padding(
          cameraUpdate.padding.left, cameraUpdate.padding.top, cameraUpdate.padding.right, cameraUpdate.padding.bottom
        )
      )
    )
  }

  /*
          Utils
  */

  internal fun createMapBoxCallback(cameraUpdateListener: CameraHandler.CameraUpdateListener): MapboxMap.CancelableCallback {
    // Forwards Mapbox completion and cancellation one-to-one to the caller's listener.
    return object : MapboxMap.CancelableCallback {
      override fun onCancel() {
        cameraUpdateListener.onCancel()
      }

      override fun onFinish() {
        cameraUpdateListener.onFinish()
      }
    }
  }

  private fun convertPadding(padding: CameraUpdate.Padding): IntArray {
    // Produces left, top, right, bottom, the order Mapbox expects for int padding arrays.
    return intArrayOf(
      padding.left,
      padding.top,
      padding.right,
      padding.bottom
    )
  }

  override fun addFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener) {
    followerModeChangeListeners.add(followerModeChangeListener)
  }

  override fun removeFollowerModeChangeListener(followerModeChangeListener: FollowerModeChangeListener) {
    // Removing a listener that was never added has no effect.
    followerModeChangeListeners.remove(followerModeChangeListener)
  }
}
