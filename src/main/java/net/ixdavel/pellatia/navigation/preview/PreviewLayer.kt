/*
 * Draws a route preview on the map: numbered stop markers, a start marker, the route polygon with
 * its outline, circles at the route's first and last waypoints, and a dotted curve from the last
 * waypoint to the destination. Updates arrive through onPreviewUpdated and go through the preview
 * setter. The setter redraws markers on every assignment but starts a new FeatureCreationJob only
 * when the route hash changes. The job runs through executeAsync and reports back through
 * onFinished or onFailed. onFinished draws only while isUserRouting is true, so a result arriving
 * after onPreviewClosed clears the layer instead.
 */
package net.ixdavel.pellatia.navigation.preview

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import com.pellatia.dev.R

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.map.utils.MapUtils
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.mapbox.utils.MarkerUtils
import net.ixdavel.pellatia.navigation.destination.DestinationLayer
import net.ixdavel.pellatia.navigation.map.route.FeatureCreationJob
import net.ixdavel.pellatia.navigation.map.route.MapboxRouteLayer
import net.ixdavel.pellatia.navigation.map.route.RouteDrawingType
import net.ixdavel.pellatia.navigation.map.route.RouteFeatureCreatorProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class PreviewLayer(
    private val routeFeatureCreatorProvider: RouteFeatureCreatorProvider,
    private val layerFactor: LayerFactory,
    private val appThemeProvider: AppThemeProvider,
    private val referenceLayer: String
) : MapboxLayer(), PreviewFragment.PreviewListener, FeatureCreationJob.Listener {

    companion object {
        const val STOP_ICON = "preview-start-icon"
        const val DESTINATION_ICON = "preview-destination-icon"

        const val MARKER_MIN_ZOOM_LEVEL = 3f

        private const val PREVIEW_MARKER_LAYER = "preview-marker-layer"
        private const val PREVIEW_MARKER_SOURCE = "preview-marker-source"

        private const val PREVIEW_ROUTE_SOURCE = "preview-route-polygon-source"
        private const val PREVIEW_ROUTE_LAYER = "preview-route-layer"
        private const val PREVIEW_ROUTE_OUTLINE_LAYER = "preview-route-outline-layer"

        private const val END_OF_PREVIEW_ROUTE_LAYER = "end-of-preview-route-layer"
        private const val END_OF_PREVIEW_ROUTE_SOURCE = "end-of-preview-route-source"

        private const val PREVIEW_DESTINATION_LINE_LAYER = "preview-destination-line-layer"
        private const val PREVIEW_DESTINATION_LINE_SOURCE = "preview-destination-line-source"
    }

    private var preview: Preview? = null
        set(value) {
            // Both hashes are read before field is overwritten. A new preview with the same route
            // hash only refreshes markers and leaves the running job and drawn route alone. A null
            // route on the new value removes the drawn route, while two null routes in a row
            // change nothing.
            val previousRouteHash = field?.previewRouteDate?.route?.hash
            val currentRouteHash = value?.previewRouteDate?.route?.hash
            field = value
            // This runs on every assignment, including null, which writes an empty collection to
            // the marker source.
            updateMarkers()
            if (previousRouteHash != currentRouteHash) {
                value?.previewRouteDate?.route?.let { drawRoute(it) } ?: removeRoute()
            }
        }

    private fun getStopTextColor(): String {
        return ResourceUtils.getColorString(
            context,
            if (appThemeProvider.isDarkThemeActive) R.color.map_text_night else R.color.map_text
        )
    }

    private fun getDestinationTextColor(): String {
        return ResourceUtils.getColorString(
            context,
            if (appThemeProvider.isDarkThemeActive) R.color.destination_map_icon_text_night else R.color.destination_map_icon_text,
        )
    }

    private var isUserRouting = false
        set(value) {
            field = value
            // Leaving routing mode also drops the remembered start and destination.
            if (!value) {
                start = null
                destination = null
            }
        }

    private var start: Routable? = null
    private var destination: Routable? = null

    override fun addImages() {
        val destinationIcon = ResourceUtils.getBitmapFromDrawableResource(
            context,
            R.drawable.ic_destination
        )
        addImage(DESTINATION_ICON, destinationIcon)

        val defaultStopMarker =
            ResourceUtils.getBitmapFromDrawableResource(
                context,
                R.drawable.ic_marker_default
            )
        addImage(STOP_ICON, defaultStopMarker)

        // Registers the icons preview-start-icon_1 to preview-start-icon_16, the same names
        // getIconName builds. createMarkerViewModel asks for getIconName(index + 1), so each stop
        // before the destination uses one of these by its position.
        for (i in 1..16) {
            addImage(
                getIconName(i),
                MarkerUtils.createMarkerIcon(
                    context,
                    R.drawable.ic_marker_default_plain,
                    "$i"
                )
            )
        }
    }

    override fun initSources() {
        addSource(PREVIEW_ROUTE_SOURCE)
        addSource(END_OF_PREVIEW_ROUTE_SOURCE)
        addSource(PREVIEW_DESTINATION_LINE_SOURCE)
        addSource(PREVIEW_MARKER_SOURCE)
    }

    override fun initLayers() {
        // Order matters: the outline, end-of-route and destination line layers are placed relative
        // to PREVIEW_ROUTE_LAYER, so initRouteLayer has to run first.
        initRouteLayer()
        initRouteOutlineLayer()
        initEndOfRouteLayer()
        initDestinationLineLayers()
        initMarkerLayer()
    }

    private fun initRouteLayer() {
        val routeLayer = MapboxRouteLayer.LayerFactory.createFillLayer(
            PREVIEW_ROUTE_LAYER,
            PREVIEW_ROUTE_SOURCE
        )
        // The fill is stacked relative to the referenceLayer passed in by the caller. Every other
        // preview layer is positioned from this one.
        addLayerAbove(routeLayer, referenceLayer)
    }

    private fun initRouteOutlineLayer() {
        val routeOutlineLayer = MapboxRouteLayer.LayerFactory.createStrokeLayer(
            PREVIEW_ROUTE_OUTLINE_LAYER,
            PREVIEW_ROUTE_SOURCE
        )

        addLayerBelow(routeOutlineLayer, PREVIEW_ROUTE_LAYER)
    }

    private fun initMarkerLayer() {
        val markerLayer = layerFactor.createSymbolLayer(
            PREVIEW_MARKER_LAYER,
            PREVIEW_MARKER_SOURCE,
            MARKER_MIN_ZOOM_LEVEL
        )
        // Overlap is allowed so markers close together are not hidden by symbol collision. Text
        // color is read from each feature's text-color property, which updateMarkers writes.
        markerLayer.withProperties(
            PropertyFactory.iconAllowOverlap(true),
            PropertyFactory.textAllowOverlap(true),
            PropertyFactory.textColor(Expression.get("text-color"))
        )

        addLayer(markerLayer)
    }

    private fun initDestinationLineLayers() {
        addLayerAbove(
            DestinationLayer.LineLayerFactory.createDottedLine(
                PREVIEW_DESTINATION_LINE_LAYER,
                PREVIEW_DESTINATION_LINE_SOURCE
            ),
            PREVIEW_ROUTE_LAYER
        )
    }

    private fun initEndOfRouteLayer() {
        val endOfRouteLayer = MapboxRouteLayer.LayerFactory.createEndOfRouteCircleLayer(
            END_OF_PREVIEW_ROUTE_LAYER,
            END_OF_PREVIEW_ROUTE_SOURCE
        )
        addLayerAbove(endOfRouteLayer, PREVIEW_ROUTE_LAYER)
    }

    override fun onPreviewUpdated(preview: Preview) {
        try {
            // The setter runs before isUserRouting is set. If the setter throws, routing mode
            // stays unchanged and the exception is only logged.
            this.preview = preview
            isUserRouting = true
        } catch (ex: Exception) {
            GMLog.e(ex)
        }
    }

    data class MarkerViewModel(
        val latLng: LatLng,
        val label: String,
        val iconName: String,
        val entity: Routable? = null
    )

    /**
     * Example: stops [A, B, C] give A preview-start-icon_1, B preview-start-icon_2 and C
     * DESTINATION_ICON. A single stop is both index 0 and lastIndex, so it gets the destination
     * icon. A start location that is not a UserStartLocation adds one more marker after the stops,
     * with the plain STOP_ICON and no entity.
     */
    private fun createMarkerViewModel(preview: Preview): List<MarkerViewModel> {
        return preview.stops.mapIndexed { index, it ->
            MarkerViewModel(
                it.latLng,
                LabelParser.parseTitle(it),
                iconName = if (index == preview.stops.lastIndex) DESTINATION_ICON else getIconName(index+1),
                entity = it
            )
        }.toMutableList().also {
            if (!(preview.startLocation is UserStartLocation)) {
                it.add(
                    MarkerViewModel(
                        preview.startLocation.latLng,
                        LabelParser.parseTitle(preview.startLocation.label),
                        STOP_ICON
                    )
                )
            }
        }
    }

    override fun onPreviewClosed() {
        // isUserRouting is cleared first so a job result posted later takes the clearAll branch in
        // onFinished. Setting preview to null then empties the markers and, if a route was shown,
        // removes it.
        isUserRouting = false
        preview = null
        clearAll()
    }

    override fun onFinished(route: Route, featureCollections: List<FeatureCollection>) {
        // isUserRouting is checked inside the posted block, when it runs, not at the moment the
        // job finished.
        post {
            if (isUserRouting) {
                updateMarkers()
                updateDestinationLine(route)
                // Only the first collection is drawn. An empty list, or a route with no waypoints,
                // makes first() or last() throw NoSuchElementException.
                updateRouteDataSource(featureCollections.first())
                // The end-of-route circles go on the first and last waypoints of the routed path.
                updateSource(
                    END_OF_PREVIEW_ROUTE_SOURCE, FeatureCollection.fromFeatures(listOf(
                        MapboxEntityConverter.convertToFeature(route.waypoints.first().latLng),
                        MapboxEntityConverter.convertToFeature(route.waypoints.last().latLng)
                    ))
                )
            } else {
                clearAll()
            }
        }
    }

    private fun updateMarkers() {
        // A null preview yields an empty collection, which clears all markers.
        val markers = preview?.let { createMarkerViewModel(it) } ?: emptyList()
        updateSource(
            PREVIEW_MARKER_SOURCE,
            FeatureCollection.fromFeatures(
                markers.map { marker ->
                    Feature.fromGeometry(
                        Point.fromLngLat(
                            marker.latLng.longitude,
                            marker.latLng.latitude
                        )
                    ).apply {
                        addStringProperty("icon", marker.iconName)
                        addStringProperty("text", marker.label)
                        // The destination marker is recognised by its icon name, so its text color
                        // always follows the icon choice in createMarkerViewModel.
                        addStringProperty(
                            "text-color",
                            if (marker.iconName == DESTINATION_ICON) {
                                getDestinationTextColor()
                            } else {
                                getStopTextColor()
                            }
                        )
                    }
                })
        )
    }

    private fun updateRouteDataSource(featureCollection: FeatureCollection) {
        updateSource(PREVIEW_ROUTE_SOURCE, featureCollection)
    }

    private fun updateDestinationLine(route: Route) {
        // The curve bridges the gap between the last routed waypoint and route.destination, and is
        // drawn by the dotted line layer.
        val curve = MapUtils.createBezierCurve(route.waypoints.last().latLng, route.destination.latLng)
        val featureCollection = FeatureCollection.fromFeature(Feature.fromGeometry(MapboxEntityConverter.toLineString(curve)))
        updateSource(PREVIEW_DESTINATION_LINE_SOURCE, featureCollection)
    }

    private fun getIconName(index: Int) = "${STOP_ICON}_$index"

    private fun drawRoute(route: Route) {
        // The preference is read on each call, so a changed setting takes effect only at the next
        // route hash change.
        val routeDrawingType = if (PreferenceManager.getBoolean(R.string.key_settings_navigation_route_color_travel_speed)) {
            RouteDrawingType.RAINBOW
        } else {
            RouteDrawingType.PLAIN
        }
        // The previous job is cancelled before the new one is created, so featureCreationJob only
        // ever tracks the newest route.
        cancelCurrentJob()
        featureCreationJob = FeatureCreationJob(
            routeFeatureCreatorProvider.getRouteFeatureCreator(routeDrawingType),
            route,
            this
        )
        executeAsync(featureCreationJob!!)
    }

    override fun onFailed(exception: Exception) {
        // Only the route polygon and destination line are cleared. Markers and the end-of-route
        // circles keep whatever they last showed.
        removeRoute()
    }

    private fun cancelCurrentJob() {
        featureCreationJob?.cancel()
        featureCreationJob = null
    }

    private fun removeRoute() {
        clearSource(PREVIEW_DESTINATION_LINE_SOURCE)
        clearSource(PREVIEW_ROUTE_SOURCE)
    }

    override fun clearAll() {
        // The job is cancelled before the sources are cleared.
        cancelCurrentJob()
        super.clearAll()
    }

    /**
     * Holds the job in flight. drawRoute sets it, and cancelCurrentJob resets it to null.
     */
    private var featureCreationJob: FeatureCreationJob? = null
}
