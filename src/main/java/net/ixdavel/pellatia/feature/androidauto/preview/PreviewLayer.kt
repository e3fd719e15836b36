/*
 * Draws a route preview on a Mapbox map: the route line with its outline, markers for the stops
 * and the start, points at the first and last waypoints, and a dotted curve from the last waypoint
 * to the destination. Updates arrive through the PreviewListener callbacks. setPreview rebuilds
 * the markers at once and, when the route hash changes, builds the route features inside
 * executeAsync. It then hands them to updatePreview, which applies them inside post. The preview
 * field and the previewActive flag are shared between these steps, so a late result for an older
 * route, or one that lands after close, is dropped or cleared instead of drawn.
 */
package net.ixdavel.pellatia.feature.androidauto.preview

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.layer.RouteLayerFactory
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.map.mapbox.utils.MarkerUtils
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory
import net.ixdavel.pellatia.core.map.utils.MapUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils

/**
 * The constructor ids fix the layer order: the filled route layer goes below referenceLineLayerId
 * and the marker layer below referenceSymbolLayerId, and the first is also passed to MapboxLayer.
 */
@Suppress("DEPRECATION")
class PreviewLayer(
    private val routeFeatureFactory: RouteFeatureFactory,
    private val layerFactor: LayerFactory,
    private val appThemeProvider: AppThemeProvider,

    private val referenceLineLayerId: String,

    private val referenceSymbolLayerId: String,
) : MapboxLayer(
    referenceLineLayerId
), PreviewListener {
    /**
     * Ids of the four GeoJSON sources and five layers this class adds; the update methods replace
     * or clear each source as a whole.
     */
    companion object {
        private const val PREVIEW_ROUTE_SOURCE = "preview-route-polygon-source"
        private const val END_OF_PREVIEW_ROUTE_SOURCE = "end-of-preview-route-source"
        private const val PREVIEW_DESTINATION_LINE_SOURCE = "preview-destination-line-source"
        private const val PREVIEW_MARKER_SOURCE = "preview-marker-source"

        private const val PREVIEW_ROUTE_LAYER = "preview-route-layer"
        private const val PREVIEW_MARKER_LAYER = "preview-marker-layer"
        private const val PREVIEW_ROUTE_OUTLINE_LAYER = "preview-route-outline-layer"
        private const val PREVIEW_DESTINATION_LINE_LAYER = "preview-destination-line-layer"
        private const val END_OF_PREVIEW_ROUTE_LAYER = "end-of-preview-route-layer"

        /**
         * The numbered stop icons extend this same prefix as "preview-start-icon_n"; see
         * getIconName.
         */
        internal const val STOP_ICON = "preview-start-icon"
        internal const val DESTINATION_ICON = "preview-destination-icon"

        /**
         * Lower zoom limit passed to createSymbolLayer for the marker layer.
         */
        const val MARKER_MIN_ZOOM_LEVEL = 3f
    }

    /**
     * Current preview; its route hash decides both whether setPreview redraws and whether a
     * finished async build is still current.
     */
    private var preview: Preview? = null
    private var destination: Routable? = null
    private var start: Routable? = null

    /**
     * Only onPreviewUpdated sets this to true and only onPreviewClosed sets it to false; posted
     * updates read it to choose between drawing and clearing.
     */
    private var previewActive = false

    /**
     * Markers are rebuilt on every call, but the route is rebuilt only on a hash change, so two
     * previews with equal hashes, or both with null routes, keep the current drawing.
     */
    private fun setPreview(value: Preview?) {
        val oldPreview = preview
        preview = value

        updateMarkers()

        // Redraw the route only when its hash changed
        if (oldPreview?.previewRouteDate?.route?.hash != value?.previewRouteDate?.route?.hash) {
            // A null route, including a null preview, clears the route and destination-line
            // sources; otherwise the route is rebuilt asynchronously.
            when (val route = value?.previewRouteDate?.route) {
                null -> removeRoute()
                else -> drawRoute(route)
            }
        }
    }

    /**
     * Resolved on each read, so each marker gets the night or day text colour active when
     * updateMarkers runs.
     */
    private val stopTextColor: String
        get() = ResourceUtils.getColorString(
            context,
            if (appThemeProvider.isDarkThemeActive) net.ixdavel.pellatia.core.map.R.color.map_text_night else net.ixdavel.pellatia.core.map.R.color.map_text
        )

    /**
     * Deactivating also drops start and destination; activating leaves them unchanged.
     */
    private fun setPreviewActive(value: Boolean) {
        previewActive = value

        if (!value) {
            start = null
            destination = null
        }
    }

    /**
     * Index n names the icon registered in addImages under the same key, which covers n from 1 to
     * 16.
     */
    private fun getIconName(index: Int) = "preview-start-icon_$index"

    /**
     * Registers the destination pin, the start marker, and sixteen plain markers labelled 1
     * through 16.
     */
    override fun addImages() {
        // Create static icons
        val destinationIcon =
            ResourceUtils.getBitmapFromDrawableResource(context, net.ixdavel.pellatia.feature.navigation.R.drawable.ic_destination_pin)
        addImage(DESTINATION_ICON, destinationIcon)

        val startIcon = ResourceUtils.getBitmapFromDrawableResource(
            context,
            net.ixdavel.pellatia.core.map.R.drawable.ic_marker_default
        )
        addImage(STOP_ICON, startIcon)

        for (i in 1..16) {
            val key = getIconName(i)
            val marker = MarkerUtils.createMarkerIcon(
                context,
                net.ixdavel.pellatia.core.map.R.drawable.ic_marker_default_plain,
                i.toString()
            )
            addImage(key, marker)
        }
    }

    /**
     * PREVIEW_ROUTE_SOURCE feeds both the filled and outlined route layers; each other source
     * feeds one layer.
     */
    override fun initSources() {
        addSource(PREVIEW_ROUTE_SOURCE)
        addSource(END_OF_PREVIEW_ROUTE_SOURCE)
        addSource(PREVIEW_DESTINATION_LINE_SOURCE)
        addSource(PREVIEW_MARKER_SOURCE)
    }

    /**
     * The route layer is added first because the outline, end-of-route and destination-line layers
     * are placed relative to PREVIEW_ROUTE_LAYER.
     */
    override fun initLayers() {
        initRouteLayer()
        initRouteOutlineLayer()
        initEndOfRouteLayer()
        initDestinationLineLayers()
        initMarkerLayer()
    }

    private fun initRouteLayer() {
        val startLineLayer =
            RouteLayerFactory.createFilledRouteLayer(PREVIEW_ROUTE_LAYER, PREVIEW_ROUTE_SOURCE)
        addLayerBelow(startLineLayer, referenceLineLayerId)
    }

    private fun initRouteOutlineLayer() {
        val startLineOutlineLayer = RouteLayerFactory.createOutlinedRouteLayer(
            PREVIEW_ROUTE_OUTLINE_LAYER,
            PREVIEW_ROUTE_SOURCE
        )

        // Sits beneath the filled route layer and reads the same source.
        addLayerBelow(startLineOutlineLayer, PREVIEW_ROUTE_LAYER)
    }

    private fun initMarkerLayer() {
        // Text colour comes from each feature's "text-color" property, written in updateMarkers.
        // Icon size grows linearly from 0.65 at zoom 5 to 1.2 at zoom 16, for example 0.925 at
        // zoom 10.5. Overlap is allowed for both icons and text, so colliding markers are still
        // shown.
        layerFactor.createSymbolLayer(
            PREVIEW_MARKER_LAYER,
            PREVIEW_MARKER_SOURCE,
            MARKER_MIN_ZOOM_LEVEL
        )
            .withProperties(
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.textAllowOverlap(true),
                PropertyFactory.textColor(Expression.get("text-color")),
                PropertyFactory.iconSize(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(5f, 0.65f),
                        Expression.stop(16f, 1.2f)
                    )
                ),
            )
            .let {
                addLayerBelow(it, referenceSymbolLayerId)
            }
    }

    private fun initDestinationLineLayers() {
        val straightLineLayer = RouteLayerFactory.createDottedRouteLayer(
            PREVIEW_DESTINATION_LINE_LAYER,
            PREVIEW_DESTINATION_LINE_SOURCE
        )

        // Placed relative to the filled route layer, which must already exist.
        addLayerAbove(straightLineLayer, PREVIEW_ROUTE_LAYER)
    }

    private fun initEndOfRouteLayer() {
        val endOfRouteLayer =
            RouteLayerFactory.createStopMarkerLayer(END_OF_PREVIEW_ROUTE_LAYER, END_OF_PREVIEW_ROUTE_SOURCE)
        addLayerAbove(endOfRouteLayer, PREVIEW_ROUTE_LAYER)
    }

    /**
     * setPreview runs before the flag is set, and its errors are logged and swallowed; if it
     * throws, previewActive is not set to true.
     */
    override fun onPreviewUpdated(preview: Preview) {
        try {
            setPreview(preview)
            setPreviewActive(true)
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    /**
     * Stops get numbered icons in order and the last stop gets the destination pin. For example,
     * three stops give icons _1, _2 and the destination pin. A start that is not a
     * UserStartLocation is appended last with STOP_ICON and no entity.
     */
    private fun createMarkerViewModel(preview: Preview): List<MarkerViewModel> {
        val markers = preview.stops.mapIndexed { index, stop ->
            val markerIcon = when (index) {
                preview.stops.lastIndex -> DESTINATION_ICON
                else -> getIconName(index + 1)
            }

            MarkerViewModel(
                latLng = stop.latLng,
                label = LabelParser.parseTitle(stop),
                iconName = markerIcon,
                entity = stop,
            )
        }.toMutableList()

        // A UserStartLocation gets no marker.
        if (preview.startLocation !is UserStartLocation) {
            markers.add(
                MarkerViewModel(
                    latLng = preview.startLocation.latLng,
                    label = LabelParser.parseTitle(preview.startLocation.label),
                    iconName = STOP_ICON,
                )
            )
        }

        return markers
    }

    /**
     * Sets preview to null without going through setPreview, so the next onPreviewUpdated compares
     * against a null hash and redraws any route whose hash is non-null.
     */
    override fun onPreviewClosed() {
        setPreviewActive(false)
        preview = null
        clearAll()
    }

    data class MarkerViewModel(
        val latLng: LatLng,
        val label: String,
        val iconName: String,
        val entity: Routable? = null,
    )

    /**
     * Only featureCollections[0] is applied; drawRoute passes a one-element list.
     */
    private fun updatePreview(route: Route, featureCollections: List<FeatureCollection>) {
        post {
            // Drops a build for a route that is no longer the current one while the preview is
            // active.
            if (previewActive && preview?.previewRouteDate?.route?.hash != route.hash) return@post
            if (previewActive) {
                updateMarkers()
                updateDestinationLine(route)
                updateRouteDataSource(featureCollections[0])

                // The end-of-route source holds two points, the first and the last waypoint;
                // first() and last() throw on an empty waypoint list.
                val simpleStops = FeatureCollection.fromFeatures(
                    listOf(
                        MapboxEntityConverter.convertToFeature(
                            route.waypoints.first().latLng
                        ),
                        MapboxEntityConverter.convertToFeature(
                            route.waypoints.last().latLng
                        )
                    )
                )

                updateSource(END_OF_PREVIEW_ROUTE_SOURCE, simpleStops)
            } else {
                // Reached when the preview was closed while the route was being built.
                clearAll()
            }
        }
    }

    private fun updateMarkers() {
        // With no preview the source is replaced by an empty collection, which removes all
        // markers.
        val markers = preview?.let { createMarkerViewModel(it) }.orEmpty()

        val features = markers.map {
            Feature.fromGeometry(Point.fromLngLat(it.latLng.longitude, it.latLng.latitude)).apply {
                addStringProperty("icon", it.iconName)
                addStringProperty("text", it.label)
                addStringProperty("text-color", stopTextColor)
            }
        }

        val featuresCollection = FeatureCollection.fromFeatures(features)

        updateSource(PREVIEW_MARKER_SOURCE, featuresCollection)
    }

    private fun updateRouteDataSource(featureCollection: FeatureCollection) {
        updateSource(PREVIEW_ROUTE_SOURCE, featureCollection)
    }

    /**
     * Joins the last waypoint to route.destination with a Bezier curve built by MapUtils.
     */
    private fun updateDestinationLine(route: Route) {
        val midPoint = route.waypoints.last().latLng
        val end = route.destination.latLng
        val curve = MapUtils.createBezierCurve(midPoint, end)

        val featureCollection = FeatureCollection.fromFeature(
            Feature.fromGeometry(
                MapboxEntityConverter.toLineString(curve)
            )
        )

        updateSource(PREVIEW_DESTINATION_LINE_SOURCE, featureCollection)
    }

    /**
     * A null result from createPellatiaRouteFeatures leaves the previous drawing in place.
     */
    private fun drawRoute(route: Route) {
        executeAsync {
            val pellatiaRouteFeatures = routeFeatureFactory.createPellatiaRouteFeatures(route)
            if (pellatiaRouteFeatures != null) {
                updatePreview(route, listOf(pellatiaRouteFeatures))
            }
        }
    }

    /**
     * Clears only the route and the destination line; the markers and end-of-route points stay.
     */
    private fun removeRoute() {
        clearSource(PREVIEW_DESTINATION_LINE_SOURCE)
        clearSource(PREVIEW_ROUTE_SOURCE)
    }
}
