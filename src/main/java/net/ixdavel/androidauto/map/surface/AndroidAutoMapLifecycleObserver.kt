/*
 * Car App surface callback that builds a Mapbox map on the car display surface and loads a light
 * or dark style to match the car's dark mode. It forwards gestures and area changes to the surface
 * event handler. Once a style loads, the surface is wrapped with its container and style, layers
 * are initialized, the handler is told, and the wrapper is kept for later style switches. When the
 * surface is destroyed, the handler is notified and the layers are torn down.
 */
package net.ixdavel.androidauto.map.surface

import android.graphics.Rect
import androidx.car.app.CarContext
import androidx.car.app.SurfaceCallback
import androidx.car.app.SurfaceContainer
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ContextMode
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapOptions
import com.mapbox.maps.MapSurface
import net.ixdavel.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.pellatia.map.style.MapStyle
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider

class AndroidAutoMapLifecycleObserver(
	private val carContext: CarContext,
	private val carMapSurfaceEventHandler: MapSurfaceEventHandler,
	private val mapStyleUrlProvider: MapStyleUrlProvider,
	private val locationProvider: LocationProvider,
	private val mapLayerManager: AndroidAutoMapLayerManager
) : SurfaceCallback {
	/**
	 * Set only in the style-load callback, so it stays null until the first style finishes
	 * loading, and updateMapStyle does nothing before then.
	 */
	private var mapboxMapSurface: MapboxMapSurface? = null

	override fun onSurfaceAvailable(surfaceContainer: SurfaceContainer) {
		val surface = surfaceContainer.surface ?: return
		val mapInitOptions = MapInitOptions(
			context = carContext,
			cameraOptions = locationProvider.getLastKnownLocation()?.let { getCameraOptions(it) },
			mapOptions = MapOptions.Builder()
				.contextMode(ContextMode.SHARED)
				.build()
		)
		val mapSurface = MapSurface(
			carContext,
			surface,
			mapInitOptions
		).apply {
			onStart()
			surfaceCreated()
		}
		loadMap(
			mapSurface = mapSurface,
			surfaceContainer = surfaceContainer,
			mapStyleUrl = getMapStyleUrl()
		)
	}

	/**
	 * Reloads only when the style URL now wanted differs from the loaded one, destroying the old
	 * layers first so that initLayers can rebuild them on the new style.
	 */
	fun updateMapStyle() {
		val mapboxMapSurface = this.mapboxMapSurface ?: return
		val mapStyleUrl = getMapStyleUrl()
			.takeIf { it != mapboxMapSurface.style.styleURI }
			?: return
		mapLayerManager.destroyLayers()
		loadMap(
			mapSurface = mapboxMapSurface.mapSurface,
			surfaceContainer = mapboxMapSurface.surfaceContainer,
			mapStyleUrl = mapStyleUrl
		)
	}

	private fun getMapStyleUrl() = mapStyleUrlProvider.getMapStyleUrl(
		if (carContext.isDarkMode) MapStyle.DARK else MapStyle.LIGHT
	)

	private fun loadMap(
		mapSurface: MapSurface,
		surfaceContainer: SurfaceContainer,
		mapStyleUrl: String
	) {
		mapSurface.mapboxMap.loadStyleUri(mapStyleUrl) { style ->
			mapSurface.surfaceChanged(surfaceContainer.width, surfaceContainer.height)
			val mapboxMapSurface = MapboxMapSurface(
				carContext = carContext,
				mapSurface = mapSurface,
				surfaceContainer = surfaceContainer,
				style = style
			)
			mapLayerManager.initLayers(mapboxMapSurface)
			carMapSurfaceEventHandler.surfaceAvailable(mapboxMapSurface)
			this.mapboxMapSurface = mapboxMapSurface
		}
	}

	private fun getCameraOptions(location: Location): CameraOptions {
		return CameraOptions.Builder()
			.center(Point.fromLngLat(location.latLng.longitude, location.latLng.latitude))
			.zoom(14.0)
			.bearing(location.heading)
			.build()
	}

	override fun onVisibleAreaChanged(visibleArea: Rect) {
		carMapSurfaceEventHandler.surfaceVisibleAreaChanged(visibleArea)
	}

	override fun onStableAreaChanged(stableArea: Rect) {
		carMapSurfaceEventHandler.surfaceStableAreaChanged(stableArea)
	}

	override fun onScroll(distanceX: Float, distanceY: Float) {
		carMapSurfaceEventHandler.scroll(distanceX, distanceY)
	}

	override fun onFling(velocityX: Float, velocityY: Float) {
		carMapSurfaceEventHandler.fling(velocityX, velocityY)
	}

	override fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
		carMapSurfaceEventHandler.scale(focusX, focusY, scaleFactor)
	}

	override fun onSurfaceDestroyed(surfaceContainer: SurfaceContainer) {
		carMapSurfaceEventHandler.surfaceDestroyed()
		mapLayerManager.destroyLayers()
	}
}
