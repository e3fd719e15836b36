/*
 * Draws the navigation stops as numbered markers and the final destination as a pin on a Mapbox
 * map, along with a dotted connector from the last route waypoint to the destination. The
 * base-class hooks set up images, the three GeoJSON sources and the layers. Every navigation
 * listener registered in init schedules processDestination with post, and onMapReady runs it once
 * directly. processDestination reads the SDK's navigation state, rebuilds the marker source, and
 * then either fills or clears both connector sources. Camera moves then decide which connector
 * layer is visible: the curved one or the straight one.
 */
package net.ixdavel.pellatia.feature.navigation.destination

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.Property.ICON_ROTATION_ALIGNMENT_MAP
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolAvoidEdges
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolPlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolSpacing
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener
import net.ixdavel.multiplatform.navigation.routing.routable.OnDestinationsChangedListener
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.map.mapbox.utils.MarkerUtils
import net.ixdavel.pellatia.core.map.utils.MapUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R

/**
 * referenceLineLayerId is passed to the base class and anchors both connector layers, which are
 * inserted below it. referenceSymbolLayerId anchors the marker layer.
 */
class DestinationLayer(
    private val appThemeProvider: AppThemeProvider,
    private val navigationSdk: NavigationSdk,
    private val layerFactory: LayerFactory,
    private val referenceLineLayerId: String,
    private val referenceSymbolLayerId: String
) : MapboxLayer(referenceLineLayerId),
    OnDestinationsChangedListener,
    OnCurrentDestinationChangedListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnRouteUpdateListener,
    OnNavigationStateInitializedListener {

    /**
     * Registration happens at construction, so callbacks can arrive before the map is ready. Most
     * of them go through post and reach processDestination from there.
     */
    init {
        navigationSdk.addOnDestinationsChangedListener(this)
        navigationSdk.addOnCurrentDestinationChangedListener(this)
        navigationSdk.addOnNavigationStateInitializedListener(this)
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
        navigationSdk.addOnRouteUpdateListener(this)
    }

    /**
     * This is the first direct rebuild. It draws a route that already exists before any listener
     * fires.
     */
    override fun onMapReady() {
        super.onMapReady()
        processDestination()
    }

    /**
     * Posted, so the three sources are emptied on the same queue as the posted rebuilds and not in
     * the middle of one.
     */
    override fun clearAll() {
        post {
            clearSource(DESTINATION_FLAG_SOURCE)
            clearSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE)
            clearSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE)
        }
    }

    override fun addImages() {
        addImage(
            DESTINATION_MARKER_ICON,
            R.drawable.ic_destination_pin
        )
        addImage(
            DESTINATION_LINE_CIRCLE,
            R.drawable.ic_destination_line_circle
        )
        // Adds the icons stop_marker_icon_1 through stop_marker_icon_16, each drawn with its own
        // number. For example, i = 3 registers "stop_marker_icon_3" showing "3".
        // createMarkerFeatures looks these up by index + 1.
        for (i in 1 until 17) {
            addImage(
                getIconName(i),
                MarkerUtils.createMarkerIcon(
                    context,
                    net.ixdavel.pellatia.core.map.R.drawable.ic_marker_default_plain,
                    i.toString()
                )
            )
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

    /**
     * The hasLayer guard keeps the marker layer from being added twice. Label colour comes from
     * each feature's "text-color" property. Icon size is interpolated linearly between zoom 5 and
     * zoom 16, so at zoom 10.5 it is 0.65 + 0.55 × 0.5 = 0.925.
     */
    private fun initDestinationFlagLayer() {
        if (!hasLayer(DESTINATION_FLAG_LAYER)) {
            addLayerBelow(
                layerFactory.createSymbolLayer(
                    DESTINATION_FLAG_LAYER,
                    DESTINATION_FLAG_SOURCE,
                    MIN_ZOOM_LEVEL
                ).withProperties(
                    iconAllowOverlap(true),
                    textColor(get("text-color")),
                    iconSize(
                        interpolate(
                            linear(), zoom(),
                            stop(5.0f, 0.65f),
                            stop(16.0f, 1.20f)
                        )
                    )
                ),
                referenceSymbolLayerId
            )
        }
    }

    /**
     * Both connector layers draw the same circle image and use the same anchor. Only one of them
     * is visible at a time, set by onCameraMove.
     */
    private fun initDestinationLineLayer() {
        addLayerBelow(
            LineLayerFactory.createDottedLine(
                ROUTE_DESTINATION_STRAIGHT_LINE_LAYER,
                ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE,
                DESTINATION_LINE_CIRCLE
            ),
            referenceLineLayerId
        )
        addLayerBelow(
            LineLayerFactory.createDottedLine(
                ROUTE_DESTINATION_BEZIER_LINE_LAYER,
                ROUTE_DESTINATION_BEZIER_LINE_SOURCE,
                DESTINATION_LINE_CIRCLE
            ),
            referenceLineLayerId
        )
    }

    /**
     * A null navigation state wipes all sources. Otherwise the markers are always rebuilt, and the
     * connector is drawn only when the route's destination position equals the first entry of
     * destinations.
     */
    private fun processDestination() {
        val currentNavigationState = navigationSdk.navigationState
        if (currentNavigationState == null) {
            clearAll()
            return
        }
        // The first entry here may be built from the route's destinationInformation. In that case
        // the check below compares route.destination.latLng against destinationInformation.latLng.
        val routables = destinations.toList()
        updateSource(
            DESTINATION_FLAG_SOURCE,
            FeatureCollection.fromFeatures(createMarkerFeatures(routables))
        )
        // When the check matches, the connector runs from the last waypoint to that first entry. A
        // route with no waypoints reaches updateDestinationLine with null and clears both
        // connector sources.
        if (currentNavigationState.route?.destination?.latLng == routables.firstOrNull()?.latLng) {
            updateDestinationLine(
                currentNavigationState.route?.waypoints?.lastOrNull()?.latLng,
                routables.firstOrNull()?.latLng
            )
        } else {
            clearSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE)
            clearSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE)
        }
    }

    /**
     * The last element of the list gets the destination pin. Every other element gets the numbered
     * icon for its position. For three stops the icons are _1, _2 and the destination marker. The
     * check uses equals, so an earlier stop equal to the last one also gets the destination style.
     */
    private fun createMarkerFeatures(stops: List<Routable>): List<Feature> {
        return stops.mapIndexed { index, routable: Routable ->
            val feature = MapboxEntityConverter.convertToFeature(routable.latLng)
            // The "text" property is set only when a title parses, so features without a title
            // carry no label.
            getTitle(routable)?.let { title ->
                feature.addStringProperty(
                    "text",
                    title
                )
            }
            // This color choice compares against the passed-in list, like the icon below.
            feature.addStringProperty(
                "text-color",
                if (routable == stops.last())
                    destinationTextColor
                else
                    stopTextColor
            )
            feature.addStringProperty(
                "icon",
                if (routable == stops.last())
                    DESTINATION_MARKER_ICON
                else
                    getIconName(index + 1) // +1 because we start at 1
            )
            feature
        }
    }

    /**
     * Any exception from LabelParser is reported to GMAnalytics with the stop's id and position.
     * The method then returns null, so one bad label does not stop the markers from being built.
     */
    private fun getTitle(stop: Routable): String? {
        return try {
            LabelParser.parseTitle(stop)
        } catch (e: Exception) {
            GMAnalytics.postError(e, mapOf("id" to stop.id, "latLng" to stop.latLng))
            null
        }
    }

    /**
     * This is a getter, so each marker rebuild reads the current theme. A theme switch shows on
     * the next processDestination.
     */
    private val destinationTextColor: String
        get() = ResourceUtils.getColorString(
            context,
            if (appThemeProvider.isDarkThemeActive)
                R.color.destination_map_icon_text_night
            else
                R.color.destination_map_icon_text
        )

    private val stopTextColor: String
        get() = ResourceUtils.getColorString(
            context,
            if (appThemeProvider.isDarkThemeActive)
                net.ixdavel.pellatia.core.map.R.color.map_text_night
            else
                net.ixdavel.pellatia.core.map.R.color.map_text
        )

    private fun getIconName(index: Int): String {
        return "${STOP_MARKER_ICON}_$index"
    }

    /**
     * A fresh copy is built on every read. While a route exists, element 0 is replaced by a
     * Routable built from that route. The precondition is that the repository list is non-empty
     * whenever a route is present, because removeAt(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private val destinations: List<Routable>
        get() {
            val mutableDestinations =
                navigationSdk.destinationRepository.destinations.toMutableList()
            val currentRoutable = getRoutableFromInfo(navigationSdk.navigationState?.route)
            currentRoutable?.let {
                mutableDestinations.removeAt(0)
                mutableDestinations.add(0, it)
            }
            return mutableDestinations
        }

    /**
     * Every property is a getter that reads the route on each access. The label prefers
     * destinationInformation.label and falls back to destination.label.
     */
    private fun getRoutableFromInfo(route: Route?): Routable? {
        return route?.let {
            object : Routable {
                override val latLng: LatLng
                    get() = route.destinationInformation.latLng

                override val label: String
                    get() = route.destinationInformation.label ?: route.destination.label

                override val destinationStreetName: String?
                    get() = route.destination.destinationStreetName

                override val id: String
                    get() = route.destination.id
            }
        }
    }

    /**
     * Both sources are filled together or cleared together. That keeps whichever layer
     * onCameraMove shows consistent with the other.
     */
    private fun updateDestinationLine(endOfRoute: LatLng?, destination: LatLng?) {
        if (endOfRoute != null && destination != null) {
            updateSource(
                ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE,
                createDestinationLineFeature(endOfRoute, destination)
            )
            updateSource(
                ROUTE_DESTINATION_BEZIER_LINE_SOURCE,
                createDestinationBezierLineFeature(
                    endOfRoute,
                    destination
                )
            )
        } else {
            clearSource(ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE)
            clearSource(ROUTE_DESTINATION_BEZIER_LINE_SOURCE)
        }
    }

    /**
     * Builds a single two-point LineString. The empty collection is used when either end is null.
     */
    private fun createDestinationLineFeature(start: LatLng?, end: LatLng?): FeatureCollection {
        return if (start == null || end == null) {
            FeatureCollection.fromFeatures(emptyList())
        } else {
            FeatureCollection.fromFeature(
                Feature.fromGeometry(MapboxEntityConverter.toLineString(start, end))
            )
        }
    }

    /**
     * The points from MapUtils.createBezierCurve become one LineString, giving the curved variant
     * of the same connector.
     */
    private fun createDestinationBezierLineFeature(start: LatLng?, end: LatLng?): FeatureCollection {
        return if (start == null || end == null) {
            FeatureCollection.fromFeatures(emptyList())
        } else {
            FeatureCollection.fromFeature(
                Feature.fromGeometry(
                    MapboxEntityConverter.toLineString(MapUtils.createBezierCurve(start, end)),
                )
            )
        }
    }

    /**
     * A tilt above 20 shows the straight line. A tilt of 20 or less, for example exactly 20, shows
     * the curve. With no delegate or no tilt, visibility is left as it was.
     */
    override fun onCameraMove() {
        super.onCameraMove()
        this.mapboxMapDelegate?.cameraPositionTilt?.let {
            if (it > BEZIER_LINE_MAX_PITCH) {
                showLayer(ROUTE_DESTINATION_STRAIGHT_LINE_LAYER)
                hideLayer(ROUTE_DESTINATION_BEZIER_LINE_LAYER)
            } else {
                showLayer(ROUTE_DESTINATION_BEZIER_LINE_LAYER)
                hideLayer(ROUTE_DESTINATION_STRAIGHT_LINE_LAYER)
            }
        }
    }

    override fun onCurrentDestinationChanged(destination: Routable?) {
        post { processDestination() }
    }

    /**
     * This is not wrapped in post because clearAll already posts its own clearing.
     */
    override fun onNavigationStopped() {
        clearAll()
    }

    override fun onNavigationStarted(routable: Routable) {
        post { processDestination() }
    }

    override fun onRouteUpdated(route: Route) {
        post { processDestination() }
    }

    override fun onNavigationStateInitialized(navigationState: NavigationState) {
        post { processDestination() }
    }

    override fun onDestinationsChanged(destination: List<Routable>) {
        post { processDestination() }
    }

    /**
     * Places the circle icon repeatedly along a line geometry, rotated with the map. Spacing is 8
     * up to zoom 10 and 12 from zoom 18, so zoom 14 gives 10. Icon size grows from 0.5 at zoom 10
     * to 1 at zoom 20. minZoom hides the line below zoom 10, and the empty textField shows no
     * text.
     */
    object LineLayerFactory {
        fun createDottedLine(
            layerId: String,
            sourceId: String,
            iconImage: String = DESTINATION_LINE_CIRCLE
        ): SymbolLayer {
            return SymbolLayer(layerId, sourceId).withProperties(
                symbolPlacement("line"),
                symbolSpacing(
                    interpolate(
                        linear(), zoom(),
                        stop(9.9f, 8.0f),
                        stop(10.0f, 8.0f),
                        stop(18f, 12f),
                        stop(18.1f, 12f)
                    )
                ),
                symbolAvoidEdges(false),
                iconIgnorePlacement(true),
                iconAllowOverlap(true),
                iconSize(
                    interpolate(
                        linear(), zoom(),
                        stop(10.0f, 0.5f),
                        stop(20.0f, 1f)
                    )
                ),
                iconRotationAlignment(ICON_ROTATION_ALIGNMENT_MAP),
                iconImage(iconImage),
                textField("")
            ).apply { minZoom = 10f }
        }
    }

    companion object {
        // Destination
        const val DESTINATION_FLAG_SOURCE = "destination-flag-source"
        const val DESTINATION_FLAG_LAYER = "destination-flag-layer"
        /**
         * This is the minimum zoom handed to createSymbolLayer for the marker layer.
         */
        const val MIN_ZOOM_LEVEL: Float = 3.0f

        // Route destination line
        const val ROUTE_DESTINATION_BEZIER_LINE_SOURCE = "route-destination-bezier-line-source"
        const val ROUTE_DESTINATION_BEZIER_LINE_LAYER = "route-destination-bezier-line-layer"
        const val ROUTE_DESTINATION_STRAIGHT_LINE_SOURCE = "route-destination-straight-line-source"
        const val ROUTE_DESTINATION_STRAIGHT_LINE_LAYER = "route-destination-straight-line-layer"

        private const val STOP_MARKER_ICON = "stop_marker_icon"
        const val DESTINATION_MARKER_ICON = "destination_marker_icon"
        /**
         * This is compared against camera tilt in onCameraMove to choose between the curved and
         * the straight connector.
         */
        private const val BEZIER_LINE_MAX_PITCH = 20

        const val DESTINATION_LINE_CIRCLE = "destination-line-circle"
    }
}
