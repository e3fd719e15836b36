/*
 * Draws a fading trail of recent location fixes as circles on a Mapbox map while navigation is
 * running. Each accepted location update is put at the front of the `trail` list and triggers
 * `drawProbeTrail`. That method snapshots the list and the current `trailGeneration`, builds a
 * GeoJSON feature collection through `executeAsync`, and posts the source update back. When
 * navigation stops, `reset` clears the list, bumps the generation so pending builds are discarded,
 * and empties the source. Circle colors come from the speed or a fixed color, depending on the
 * route drawing type.
 */
package net.ixdavel.pellatia.feature.navigation.location

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circlePitchAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions

import net.ixdavel.multiplatform.core.geodesy.Geodesy.pointToPointDistance
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider.LocationUpdateListener
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length.Companion.fromMeters
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.navigation.ui.map.route.feature.ColorUtils
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter.convertToFeature
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ColorUtils.darkenColor
import net.ixdavel.pellatia.core.utils.ColorUtils.getColorString
import net.ixdavel.pellatia.core.utils.ResourceUtils.getColor
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.map.route.RouteDrawingType

class LocationTrailLayer(
    private val navigationSdk: NavigationSdk,
    private val routeDetachStateProvider: RouteDetachStateProvider,
    private val referenceLayer: String
) : MapboxLayer(referenceLayer), LocationUpdateListener {

    companion object {
        /**
         * A new probe is accepted only if it is strictly farther than this from the newest trail
         * entry, so a fix exactly 8 m away is rejected.
         */
        private const val MAX_PROBE_DISTANCE_METERS = 8.0
        private const val MIN_ZOOM_LEVEL = 11f

        /**
         * Simplification tolerance and minimum zoom passed to the GeoJSON source in `initSources`.
         */
        private const val SOURCE_TOLERANCE = 1.5f
        private const val SOURCE_MIN_ZOOM = 12

        /**
         * The oldest entry is dropped once the size reaches this value, so at most 23 entries
         * remain after each add.
         */
        private const val MAX_TRAIL_LENGTH = 24
        private const val PROBE_TRAIL_SOURCE = "location-trail-source"

        private const val PROBE_TRAIL_LAYER = "location-trail-layer"
        /**
         * These keys are feature property names that the layer reads back with `Expression.get`,
         * so each feature must set all three.
         */
        private const val CIRCLE_COLOR = "circle-color"
        private const val CIRCLE_STROKE_COLOR = "circle-stroke-color"
        private const val OPACITY = "opacity"
        private const val CIRCLE_STROKE_WIDTH = 1f

        private const val CIRCLE_STROKE_COLOR_RATIO = 0.7f
    }

    private val trail = mutableListOf<TrailEntry>()

    // Incremented on every reset so source updates from builds started before it are dropped.
    @Volatile
    private var trailGeneration = 0

    /**
     * Radius grows linearly with zoom, from 1 at zoom 13 to 5 at zoom 18; for example, zoom 15.5
     * gives 3. Mapbox clamps outside the stops, so zooms 11 to 13 stay at 1.
     */
    private val circleRadiusExp = Expression.interpolate(
        Expression.linear(), Expression.zoom(),
        Expression.stop(13.0f, 1.0f),
        Expression.stop(18f, 5f)
    )

    ///////////////////////////////////////////////////////////////////////////
    // initialization
    ///////////////////////////////////////////////////////////////////////////

    init {
        // The safe call means that if there is no event handler, nothing is registered and the
        // trail is never reset on stop.
        navigationSdk.navigationEventHandler?.addOnNavigationStoppedListener(object : OnNavigationStoppedListener {
            override fun onNavigationStopped() {
                reset()
            }
        })
    }

    /**
     * A detached route overrides the user's appearance preference. The value is read each time
     * features are built, so a rebuild recolors the whole trail with the current setting.
     */
    private val routeDrawingType: RouteDrawingType
        get() = if (routeDetachStateProvider.detached) {
            RouteDrawingType.DETACHED
        } else {
            RouteDrawingType.byValue(PreferenceManager.getInt(R.string.key_settings_route_appearance_selection))
        }

    private fun reset() {
        trail.clear()
        trailGeneration++
        post {
            clearSource(PROBE_TRAIL_SOURCE)
        }
    }

    /**
     * Pushes the trail collected so far once the map is ready.
     */
    override fun onMapReady() {
        super.onMapReady()
        drawProbeTrail()
    }

    override fun initLayers() {
        // add actual layer
        val layer = CircleLayer(PROBE_TRAIL_LAYER, PROBE_TRAIL_SOURCE)
        layer.minZoom = MIN_ZOOM_LEVEL
        layer.withProperties(
            circleColor(Expression.get(CIRCLE_COLOR)),
            circleStrokeColor(Expression.get(CIRCLE_STROKE_COLOR)),
            circleOpacity(Expression.get(OPACITY)),
            circleRadius(circleRadiusExp),
            circlePitchAlignment("map"),
            circleStrokeWidth(CIRCLE_STROKE_WIDTH),
            circleStrokeOpacity(Expression.get(OPACITY))
        )
        // The layer is placed below `referenceLayer`, so the circles render underneath it.
        addLayerBelow(layer, referenceLayer)
    }

    /**
     * The stroke derives from the same base as the fill, using `CIRCLE_STROKE_COLOR_RATIO`. PLAIN
     * is the exception and uses the separate route outline color.
     */
    private fun getCircleStrokeColor(trailEntry: TrailEntry, routeDrawingType: RouteDrawingType): String {
        return when (routeDrawingType) {
            RouteDrawingType.RAINBOW -> ColorUtils.convertSpeedToColor(trailEntry.speed, CIRCLE_STROKE_COLOR_RATIO)
            RouteDrawingType.DETACHED -> getColorString(darkenColor(getColor(context, R.color.location_trail_detached_fill), CIRCLE_STROKE_COLOR_RATIO))
            RouteDrawingType.PLAIN -> getColorString(getColor(context, R.color.route_outline_color))
        }
    }

    private fun getCircleColor(trailEntry: TrailEntry, routeDrawingType: RouteDrawingType): String {
        return when (routeDrawingType) {
            RouteDrawingType.RAINBOW -> ColorUtils.convertSpeedToColor(trailEntry.speed, 1f)
            RouteDrawingType.DETACHED -> return getColorString(getColor(context, R.color.location_trail_detached_fill))
            RouteDrawingType.PLAIN -> getColorString(getColor(context, R.color.route_fill_color))
        }
    }

    override fun initSources() {
        addSource(PROBE_TRAIL_SOURCE, GeoJsonOptions()
            .withMinZoom(SOURCE_MIN_ZOOM)
            .withTolerance(SOURCE_TOLERANCE)
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // probe trail
    ///////////////////////////////////////////////////////////////////////////

    override fun onLocationUpdated(location: Location) {
        if (canAddProbe(location)) {
            addProbeToTrail(location)
            drawProbeTrail()
        }
    }

    private fun drawProbeTrail() {
        // The copy lets the background build read a stable list while new updates keep mutating
        // `trail`. The generation captured alongside it is compared after the build so that
        // results started before a reset are dropped.
        val copy = ArrayList(trail)
        val generation = trailGeneration
        executeAsync {
            val trail = createFeatureCollection(copy)

            post {
                if (generation == trailGeneration) {
                    updateSource(PROBE_TRAIL_SOURCE, trail)
                }
            }
        }
    }

    private fun addProbeToTrail(location: Location) {
        // Newest entry goes to index 0; a missing speed is stored as `Speed.ZERO`, and `onRoute`
        // records whether the route was attached when the fix arrived.
        trail.add(0, TrailEntry(location.latLng, location.speed ?: Speed.ZERO, !routeDetachStateProvider.detached))

        if (trail.size >= MAX_TRAIL_LENGTH) {
            trail.removeAt(trail.size - 1)
        }
    }

    private fun canAddProbe(location: Location): Boolean {
        val navigationState = navigationSdk.navigationState
        // A null navigation state counts as uninitialized, so no probes are added until both
        // navigation and this layer are initialized.
        var canAddProbe = navigationState?.initialized ?: false
        canAddProbe = canAddProbe && isInitialized()

        return when {
            !canAddProbe -> false

            // The first fix after a reset is always accepted, since there is nothing to measure
            // against.
            trail.isEmpty() -> true

            pointToPointDistance(location.latLng, trail[0].latLng) > fromMeters(MAX_PROBE_DISTANCE_METERS) -> true

            else -> false
        }
    }

    private fun createFeatureCollection(trail: List<TrailEntry>): FeatureCollection {
        val features: MutableList<Feature> = ArrayList()
        for (i in trail.indices) {
            val entry = trail[i]
            val feature: Feature = convertToFeature(entry.latLng)
            // Opacity falls linearly with age. With 4 entries, index 0 gives 4/4 = 1.0 and index 3
            // gives 1/4 = 0.25, so even the oldest circle stays partly visible.
            feature.addNumberProperty(OPACITY, (trail.size - i * 1f) / trail.size)
            feature.addStringProperty(CIRCLE_COLOR, getCircleColor(entry, routeDrawingType))
            feature.addStringProperty(CIRCLE_STROKE_COLOR, getCircleStrokeColor(entry, routeDrawingType))

            features.add(feature)
        }

        return FeatureCollection.fromFeatures(features)
    }

    data class TrailEntry(val latLng: LatLng, val speed: Speed, val onRoute: Boolean)
}
