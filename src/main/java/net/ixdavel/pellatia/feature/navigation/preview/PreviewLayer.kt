/*
 * Draws a route preview on a Mapbox map: a filled route shape with an outline, circles at the
 * route's first and last waypoints, a dotted curve from the last waypoint to the destination, and
 * labelled stop markers. A new preview comes in through onPreviewUpdated and is stored in the
 * preview property, whose setter rebuilds the markers at once. When the route hash changes, the
 * setter builds the route features in executeAsync and then hands them to updatePreview, which
 * applies them in post. previewActive and preview are shared state that the posted work checks
 * when it runs, so results for a closed or replaced preview are thrown away. initLayers places
 * some layers relative to others it creates, so the order of its steps matters.
 */
package net.ixdavel.pellatia.feature.navigation.preview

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
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.map.mapbox.utils.MarkerUtils
import net.ixdavel.pellatia.core.map.utils.MapUtils
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer
import net.ixdavel.pellatia.feature.navigation.map.RouteLayerFactory
import net.ixdavel.pellatia.feature.navigation.map.route.RouteDrawingType
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreator
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider
import net.ixdavel.pellatia.core.map.R as MapR

/**
 * referenceLineLayerId is passed to the base class and the route fill layer is placed below it;
 * referenceSymbolLayerId is the layer the marker layer is placed below.
 */
