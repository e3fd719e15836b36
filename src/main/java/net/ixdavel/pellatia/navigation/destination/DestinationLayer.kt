/*
 * Draws the navigation stops on a Mapbox map: each stop gets a numbered marker, the last stop gets
 * the destination flag, and a dotted connector can run from the end of the route to the first
 * stop. Every navigation and stop event posts processDestination, which reads the current stops
 * and rebuilds the marker source. The same pass then refreshes the connector sources or clears
 * them. The connector exists twice, as a straight line and a bezier curve, each in its own source
 * and layer. onCameraMove shows one of the two and hides the other, depending on camera tilt. The
 * image names and source ids that the layers refer to must match the ones this class registers in
 * addImages and initSources.
 */
package net.ixdavel.pellatia.navigation.destination

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopDestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopRepository
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.map.utils.MapUtils
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.mapbox.utils.MarkerUtils
import net.ixdavel.pellatia.navigation.R

class DestinationLayer(
        private val appThemeProvider: AppThemeProvider,
        private val destinationRepository: DestinationRepository,
        private val navigationSdk: NavigationSdk,
        private val layerFactory: LayerFactory
) : MapboxLayer(), MultiStopRepository.OnStopsChangedListener, NavigationEventHandler.OnNavigationStoppedListener,
    NavigationEventHandler.OnDestinationChangedListener, NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnRouteUpdateListener, OnNavigationStateInitializedListener {
    /**
     * This getter resolves the color on every access, so a theme change only shows up when the
     * markers are rebuilt.
     */
    private val destinationTextColor: String
        get() {
            val colorRes = if (appThemeProvider.isDarkThemeActive()) R.color.destination_map_icon_text_night else R.color.destination_map_icon_text
            return ResourceUtils.getColorString(context, colorRes)
        }

    private val stopTextColor: String
        get() {
            val colorRes = if (appThemeProvider.isDarkThemeActive()) R.color.map_text_night else R.color.map_text
            return ResourceUtils.getColorString(context, colorRes)
        }

    /**
     * A multi-stop repository's list wins whenever it is non-null, and an empty list is returned
     * as it is. Otherwise the single destination comes from the route, moved to its destination
     * info if there is one, or else from the repository. If neither has a destination, the result
     * is an empty list.
     */
    private val stops: List<Routable>
        get() {
            (destinationRepository as? MultiStopDestinationRepository)?.let {
                it.stops?.let { stops -> return stops }
            }
            val destination = navigationSdk.navigationState
                    ?.route
                    ?.getDestinationFromInfo()
                    ?: destinationRepository.destination

            return listOfNotNull(destination)
        }

    /**
     * For example, index 3 gives "stop_marker_icon_3", the image that addImages registers under
     * that name.
     */
    private fun getIconName(index: Int) = "${STOP_MARKER_ICON}_$index"

    override fun onMapReady() {
        super.onMapReady()
        processDestination()
    }

    override fun clearAll() {
        post {
            clearSource(DESTINATION_FLAG_SOURCE)
            clearSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE)
            clearSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE)
        }
    }

    override fun addImages() {
        addImage(DESTINATION_MARKER_ICON, R.drawable.ic_destination)
        addImage(DESTINATION_LINE_CIRCLE, R.drawable.ic_destination_line_circle)

        // This registers sixteen numbered images, stop_marker_icon_1 through stop_marker_icon_16,
        // which are the names getIconName(index + 1) produces for the first sixteen stops.
        for (i in 1 until 17) {
            addImage(getIconName(i),
                    MarkerUtils.createMarkerIcon(context, R.drawable.ic_marker_default_plain, "$i"))
        }
    }

    override fun initSources() {
        addSource(DESTINATION_FLAG_SOURCE)
        addSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE)
        addSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE)
    }

    override fun initLayers() {
        initDestinationFlagLayer()
        initDestinationLineLayer()
    }

    private fun initDestinationFlagLayer() {
        // The guard stops the flag layer from being added twice when the layer is initialised
        // again.
        if (hasLayer(DESTINATION_FLAG_LAYER)) {
            return
        }

        // The text color is read per feature from the "text-color" property, so the last stop and
        // the other stops can use different colors in a single layer.
        val layer = layerFactory.createSymbolLayer(DESTINATION_FLAG_LAYER, DESTINATION_FLAG_SOURCE, MIN_ZOOM_LEVEL)
                .withProperties(
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.textAllowOverlap(true),
                        PropertyFactory.textColor(Expression.get("text-color"))
                )
        addLayer(layer)
    }

    private fun initDestinationLineLayer() {
        val straightLineLayer = LineLayerFactory.createDottedLine(ROUTE_DESTINATION_STRAIGHT_LINE_LAYER, ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE, DESTINATION_LINE_CIRCLE)
        // Both connectors are placed below the route outline so they draw underneath the route.
        addLayerBelow(straightLineLayer, ROUTE_OUTLINE_LAYER)

        val bezierLineLayer = LineLayerFactory.createDottedLine(ROUTE_DESTINATION_BEZIER_LINE_LAYER, ROUTE_DESTINATION_BEZIER_LINE_SOURCE, DESTINATION_LINE_CIRCLE)
        addLayerBelow(bezierLineLayer, ROUTE_OUTLINE_LAYER)
    }

    object LineLayerFactory {
        fun createDottedLine(layerId: String, sourceId: String, iconImage: String = DESTINATION_LINE_CIRCLE): SymbolLayer {
            val layer = SymbolLayer(layerId, sourceId)

            val symbolWithProperties = layer.withProperties(
                    PropertyFactory.symbolPlacement(Property.SYMBOL_PLACEMENT_LINE),
                    PropertyFactory.symbolSpacing(Expression.interpolate(Expression.linear(), Expression.zoom(),
                            Expression.stop(9.9f, 8f),
                            Expression.stop(10f, 8f),
                            Expression.stop(18f, 12f),
                            Expression.stop(18.1f, 12f)
                    )),
                    PropertyFactory.symbolAvoidEdges(false),
                    PropertyFactory.iconIgnorePlacement(true),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconSize(
                            Expression.interpolate(Expression.linear(), Expression.zoom(),
                                    Expression.stop(10f, .5f), Expression.stop(20f, 1f))),
                    PropertyFactory.iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                    PropertyFactory.iconImage(iconImage),
                    PropertyFactory.textField("")
            )
            // Below zoom 10 the dotted line is not drawn at all.
            symbolWithProperties.minZoom = 10.0f

            return symbolWithProperties
        }
    }

    private fun processDestination() {
        val navState = navigationSdk.navigationState
        if (navState != null) {
            // The stops getter recomputes its list on each access, so it is read once here and the
            // same list feeds both the markers and the connector check.
            val stops = this.stops.toList()

            val featureCollection = FeatureCollection.fromFeatures(createMarkerFeatures(stops))
            updateSource(DESTINATION_FLAG_SOURCE, featureCollection)

            // The connector is drawn only when the route's destination equals the first stop under
            // ==; in every other case both connector sources are emptied.
            if (navState.route?.destination == stops.firstOrNull()) {
                // The connector runs from the route's last waypoint to the first stop's position.
                updateDestinationLine(
                        navState.route?.waypoints?.lastOrNull()?.latLng,
                        stops.firstOrNull()?.latLng
                )
            } else {
                clearSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE)
                clearSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE)
            }
        } else {
            // Nothing to show without a navigation state
            clearAll()
        }
    }

    /**
     * Every stop that equals the last element gets the destination icon and color, while the
     * others get the icon numbered index + 1. For example, three distinct stops get
     * stop_marker_icon_1, stop_marker_icon_2 and destination_marker_icon. A stop that is equal to
     * the last one also gets the destination styling.
     */
    private fun createMarkerFeatures(stops: List<Routable>): MutableList<Feature> {
        return stops.mapIndexed { index, stop ->
            MapboxEntityConverter.convertToFeature(stop.latLng).apply {
                getTitle(stop)?.let {
                    addStringProperty("text", it)
                }
                addStringProperty("text-color", if (stop == stops.last()) destinationTextColor else stopTextColor)
                addStringProperty("icon", if (stop == stops.last()) DESTINATION_MARKER_ICON else getIconName(index + 1))
            }
        }.toMutableList()
    }

    /**
     * When parsing fails, the error is reported with the stop's id and position, and null is
     * returned, so that marker gets no "text" property.
     */
    private fun getTitle(stop: Routable): String? {
        return try {
            LabelParser.parseTitle(stop)
        } catch (e: Exception) {
            GMAnalytics.postError(e, mapOf(
                    "id" to stop.id,
                    "latLng" to stop.latLng
            ))
            null
        }
    }

    // Route destination moved to the location of the destination info, labelled by its tag if present
    private fun Route.getDestinationFromInfo() = destinationInfo
            ?.firstOrNull { it.type == TYPE_DESTINATION }
            ?.let { dest ->
                destination?.let {
                    // The result is null when the route has no destination or no destination-type
                    // info. Otherwise the id and street name come from the route destination, and
                    // only the position, and possibly the label, come from the info.
                    object : Routable {
                        override val destinationStreetName: String?
                            get() = it.destinationStreetName
                        override val latLng: LatLng?
                            get() = dest.location
                        override val id: String?
                            get() = it.id
                        override val label: String?
                            get() = if (dest.tags.containsKey(LABEL))
                                /**
                                 * The tag value is turned into text with toString, so if the key
                                 * is present with a null value, the label is the string "null".
                                 */
                                dest.tags[LABEL].toString()
                            else it.label
                    }
                }
            }

    private fun updateDestinationLine(endOfRoute: LatLng?, destination: LatLng?) {
        // If either end is missing, both connector sources are emptied instead of keeping a stale
        // line.
        if (endOfRoute == null || destination == null) {
            clearSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE)
            clearSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE)
        } else {
            updateSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE, createDestinationLineFeature(endOfRoute, destination))
            updateSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE, createDestinationBezierLineFeature(endOfRoute, destination))
        }
    }

    private fun createDestinationLineFeature(start: LatLng?, end: LatLng?): FeatureCollection {
        val these = if (start != null && end != null) {
            val feature = Feature.fromGeometry(MapboxEntityConverter.toLineString(start, end))
            listOf(feature)
        } else {
            emptyList()
        }
        return FeatureCollection.fromFeatures(these)
    }

    private fun createDestinationBezierLineFeature(start: LatLng?, end: LatLng?): FeatureCollection {
        val these = if (start != null && end != null) {
            // The curve is built as a list of points between the two ends and stored as a single
            // line string.
            val points = MapUtils.createBezierCurve(start, end)
            val feature = Feature.fromGeometry(MapboxEntityConverter.toLineString(points))

            listOf(feature)
        } else {
            emptyList()
        }
        return FeatureCollection.fromFeatures(these)
    }

    // A tilted camera shows the straight line, a flat one the bezier line
    override fun onCameraMove() {
        super.onCameraMove()
        // When the tilt is unavailable, the current visibility of both lines stays as it is.
        mapboxMapDelegate?.cameraPositionTilt?.let {
            // A tilt of 30 shows the straight line, while a tilt of exactly 20 still shows the
            // bezier line.
            if (it > BEZIER_LINE_MAX_PITCH) {
                showLayer(ROUTE_DESTINATION_STRAIGHT_LINE_LAYER)
                hideLayer(ROUTE_DESTINATION_BEZIER_LINE_LAYER)
            } else {
                showLayer(ROUTE_DESTINATION_BEZIER_LINE_LAYER)
                hideLayer(ROUTE_DESTINATION_STRAIGHT_LINE_LAYER)
            }
        }
    }

    override fun onDestinationChanged(routable: Routable?) {
        // Like the other event callbacks, this one queues the rebuild through post instead of
        // running it inline.
        post {
            processDestination()
        }
    }

    override fun onNavigationStopped() {
        // clearAll does its own posting, so clearing the sources is also deferred.
        clearAll()
    }

    override fun onNavigationStarted(routable: Routable) {
        post {
            processDestination()
        }
    }

    override fun onRouteUpdated(route: Route) {
        post {
            processDestination()
        }
    }

    override fun onNavigationStateInitialized(navigationState: NavigationState) {
        post {
            processDestination()
        }
    }

    override fun onStopsChanged(stops: List<Routable>) {
        post {
            processDestination()
        }
    }

    companion object {
        const val DESTINATION_MARKER_ICON = "destination_marker_icon"
        private const val STOP_MARKER_ICON = "stop_marker_icon"
        const val DESTINATION_LINE_CIRCLE = "destination-line-circle"

        const val DESTINATION_FLAG_LAYER = "destination-flag-layer"
        const val DESTINATION_FLAG_SOURCE = "destination-flag-source"

        const val ROUTE_DESTINATION_STRAIGHT_LINE_LAYER = "route-destination-straight-line-layer"
        const val ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE = "route-destination-straight-line-source"

        const val ROUTE_DESTINATION_BEZIER_LINE_LAYER = "route-destination-bezier-line-layer"
        const val ROUTE_DESTINATION_BEZIER_LINE_SOURCE = "route-destination-bezier-line-source"

        /**
         * The route outline layer id is the anchor that both connector layers are inserted below.
         */
        private const val ROUTE_OUTLINE_LAYER = "route-outline-layer"

        const val MIN_ZOOM_LEVEL = 3f

        /**
         * Camera tilt above this value switches the connector from the bezier line to the straight
         * line.
         */
        private const val BEZIER_LINE_MAX_PITCH = 20

        /**
         * LABEL is the tag key looked up in the destination info, and TYPE_DESTINATION is the info
         * type that getDestinationFromInfo selects.
         */
        const val LABEL = "label"
        const val TYPE_DESTINATION = "destination"
    }
}
