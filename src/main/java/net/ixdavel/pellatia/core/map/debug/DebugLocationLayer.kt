/*
 * Draws a debug overlay on the map that marks where each of six location sources places the user.
 * The constructor registers the layer with the repository, the route projector and three location
 * providers. Any callback from them launches a coroutine that reads a fresh snapshot of all six
 * sources into the cached fields. From that snapshot it rebuilds two GeoJSON feature collections,
 * one of labelled points and one of heading lines. Preference flags, read again on every rebuild,
 * decide which sources appear, and nothing is drawn while isInitialized() is false.
 */
package net.ixdavel.pellatia.core.map.debug

import com.google.gson.JsonArray
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circlePitchAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector
import net.ixdavel.pellatia.core.map.R
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.persistence.PreferenceManager

/**
 * Layer that displays the current location as provided by several location data sources.
 * Each location is drawn as a labelled, colored circle with a heading line whose length
 * depends on the current speed. Each source can be toggled in the debug settings.
 *
 *
 * Raw:       The raw location of the location repository.
 * Map:       The last known location of the map location provider.
 * Filtered:  The filtered location of the location repository.
 * Projected: The location projected onto the route.
 * ANDROID Auto:  Location reported by the Android auto location provider.
 * CAR Hardware:  Location reported by the car hardware location provider.
 */
