/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): the map of a map surface. It
 * keeps the camera, loads styles by URI (on the main thread, without fetching them), projects positions to
 * surface pixels with a flat Web Mercator projection (512 density-independent pixels a world at zoom 0,
 * tilt not drawn), fits the camera to coordinates, and answers feature queries from the features of
 * the style's GeoJSON sources at their projected positions. */
package com.mapbox.maps

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.tan

class MapboxMap internal constructor(context: Context, cameraOptions: CameraOptions?) {
    private val density = context.resources.displayMetrics.density
    private val handler = Handler(Looper.getMainLooper())
    private var camera = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
    internal var width = context.resources.displayMetrics.widthPixels
    internal var height = context.resources.displayMetrics.heightPixels

    /**
     * Null while no style has finished loading.
     */
    var style: Style? = null
        private set

    init {
        cameraOptions?.let { setCamera(it) }
    }

    val cameraState: CameraState
        get() = camera

    fun setCamera(options: CameraOptions) {
        camera = CameraState(
            options.center ?: camera.center,
            options.padding ?: camera.padding,
            options.zoom ?: camera.zoom,
            options.bearing ?: camera.bearing,
            options.pitch ?: camera.pitch
        )
    }

    fun loadStyleUri(styleUri: String) = loadStyleUri(styleUri, null)

    /**
     * The style loads on the main thread after this call, then the callback runs.
     */
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded?) {
        style = null
        handler.post {
            val loaded = Style(styleUri)
            style = loaded
            onStyleLoaded?.onStyleLoaded(loaded)
        }
    }

    private fun worldSize(zoom: Double = camera.zoom) = 512.0 * density * 2.0.pow(zoom)

    fun getMetersPerPixelAtLatitude(latitude: Double): Double =
        cos(Math.toRadians(latitude)) * 2 * PI * 6378137.0 / worldSize()

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val size = worldSize()
        val dx = (mercatorX(coordinate.longitude()) - mercatorX(camera.center.longitude())) * size
        val dy = (mercatorY(coordinate.latitude()) - mercatorY(camera.center.latitude())) * size
        val bearing = Math.toRadians(camera.bearing)
        val (cx, cy) = center()
        return ScreenCoordinate(cx + dx * cos(bearing) + dy * sin(bearing), cy - dx * sin(bearing) + dy * cos(bearing))
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val size = worldSize()
        val (cx, cy) = center()
        val bearing = Math.toRadians(camera.bearing)
        val sx = pixel.x - cx
        val sy = pixel.y - cy
        val x = mercatorX(camera.center.longitude()) + (sx * cos(bearing) - sy * sin(bearing)) / size
        val y = mercatorY(camera.center.latitude()) + (sx * sin(bearing) + sy * cos(bearing)) / size
        return Point.fromLngLat(x * 360 - 180, Math.toDegrees(atan(sinh(PI * (1 - 2 * y)))))
    }

    /**
     * The camera that shows all the coordinates within the surface less the padding, at the
     * highest zoom that fits them (up to 22), the bounding box fitted north up.
     */
    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets, bearing: Double?, pitch: Double?): CameraOptions {
        val xs = coordinates.map { mercatorX(it.longitude()) }
        val ys = coordinates.map { mercatorY(it.latitude()) }
        val width = (width - padding.left - padding.right).coerceAtLeast(1.0)
        val height = (height - padding.top - padding.bottom).coerceAtLeast(1.0)
        val zoom = minOf(
            log2(width / (512.0 * density * (xs.max() - xs.min()))),
            log2(height / (512.0 * density * (ys.max() - ys.min()))),
            22.0
        )
        val y = (ys.max() + ys.min()) / 2
        return CameraOptions.Builder()
            .center(Point.fromLngLat((xs.max() + xs.min()) / 2 * 360 - 180, Math.toDegrees(atan(sinh(PI * (1 - 2 * y))))))
            .padding(padding)
            .zoom(zoom)
            .bearing(bearing)
            .pitch(pitch)
            .build()
    }

    private fun center(): Pair<Double, Double> = camera.padding.let {
        Pair(it.left + (width - it.left - it.right) / 2, it.top + (height - it.top - it.bottom) / 2)
    }

    /**
     * The features drawn at the point, top layer first, from visible layers within their zoom range
     * (all layers when no id is given). The callback runs before this returns.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryFeaturesCallback
    ): Cancelable {
        val point = geometry.screenCoordinate
        val found = mutableListOf<QueriedFeature>()
        style?.layers?.reversed()?.forEach { layer ->
            if (options.layerIds?.contains(layer.layerId) == false || !isRendered(layer)) return@forEach
            val source = style?.sources?.get(layer.sourceId) as? GeoJsonSource ?: return@forEach
            val filter = layer.filter?.let {
                com.mapbox.mapboxsdk.style.expressions.Expression.fromRaw(it.toString())
            }
            source.features.filter { feature ->
                filter?.evaluate(feature, camera.zoom) != false && hits(feature, point)
            }.forEach { found.add(QueriedFeature(it, source.sourceId, null)) }
        }
        callback.run(Expected.value(found))
        return Cancelable { }
    }

    /**
     * The stand-in draws on no render thread: the runnable runs before this returns.
     */
    fun executeOnRenderThread(runnable: Runnable) = runnable.run()

    private fun isRendered(layer: Layer) = layer.visible && camera.zoom >= layer.minZoom && camera.zoom < layer.maxZoom

    private fun hits(feature: Feature, point: ScreenCoordinate): Boolean {
        fun screen(p: Point) = pixelForCoordinate(p)
        return when (val geometry = feature.geometry()) {
            is Point -> screen(geometry).let { hypot(it.x - point.x, it.y - point.y) } <= 16 * density
            is LineString -> geometry.coordinates().zipWithNext().any { (a, b) ->
                distanceToSegment(screen(a), screen(b), point) <= 8 * density
            }
            is Polygon -> geometry.outer()?.coordinates()?.map { screen(it) }?.let { ring ->
                var inside = false
                for (i in ring.indices) {
                    val a = ring[i]
                    val b = ring[(i + ring.size - 1) % ring.size]
                    if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                        inside = !inside
                    }
                }
                inside
            } ?: false
            else -> false
        }
    }

    private fun distanceToSegment(a: ScreenCoordinate, b: ScreenCoordinate, p: ScreenCoordinate): Double {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val length = dx * dx + dy * dy
        val t = if (length == 0.0) 0.0 else (((p.x - a.x) * dx + (p.y - a.y) * dy) / length).coerceIn(0.0, 1.0)
        return hypot(a.x + t * dx - p.x, a.y + t * dy - p.y)
    }

    private companion object {
        fun mercatorX(longitude: Double) = (longitude + 180) / 360

        fun mercatorY(latitude: Double): Double {
            val lat = Math.toRadians(latitude.coerceIn(-85.051128779806, 85.051128779806))
            return (1 - ln(tan(lat) + 1 / cos(lat)) / PI) / 2
        }
    }
}
