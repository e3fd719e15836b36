/*
 * Draws direction arrows along the active route as a Mapbox symbol layer fed from a GeoJSON
 * source. The constructor subscribes the layer to route update, navigation started and navigation
 * stopped events on the SDK. Each route update builds line features on a background task and
 * applies them through post. stopCount is bumped on every stop so that results computed before the
 * stop are discarded. Starting or stopping navigation clears the source.
 */
package net.ixdavel.pellatia.feature.navigation.maneuver

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconPadding
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolAvoidEdges
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolPlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolSpacing
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.feature.navigation.R

class DirectionArrowLayer(navigationSdk: NavigationSdk, private val referenceLayer: String) :
    MapboxLayer(referenceLayer), NavigationEventHandler.OnRouteUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener, NavigationEventHandler.OnNavigationStartedListener {

    private companion object {
        @Deprecated("")
        const val DIRECTION_ARROW_ICON = "direction-arrow"

        @Deprecated("")
        const val DIRECTION_ARROW_LAYER = "direction-arrow-layer"

        @Deprecated("")
        const val DIRECTION_ARROW_SOURCE = "direction-arrow-source"
    }

    /**
     * onRouteUpdated captures this value, and the posted update is applied only if it is
     * unchanged, so a stop in between cancels the pending result.
     */
    private var stopCount = 0
    
    init {
        // The SDK object itself serves as the event handler the three listeners are registered
        // with.
        val navigationEventHandler = navigationSdk

        navigationEventHandler.addOnRouteUpdateListener(this)
        navigationEventHandler.addOnNavigationStoppedListener(this)
        navigationEventHandler.addOnNavigationStartedListener(this)
    }

    override fun addImages() {
        addImageResource(DIRECTION_ARROW_ICON, R.drawable.ic_direction_arrow)
    }

    override fun initLayers() {
        // Inserting below referenceLayer keeps the arrows drawn underneath that layer.
        addLayerBelow(LayerFactory.create(DIRECTION_ARROW_LAYER, DIRECTION_ARROW_SOURCE), referenceLayer)
    }

    override fun initSources() {
        // Tolerance 1.0 lets the source simplify line geometry, and vector tiles are built only
        // from zoom 11 upward.
        addSource(
            DIRECTION_ARROW_SOURCE,
            GeoJsonOptions()
                .withTolerance(1.0f)
                .withMinZoom(11)
        )
    }

    override fun onRouteUpdated(route: Route) {
        val stopCountAtUpdate = stopCount
        executeAsync {
            // One line string per route delta polyline, plus one line through all waypoints, so
            // arrows follow both.
            val features: MutableList<Feature> = route.routeDeltas
                .map { Feature.fromGeometry(MapboxEntityConverter.toLineString(it.polyline)) }
                .toMutableList()
            val waypoints = route.waypoints.map { waypoint -> waypoint.latLng }
            features.add(Feature.fromGeometry(MapboxEntityConverter.toLineString(waypoints)))

            // Example: an update captures stopCount 2, navigation stops and the count becomes 3,
            // so the features are dropped instead of redrawing a finished route.
            post {
                if (stopCountAtUpdate == stopCount) {
                    updateSource(DIRECTION_ARROW_SOURCE, features)
                }
            }
        }

    }

    override fun onNavigationStarted(routable: Routable) {
        // Removes arrows left from an earlier session before the new route arrives.
        clearSource(DIRECTION_ARROW_SOURCE)
    }

    override fun onNavigationStopped() {
        stopCount++
        clearSource(DIRECTION_ARROW_SOURCE)
    }

    object LayerFactory {

        /**
         * Icons repeat every 250 pixels along each line and rotate with the map, so they point
         * along the line. Icon size grows linearly with zoom: 0 at 9.9, 0.4 at 10, 0.6 at 13.5,
         * 0.8 at 17 and 1.0 at 20.
         */
        fun create(layerId: String, sourceId: String): SymbolLayer {
            return SymbolLayer(layerId, sourceId).withProperties(
                symbolPlacement(Property.SYMBOL_PLACEMENT_LINE),
                symbolSpacing(250f),
                symbolAvoidEdges(true),
                iconIgnorePlacement(false),
                iconPadding(2f),
                iconSize(
                    interpolate(
                        linear(), zoom(),
                        stop(9.9f, 0.0f),
                        stop(10f, 0.4f),
                        stop(17f, 0.8f),
                        stop(20f, 1.0f)
                    )
                ),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                iconImage(DIRECTION_ARROW_ICON),
                textField("")
            ).apply {
                // The layer is hidden below zoom 10, which is where the interpolated icon size
                // rises from 0 to 0.4.
                minZoom = 10f
            }
        }
    }
}