class DebugLocationLayer(
    referenceId: String,
    private val locationRepository: LocationRepository,
    private val onRouteProjector: OnRouteProjector,
    private val mapLocationProvider: LocationProvider,
    private val androidAutoLocationProvider: LocationProvider,
    private val carHardwareLocationProvider: LocationProvider,
    private val layerFactory: LayerFactory,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : MapboxLayer(referenceId), LocationProvider.LocationUpdateListener,
    LocationUpdateListener, OnRouteProjector.OnRouteProjectorListener {

    /**
     * Each flag is a getter rather than a stored value, so it reads the preference on every
     * rebuild. Toggling a source in the debug settings therefore takes effect at the next location
     * or projection callback, without recreating the layer.
     */
    private val showRawLocation
        get() = PreferenceManager.getBoolean(R.string.key_settings_debug_show_raw_location)
    private val showMapLocation
        get() = PreferenceManager.getBoolean(R.string.key_settings_debug_show_map_location)
    private val showFilteredLocation
        get() = PreferenceManager.getBoolean(R.string.key_settings_debug_show_filtered_location)
    private val showProjectedLocation
        get() = PreferenceManager.getBoolean(R.string.key_settings_debug_show_projected_location)
    private val showAndroidAutoLocation
        get() = PreferenceManager.getBoolean(R.string.key_settings_debug_show_android_auto_location)
    private val showCarHardwareLocation
        get() = PreferenceManager.getBoolean(R.string.key_settings_debug_show_car_hardware_location)

    /**
     * These fields hold the snapshot taken by the last updateSources call and are only written
     * there, under its lock. A null value means that source had nothing to report, and its update
     * function then adds no feature.
     */
    private var rawLocation: Location? = null
    private var mapLocation: Location? = null
    private var filteredLocation: Location? = null
    private var projectedLocation: Location? = null
    private var androidAutoLocation: Location? = null
    private var carHardwareLocation: Location? = null

    /**
     * The same instance is registered under three listener interfaces. A callback from any one
     * source triggers a rebuild of all six sources, not just the one that fired.
     */
    init {
        locationRepository.addLocationUpdateListener(this)
        onRouteProjector.addOnRouteProjectorListener(this)
        mapLocationProvider.addLocationUpdateListener(this)
        androidAutoLocationProvider.addLocationUpdateListener(this)
        carHardwareLocationProvider.addLocationUpdateListener(this)

    }

    /**
     * DEBUG_SOURCE_LOCATION feeds both the circle and the label layer, and
     * DEBUG_SOURCE_LOCATION_HEADING_LINE feeds the line layer. The ids must match those passed to
     * updateSource in updateSources.
     */
    override fun initSources() {
        addSource(DEBUG_SOURCE_LOCATION)
        addSource(DEBUG_SOURCE_LOCATION_LINE)
        addSource(DEBUG_SOURCE_LOCATION_HEADING_LINE)
    }

    /**
     * The line layer goes last because it is placed below DEBUG_LAYER_LOCATION, which
     * initializeCircleLayer must already have added.
     */
    override fun initLayers() {
        initializeCircleLayer()
        initializeTextLayer()

        initializeLineLayer()
    }

    /**
     * Circle colour is data-driven from each feature's "color" property, set in getTextFeature.
     * With pitch alignment "map", the circles lie flat on the tilted map instead of facing the
     * camera.
     */
    private fun initializeCircleLayer() {
        val layer = CircleLayer(DEBUG_LAYER_LOCATION, DEBUG_SOURCE_LOCATION)
        layer.withProperties(
            circleColor(get("color")),
            circleOpacity(OPACITY),
            circleRadius(CIRCLE_RADIUS),
            circlePitchAlignment("map"),
        )
        addLayer(layer)
    }

    /**
     * The label layer shares the circle layer's source, so every label sits on its circle. Text,
     * colour, size, anchor and offset all come from per-feature properties. Those property names
     * must stay in step with the keys written in getTextFeature, or the labels render without
     * them. Overlap is allowed so that labels of sources close together are not hidden.
     */
    private fun initializeTextLayer() {
        val layer = layerFactory.createSymbolLayer(
            DEBUG_LAYER_LOCATION_SYMBOL,
            DEBUG_SOURCE_LOCATION, MIN_ZOOM_LEVEL
        )
        layer.withProperties(
            textField(get("text")),
            textColor(get("text-color")),
            textSize(get("text-size")),
            textAnchor(get("anchor")),
            textOffset(get("offset")),
            textAllowOverlap(true),
        )
        addLayer(layer)
    }

    private fun initializeLineLayer() {
        val lineLayer = LineLayer(DEBUG_LAYER_LOCATION_HEADING_LINE, DEBUG_SOURCE_LOCATION_HEADING_LINE)
        lineLayer.setProperties(
            lineWidth(LINE_WIDTH),
            lineColor(get("line-color")),
            lineOpacity(OPACITY)
        )
        // Placing the lines below the circle layer keeps each circle drawn over the start of its
        // own heading line.
        addLayerBelow(lineLayer, DEBUG_LAYER_LOCATION)
    }

    /**
     * The reported location is not used: the coroutine re-reads every source, so all markers
     * reflect one consistent moment.
     */
    override fun onLocationUpdated(location: Location) {
        scope.launch {
            updateSources()
        }
    }

    /**
     * As with location updates, the projected location passed in is ignored in favour of reading
     * onRouteProjector.projection inside updateSources.
     */
    override fun onProjectionChanged(projectedLocation: OnRouteProjector.ProjectedLocation) {
        scope.launch {
            updateSources()
        }
    }

    override fun onRouteChanged(route: Route?) {

    }

    /**
     * Callbacks launch coroutines on a multi-threaded dispatcher by default, so several rebuilds
     * can run at once. The lock serialises them, so the cached fields and the two source updates
     * of one rebuild are not interleaved with another's.
     */
    @Synchronized
    private fun updateSources() {
        // Updates arriving before the sources and layers exist are dropped, not queued. The next
        // callback after initialisation draws the current state.
        if (!isInitialized()) return

        // All six sources are read here, including those whose flag is off. This keeps the cache
        // complete, though only enabled sources are drawn.
        filteredLocation = locationRepository.location
        rawLocation = locationRepository.rawLocation
        mapLocation = mapLocationProvider.lastKnownLocation
        projectedLocation = onRouteProjector.projection
        androidAutoLocation = androidAutoLocationProvider.lastKnownLocation
        carHardwareLocation = carHardwareLocationProvider.lastKnownLocation

        // Text
        val features = ArrayList<Feature>()
        // Lines for user location heading
        val headingLineFeatures = ArrayList<Feature>()

        // Both lists start empty on each call and are filled only by enabled sources that have a
        // location. A source that is switched off or has no fix disappears from the map at the
        // next rebuild.
        performSourceUpdates(features, headingLineFeatures)

        // Each source is replaced with a whole new collection, not patched. An empty list clears
        // all markers or lines.
        val locationFeatureCollection = FeatureCollection.fromFeatures(features)
        updateSource(DEBUG_SOURCE_LOCATION, locationFeatureCollection)
        val headingFeatureCollection = FeatureCollection.fromFeatures(headingLineFeatures)
        updateSource(DEBUG_SOURCE_LOCATION_HEADING_LINE, headingFeatureCollection)
    }

    /**
     * Each entry pairs a flag with the builder for that source, and the builder runs only when its
     * flag is true. Adding a source means adding a cached field, a flag, a builder and an entry
     * here.
     */
    private fun performSourceUpdates(
        features: MutableList<Feature>,
        headingLineFeatures: MutableList<Feature>
    ) {
        listOf(
            showRawLocation to ::updateRawLocationSource,
            showMapLocation to ::updateMapLocationSource,
            showFilteredLocation to ::updateFilteredLocationSource,
            showProjectedLocation to ::updateProjectedLocationSource,
            showAndroidAutoLocation to ::updateAndroidAutoLocationSource,
            showCarHardwareLocation to ::updateCarHardwareLocationSource,
        ).forEach { (flag, block) ->
            if (flag) block(
                features,
                headingLineFeatures
            )
        }
    }

    /**
     * This and the five builders below share one pattern: return if the cached location is null,
     * otherwise add one label feature and one heading-line feature, both in the source's own
     * colour. They differ only in label text, offset, anchor and colour.
     */
    private fun updateRawLocationSource(
        features: MutableList<Feature>,
        headingLineFeatures: MutableList<Feature>
    ) {
        // The local shadows the field, so the code below uses one non-null value even if the field
        // changes.
        val rawLocation = rawLocation ?: return

        features.add(
            getTextFeature(
                rawLocation,
                "RAW",
                offsetRaw,
                "right",
                COLOR_RAW
            )
        )
        headingLineFeatures.add(
            getHeadingLineFeature(rawLocation, COLOR_RAW)
        )
    }

    private fun updateMapLocationSource(
        features: MutableList<Feature>,
        headingLineFeatures: MutableList<Feature>
    ) {
        val mapLocation = mapLocation ?: return

        features.add(
            getTextFeature(
                mapLocation,
                "MAP",
                offsetMap,
                "right",
                COLOR_MAP
            )
        )
        headingLineFeatures.add(
            getHeadingLineFeature(mapLocation, COLOR_MAP)
        )
    }

    private fun updateFilteredLocationSource(
        features: MutableList<Feature>,
        headingLineFeatures: MutableList<Feature>
    ) {
        val filteredLocation = filteredLocation ?: return

        features.add(
            getTextFeature(
                filteredLocation,
                "FILTERED",
                offsetFiltered,
                "left",
                COLOR_FILTERED
            )
        )
        headingLineFeatures.add(
            getHeadingLineFeature(filteredLocation, COLOR_FILTERED)
        )
    }

    private fun updateProjectedLocationSource(
        features: MutableList<Feature>,
        headingLineFeatures: MutableList<Feature>
    ) {
        val projectedLocation = projectedLocation ?: return

        features.add(
            getTextFeature(
                projectedLocation,
                "PROJECTED",
                offsetProjected,
                "left",
                COLOR_PROJECTED
            )
        )
        headingLineFeatures.add(
            getHeadingLineFeature(projectedLocation, COLOR_PROJECTED)
        )
    }

    private fun updateAndroidAutoLocationSource(
        features: MutableList<Feature>,
        headingLineFeatures: MutableList<Feature>
    ) {
        val androidAutoLocation = androidAutoLocation ?: return

        features.add(
            getTextFeature(
                androidAutoLocation,
                "ANDROID_AUTO",
                offsetAndroidAuto,
                "left",
                COLOR_ANDROID_AUTO
            )
        )
        headingLineFeatures.add(
            getHeadingLineFeature(androidAutoLocation, COLOR_ANDROID_AUTO)
        )
    }

    private fun updateCarHardwareLocationSource(
        features: MutableList<Feature>,
        headingLineFeatures: MutableList<Feature>
    ) {
        val carHardwareLocation = carHardwareLocation ?: return

        features.add(
            getTextFeature(
                carHardwareLocation,
                "CAR_HARDWARE",
                offsetCarHardware,
                "right",
                COLOR_CAR_HARDWARE
            )
        )
        headingLineFeatures.add(
            getHeadingLineFeature(carHardwareLocation, COLOR_CAR_HARDWARE)
        )
    }

    /**
     * Builds a point feature carrying every property the circle and label layers read. Both
     * "color" and "text-color" get the same value, so each circle matches its label.
     */
    private fun getTextFeature(
        location: Location,
        locationText: String,
        positionOffset: JsonArray,
        anchorPosition: String,
        color: String
    ): Feature {
        val feature = Feature.fromGeometry(
            Point.fromLngLat(
                location.latLng.longitude,
                location.latLng.latitude
            )
        )
        feature.addStringProperty("text", locationText)
        feature.addNumberProperty("text-size", TEXT_SIZE_SP)
        feature.addStringProperty("text-color", color)
        feature.addStringProperty("color", color)
        feature.addStringProperty("anchor", anchorPosition)
        // The offset is in ems and combined with the anchor. For the raw source, anchor "right"
        // puts the label's right edge at the point, and offset (-1.5, 0) moves it 1.5 ems further
        // left. The shared JsonArray constants are added to each feature as is.
        feature.addProperty("offset", positionOffset)

        return feature
    }

    /**
     * The "line-color" key must match the property read by the line layer in initializeLineLayer.
     */
    private fun getHeadingLineFeature(
        location: Location,
        color: String
    ): Feature {
        val lineGeometry = getHeadingLine(location)
        val headingLineFeature = Feature.fromGeometry(lineGeometry)
        headingLineFeature.addStringProperty("line-color", color)
        return headingLineFeature
    }

    /**
     * The line runs from the location to a point shifted along the heading by a distance in meters
     * of speed in km/h times LINE_SHIFT. For example, 60 km/h gives 60 × 0.5 = 30 meters, and a
     * missing speed counts as zero.
     */
    private fun getHeadingLine(location: Location): LineString {
        val directionLine: LineString
        val speed = location.speed ?: Speed.ZERO
        val bearing = location.heading
        if (bearing != null) {
            val point = Geodesy.shiftByPolarInDegrees(
                location.latLng,
                Length.fromMeters(speed.inKmh() * LINE_SHIFT),
                bearing
            )
            directionLine = MapboxEntityConverter.toLineString(location.latLng, point)
        } else {
            // Without a heading, the end point is the location shifted by zero length. Both ends
            // then coincide and no visible line is drawn.
            val point = Geodesy.shiftByPolarInDegrees(
                location.latLng,
                Length.ZERO,
                0.0
            )
            directionLine = MapboxEntityConverter.toLineString(location.latLng, point)
        }
        return directionLine
    }

    private companion object {

        /**
         * The offsets are [x, y] in ems, with negative y upward. Each source gets a different
         * direction, so labels at nearly the same position do not stack. Raw goes left, filtered
         * right, map up-left, projected up-right, Android Auto down-right and car hardware
         * down-left.
         */
        private val offsetRaw = JsonArray().apply {
            add(-1.5f)
            add(0f)
        }

        private val offsetMap = JsonArray().apply {
            add(-1.5f)
            add(-1.5f)

        }

        private val offsetFiltered = JsonArray().apply {
            add(1.5f)
            add(0f)
        }

        private val offsetProjected = JsonArray().apply {
            add(1.5f)
            add(-1.5f)

        }

        private val offsetAndroidAuto = JsonArray().apply {
            add(1.5f)
            add(1.5f)

        }

        private val offsetCarHardware = JsonArray().apply {
            add(-1.5f)
            add(1.5f)

        }

        enum class LocationProviderType {
            RAW,
            MAP,
            FILTERED,
            PROJECTED,
            ANDROID_AUTO,
            CAR_HARDWARE
        }

        /**
         * This value is passed to layerFactory.createSymbolLayer for the label layer only. The
         * circle and line layers are created without it.
         */
        private const val MIN_ZOOM_LEVEL = 2f

        /**
         * These source ids are public constants of a private companion. Only this class can reach
         * them.
         */
        const val DEBUG_SOURCE_LOCATION = "debug-source-location"
        const val DEBUG_SOURCE_LOCATION_LINE = "debug-source-location-line"
        const val DEBUG_SOURCE_LOCATION_HEADING_LINE = "debug-source-location-heading-line"

        private const val DEBUG_LAYER_LOCATION = "debug-layer-location"

        private const val DEBUG_LAYER_LOCATION_HEADING_LINE =
            "debug-layer-location-heading-line"
        private const val DEBUG_LAYER_LOCATION_SYMBOL = "debug-layer-location-symbol"

        /**
         * Font size written into each label feature's "text-size" property. The label layer reads
         * it per feature rather than as a fixed layer value.
         */
        private const val TEXT_SIZE_SP = 16f
        private const val COLOR_RAW = "#e74c3c"
        private const val COLOR_MAP = "#27ae60"
        private const val COLOR_FILTERED = "#2980b9"
        private const val COLOR_PROJECTED = "#9b59b6"
        private const val COLOR_ANDROID_AUTO = "#C5A215"
        private const val COLOR_CAR_HARDWARE = "#926347"

        /**
         * Meters of heading line per km/h of speed, as used in getHeadingLine.
         */
        private const val LINE_SHIFT = 0.5f

        /**
         * Shared by the circle and line layers. Labels are drawn at full opacity.
         */
        private const val OPACITY = 0.75f

        private const val LINE_WIDTH = 2f

        /** Circle radius of a location marker. */
        private const val CIRCLE_RADIUS = 7.5f
    }
}