class PreviewLayer(
        private val routeFeatureCreatorProvider: RouteFeatureCreatorProvider,
        private val layerFactor: LayerFactory,
        private val appThemeProvider: AppThemeProvider,
        private val referenceLineLayerId: String,
        private val referenceSymbolLayerId: String,
) : MapboxLayer(referenceLineLayerId), PreviewListener {

    companion object {
        private const val PREVIEW_ROUTE_SOURCE = "preview-route-polygon-source"
        private const val PREVIEW_DESTINATION_LINE_SOURCE = "preview-destination-line-source"
        private const val PREVIEW_ROUTE_LAYER = "preview-route-layer"
        private const val PREVIEW_ROUTE_OUTLINE_LAYER = "preview-route-outline-layer"
        private const val PREVIEW_DESTINATION_LINE_LAYER = "preview-destination-line-layer"

        private const val PREVIEW_MARKER_SOURCE = "preview-marker-source"
        private const val PREVIEW_MARKER_LAYER = "preview-marker-layer"

        private const val END_OF_PREVIEW_ROUTE_SOURCE = "end-of-preview-route-source"
        private const val END_OF_PREVIEW_ROUTE_LAYER = "end-of-preview-route-layer"

        const val DESTINATION_ICON = "preview-destination-icon"
        const val STOP_ICON = "preview-start-icon"

        const val MARKER_MIN_ZOOM_LEVEL = 3f
    }

    /**
     * entity is left null only for the start-location marker, which is built from a label rather
     * than from a Routable.
     */
    data class MarkerViewModel(val latLng: LatLng, val label: String, val iconName: String, val entity: Routable? = null)

    /**
     * Markers are rebuilt on every assignment, but the route is redrawn only when the route hash
     * differs. For example, going from a preview with a route to null gives a non-null hash
     * against null, so removeRoute runs. Two previews that both have a null route compare equal
     * and leave the route sources alone.
     */
    private var preview: Preview? = null
        set(value) {
            val previous = field
            field = value
            updateMarkers()
            // Only redraw the route when its hash has changed
            if (previous?.previewRouteDate?.route?.hash != value?.previewRouteDate?.route?.hash) {
                val route = value?.previewRouteDate?.route
                if (route != null) {
                    drawRoute(route)
                } else {
                    removeRoute()
                }
            }
        }

    /**
     * Resolved again on each access, so a theme switch shows up the next time updateMarkers runs.
     */
    private val destinationTextColor: String
        get() {
            val resId = if (appThemeProvider.isDarkThemeActive()) {
                R.color.destination_map_icon_text_night
            } else {
                R.color.destination_map_icon_text
            }
            return ResourceUtils.getColorString(context, resId)
        }
    private val stopTextColor: String
        get() {
            val resId = if (appThemeProvider.isDarkThemeActive()) {
                MapR.color.map_text_night
            } else {
                MapR.color.map_text
            }
            return ResourceUtils.getColorString(context, resId)
        }

    /**
     * Setting this to false also resets start and destination to null.
     */
    private var previewActive: Boolean = false
        set(value) {
            field = value
            if (!field) {
                start = null
                destination = null
            }
        }

    private var start: Routable? = null
    private var destination: Routable? = null

    /**
     * Read from preferences each time drawRoute runs, so a changed appearance setting applies to
     * the next route that is drawn.
     */
    private val routeDrawingType: RouteDrawingType
        get() {
            val type = PreferenceManager.getInt(R.string.key_settings_route_appearance_selection)
            return RouteDrawingType.byValue(type)
        }

    /**
     * For example, index 3 gives "preview-start-icon_3".
     */
    private fun getIconName(index: Int) = "${STOP_ICON}_$index"

    override fun addImages() {
        val destinationIcon = ResourceUtils.getBitmapFromDrawableResource(context, R.drawable.ic_destination_pin)
        addImage(DESTINATION_ICON, destinationIcon)
        val startIcon = ResourceUtils.getBitmapFromDrawableResource(context, MapR.drawable.ic_marker_default)
        addImage(STOP_ICON, startIcon)
        // Registers numbered icons 1 through 16, since until excludes 17; these are the names that
        // createMarkerViewModel produces through getIconName(index + 1).
        for (i in 1 until 17) {
            addImage(getIconName(i), MarkerUtils.createMarkerIcon(context, MapR.drawable.ic_marker_default_plain, i.toString()))
        }
    }

    override fun initSources() {
        addSource(PREVIEW_ROUTE_SOURCE)
        addSource(END_OF_PREVIEW_ROUTE_SOURCE)
        addSource(PREVIEW_DESTINATION_LINE_SOURCE)
        addSource(PREVIEW_MARKER_SOURCE)
    }

    override fun initLayers() {
        // The fill layer is added first because the outline is placed below it and the end circles
        // and dotted line are placed above it, all by its id.
        initRouteLayer()
        initRouteOutlineLayer()
        initEndOfRouteLayer()
        initDestinationLineLayers()
        initMarkerLayer()
    }

    private fun initRouteLayer() = addLayerBelow(
            layer = RouteLayerFactory.createFillLayer(PREVIEW_ROUTE_LAYER, PREVIEW_ROUTE_SOURCE),
            referenceLayerId = referenceLineLayerId
    )

    private fun initRouteOutlineLayer() = addLayerBelow(
            layer = RouteLayerFactory.createOutlineLayer(PREVIEW_ROUTE_OUTLINE_LAYER, PREVIEW_ROUTE_SOURCE),
            referenceLayerId = PREVIEW_ROUTE_LAYER
    )

    /**
     * The text colour comes from each feature's "text-color" property, which updateMarkers sets.
     * The layer is hidden below zoom 3. Icon size scales linearly from 0.65 at zoom 5 to 1.2 at
     * zoom 16; for example, zoom 10.5 gives 0.925.
     */
    private fun initMarkerLayer() = addLayerBelow(
            layer = layerFactor.createSymbolLayer(
                    layerId = PREVIEW_MARKER_LAYER,
                    sourceId = PREVIEW_MARKER_SOURCE,
                    minZoom = MARKER_MIN_ZOOM_LEVEL
            ).withProperties(
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.textAllowOverlap(true),
                    PropertyFactory.textColor(Expression.get("text-color")),
                    PropertyFactory.iconSize(
                            Expression.interpolate(
                                    Expression.linear(), Expression.zoom(),
                                    Expression.stop(5f, 0.65f),
                                    Expression.stop(16f, 1.2f)
                            )
                    )
            ),
            referenceLayerId = referenceSymbolLayerId
    )

    private fun initDestinationLineLayers() = addLayerAbove(
            layer = DestinationLayer.LineLayerFactory.createDottedLine(PREVIEW_DESTINATION_LINE_LAYER, PREVIEW_DESTINATION_LINE_SOURCE),
            referenceLayerId = PREVIEW_ROUTE_LAYER
    )

    private fun initEndOfRouteLayer() = addLayerAbove(
            layer = RouteLayerFactory.createEndOfRouteCircleLayer(
                    layerId = END_OF_PREVIEW_ROUTE_LAYER,
                    sourceId = END_OF_PREVIEW_ROUTE_SOURCE
            ),
            referenceLayerId = PREVIEW_ROUTE_LAYER
    )

    /**
     * If the preview setter throws, the error is logged and previewActive keeps its earlier value.
     */
    override fun onPreviewUpdated(preview: Preview) {
        try {
            this.preview = preview
            previewActive = true
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    /**
     * The last stop gets the destination icon and earlier stops are numbered from 1; for example,
     * three stops give icons _1, _2 and the destination icon. With no stops, only the start marker
     * can appear.
     */
    private fun createMarkerViewModel(preview: Preview): List<MarkerViewModel> {
        val stops = preview.stops.mapIndexed { index, routable ->
            val iconName = if (index == preview.stops.lastIndex) DESTINATION_ICON else getIconName(index + 1)
            MarkerViewModel(
                    latLng = routable.latLng,
                    label = LabelParser.parseTitle(routable),
                    iconName = iconName,
                    entity = routable
            )
        }.toMutableList()
        // A UserStartLocation gets no marker. Any other start location is appended with the plain
        // start icon.
        if (preview.startLocation !is UserStartLocation) {
            stops.add(
                    MarkerViewModel(
                            latLng = preview.startLocation.latLng,
                            label = LabelParser.parseTitle(preview.startLocation.label),
                            iconName = STOP_ICON
                    )
            )
        }
        return stops
    }

    /**
     * previewActive is cleared first, so a route update that is already posted sees an inactive
     * preview and clears the map instead of drawing. Setting preview to null then empties the
     * markers and, if a route was shown, removes it.
     */
    override fun onPreviewClosed() {
        previewActive = false
        preview = null
        clearAll()
    }

    /**
     * Only the first feature collection is used; drawRoute always passes a one-element list.
     */
    private fun updatePreview(route: Route, featureCollections: List<FeatureCollection>) {
        post {
            // Checked at execution time, so a preview closed while the route was being built
            // leaves nothing behind, and a route the preview no longer shows is dropped.
            if (previewActive && preview?.previewRouteDate?.route?.hash != route.hash) return@post
            // Reaching here means the preview is inactive, or it is active and still shows this
            // route.
            if (previewActive) {
                updateMarkers()
                updateDestinationLine(route)
                updateRouteDataSource(featureCollections[0])
                // Places circles at the first and last waypoints; an empty waypoint list makes
                // first() throw.
                updateSource(END_OF_PREVIEW_ROUTE_SOURCE, FeatureCollection.fromFeatures(listOf(
                        MapboxEntityConverter.convertToFeature(route.waypoints.first().latLng),
                        MapboxEntityConverter.convertToFeature(route.waypoints.last().latLng)
                )))
            } else {
                // When the preview is inactive, anything drawn earlier is removed.
                clearAll()
            }
        }
    }

    private fun updateMarkers() {
        // A null preview gives an empty list, which empties the marker source.
        val markers = preview?.run(::createMarkerViewModel).orEmpty()
        val features: List<Feature> = markers.map { marker ->
            Feature.fromGeometry(Point.fromLngLat(marker.latLng.longitude, marker.latLng.latitude))
                    .apply {
                        addStringProperty("icon", marker.iconName)
                        addStringProperty("text", marker.label)
                        // Only the destination marker uses the destination text colour; numbered
                        // stops and the start marker use the stop colour.
                        addStringProperty("text-color", if (marker.iconName == DESTINATION_ICON) destinationTextColor else stopTextColor)
                    }
        }
        updateSource(PREVIEW_MARKER_SOURCE, FeatureCollection.fromFeatures(features))
    }

    private fun updateRouteDataSource(featureCollection: FeatureCollection) {
        updateSource(PREVIEW_ROUTE_SOURCE, featureCollection)
    }

    private fun updateDestinationLine(route: Route) {
        // Joins the route's last waypoint to the destination with a bezier curve, drawn by the
        // dotted line layer.
        val line = MapUtils.createBezierCurve(route.waypoints.last().latLng, route.destination.latLng)
        updateSource(PREVIEW_DESTINATION_LINE_SOURCE, FeatureCollection.fromFeature(Feature.fromGeometry(MapboxEntityConverter.toLineString(line))))
    }

    private fun drawRoute(route: Route) {
        executeAsync {
            // If feature creation returns null, the work stops and the previously drawn route
            // sources stay as they were.
            val feature = RouteFeatureCreator.createFeaturesForStaticRoute(route, routeFeatureCreatorProvider.getRouteFeatureCreator(routeDrawingType)) ?: return@executeAsync
            updatePreview(route, listOf(feature))
        }
    }

    /**
     * Clears only the route shape and the destination line; the end-of-route circles are left in
     * place.
     */
    private fun removeRoute() {
        clearSource(PREVIEW_DESTINATION_LINE_SOURCE)
        clearSource(PREVIEW_ROUTE_SOURCE)
    }
}
