/*
 * Draws repeated direction arrows along the current route on a Mapbox map. A line-placed symbol
 * layer, stacked above the layer named by referenceLayer, reads the route geometry from a GeoJSON
 * source. Route updates turn the waypoints into a LineString feature inside executeAsync and apply
 * it from a posted block. Starting or stopping navigation clears the source. Stopping also bumps a
 * counter, so geometry from updates begun before the stop is discarded.
 */
package net.ixdavel.pellatia.navigation.maneuver

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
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

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.navigation.R

/**
 * referenceLayer must name a layer already in the style, since the arrow layer is added above it.
 */
class DirectionArrowLayer(private val referenceLayer: String) : MapboxLayer(),
    NavigationEventHandler.OnRouteUpdateListener,
    NavigationEventHandler.OnNavigationStoppedListener,
    NavigationEventHandler.OnNavigationStartedListener {

    companion object {
        private const val DIRECTION_ARROW_LAYER = "direction-arrow-layer"
        private const val DIRECTION_ARROW_SOURCE = "direction-arrow-source"
        private const val DIRECTION_ARROW_ICON = "direction-arrow"
    }

    /**
     * Generation counter, raised on every stop and compared by pending route updates before they
     * touch the source.
     */
    private var stopCount = 0

    override fun addImages() {
        addImageResource(DIRECTION_ARROW_ICON, R.drawable.ic_direction_arrow)
    }

    override fun initLayers() {
        // The layer reads DIRECTION_ARROW_SOURCE, which initSources registers under the same id.
        addLayerAbove(LayerFactory.create(DIRECTION_ARROW_LAYER, DIRECTION_ARROW_SOURCE), referenceLayer)
    }

    override fun initSources() {
        // Tolerance 1.0 simplifies the line geometry; the source is given a minimum zoom of 11,
        // while the layer's own minimum zoom is 10.
        addSource(
            DIRECTION_ARROW_SOURCE, GeoJsonOptions()
                .withTolerance(1.0f)
                .withMinZoom(11)
        )
    }

    override fun onRouteUpdated(route: Route) {
        // Captures the counter before the async work. For example, an update starts with stopCount
        // 2; navigation stops and the count becomes 3 before the posted block runs. Since 2 != 3,
        // the stale route is not drawn over the cleared source.
        val stopCountAtUpdate = stopCount
        executeAsync {
            val routeGeometry = Feature.fromGeometry(
                MapboxEntityConverter.toLineString(route.waypoints.map { it.latLng })
            )
            // The source is updated only from the posted block, never inside executeAsync itself.
            post {
                if (stopCountAtUpdate == stopCount) {
                    updateSource(DIRECTION_ARROW_SOURCE, FeatureCollection.fromFeature(routeGeometry))
                }
            }
        }
    }

    /**
     * Clears arrows from a previous route without changing stopCount, so only a stop invalidates
     * pending updates.
     */
    override fun onNavigationStarted(routable: Routable) {
        clearSource(DIRECTION_ARROW_SOURCE)
    }

    override fun onNavigationStopped() {
        stopCount++
        clearSource(DIRECTION_ARROW_SOURCE)
    }

    /**
     * Builds the arrow symbol layer; the icon name it uses must match the image registered in
     * addImages.
     */
    object LayerFactory {

        fun create(
            layerId: String,
            sourceId: String
        ): SymbolLayer {
            // Arrows repeat every 250 pixels along the line and are rotated with the map. Icon
            // size is interpolated linearly by zoom: 0 up to 9.9, 0.4 at 10, 0.8 at 17 and 1.0 at
            // 20. Zoom 13.5, halfway between 10 and 17, gives 0.4 + 0.5 × 0.4 = 0.6. The text
            // field is empty so only icons are drawn, and the layer's minZoom of 10 hides it below
            // that zoom.
            return SymbolLayer(layerId, sourceId)
                .withProperties(
                    symbolPlacement(Property.SYMBOL_PLACEMENT_LINE),
                    symbolSpacing(250f),
                    symbolAvoidEdges(true),
                    iconIgnorePlacement(false),
                    iconPadding(2.0f),
                    iconSize(
                        interpolate(
                            linear(),
                            zoom(),
                            stop(9.9f, 0f),
                            stop(10f, 0.4f),
                            stop(17f, 0.8f),
                            stop(20f, 1.0f)
                        )
                    ),
                    iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                    iconImage(DIRECTION_ARROW_ICON),
                    textField("")
                )
                .apply { minZoom = 10f }
        }
    }
}
