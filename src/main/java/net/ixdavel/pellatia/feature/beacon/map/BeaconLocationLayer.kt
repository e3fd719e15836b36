/*
 * Draws beacon debug data on a Mapbox map as five GeoJSON sources: known beacons, detected
 * beacons, the beacons used for a fix, the beacon-based location and the GPS location. Each source
 * feeds a circle layer and a text layer, and both take their color from the feature's "color"
 * property. Repository and location callbacks turn domain objects into features through the two
 * convert overloads, with labels from createLabel. Feature building runs inside executeAsync, and
 * the source writes go through post. Which overlays appear, and which label parts, is read from
 * PreferenceManager each time features are built, so a settings change shows on the next update.
 */
package net.ixdavel.pellatia.feature.beacon.map

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circlePitchAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import kotlin.math.roundToInt
import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.beacon.model.Beacon
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.beacon.R

/**
 * Receives known-beacon lists, detected-beacon lists and location updates, and rewrites only the
 * source that matches each callback.
 */
class BeaconLocationLayer(
    private val locationRepository: LocationRepository,
    private val beaconInfoRepository: BeaconInfoRepository,
    private val layerFactory: LayerFactory,
    referenceLayerId: String,
) :
    MapboxLayer(referenceLayerId),
    BeaconInfoRepository.BeaconInfoUpdatedListener,
    LocationProvider.LocationUpdateListener,
    BeaconRepository.BaconRepositoryListener {

    /**
     * Each source id is shared by one circle layer and one text layer, so the two always show the
     * same features.
     */
    companion object {

        private const val BEACON_BASED_LOCATION_LAYER = "beacon-based-location-layer"
        private const val BEACON_BASED_LOCATION_SOURCE = "beacon-based-location-source"
        private const val BEACON_BASED_LOCATION_TEXT_LAYER = "beacon-based-location-text-layer"
        private const val BEACON_INFO_LAYER = "beacon-info-layer"
        private const val BEACON_INFO_SOURCE = "beacon-info-source"
        private const val BEACON_INFO_TEXT_LAYER = "beacon-info-text-layer"
        private const val DETECTED_BEACON_LAYER = "detected-beacon-layer"
        private const val DETECTED_BEACON_SOURCE = "detected-beacon-source"
        private const val DETECTED_BEACON_TEXT_LAYER = "detected-beacon-info-layer"
        private const val FILTERED_BEACON_LAYER = "filtered-beacon-layer"
        private const val FILTERED_BEACON_SOURCE = "filtered-beacon-source"
        private const val FILTERED_BEACON_TEXT_LAYER = "filtered-beacon-info-layer"
        private const val GPS_LOCATION_LAYER = "gps-location-layer"
        private const val GPS_LOCATION_SOURCE = "gps-location-source"
        private const val GPS_LOCATION_TEXT_LAYER = "gps-location-text-layer"
    }

    /**
     * Known beacons come from a repository callback, so the list already held by the repository is
     * drawn once the map is ready instead of waiting for the next change.
     */
    override fun onMapReady() {
        super.onMapReady()
        drawBeaconInfo(beaconInfoRepository.beaconInfo)
    }

    /**
     * Circle layers go below referenceLayerId, while text layers are added through addLayer
     * without a reference. Only the beacon-based location label passes allowOverlap true, so it is
     * drawn even where it collides with other labels.
     */
    override fun initLayers() {
        initLayer(BEACON_INFO_LAYER, BEACON_INFO_SOURCE)
        initTextLayer(BEACON_INFO_TEXT_LAYER, BEACON_INFO_SOURCE)

        initLayer(DETECTED_BEACON_LAYER, DETECTED_BEACON_SOURCE)
        initTextLayer(DETECTED_BEACON_TEXT_LAYER, DETECTED_BEACON_SOURCE)

        initLayer(FILTERED_BEACON_LAYER, FILTERED_BEACON_SOURCE)
        initTextLayer(FILTERED_BEACON_TEXT_LAYER, FILTERED_BEACON_SOURCE)

        initLayer(GPS_LOCATION_LAYER, GPS_LOCATION_SOURCE)
        initTextLayer(GPS_LOCATION_TEXT_LAYER, GPS_LOCATION_SOURCE)

        initLayer(BEACON_BASED_LOCATION_LAYER, BEACON_BASED_LOCATION_SOURCE)
        initTextLayer(BEACON_BASED_LOCATION_TEXT_LAYER, BEACON_BASED_LOCATION_SOURCE, true)
    }

    /**
     * Registers the five source ids that initLayers binds its layers to, and that updateSource and
     * clearSource later write.
     */
    override fun initSources() {
        addSource(BEACON_BASED_LOCATION_SOURCE)

        addSource(BEACON_INFO_SOURCE)

        addSource(DETECTED_BEACON_SOURCE)

        addSource(FILTERED_BEACON_SOURCE)

        addSource(GPS_LOCATION_SOURCE)
    }

    private fun initLayer(
        layerId: String,
        sourceId: String,
        allowOverlap: Boolean = true
    ) {
        // Radius grows linearly with zoom from 1 at zoom 13 to 2.5 at zoom 18. At zoom 15.5 it is
        // 1.75, and it stays clamped at the end values outside that range.
        val circleLayer = CircleLayer(layerId, sourceId).withProperties(
            circleOpacity(1f),
            circlePitchAlignment("map"),
            circleRadius(
                Expression.interpolate(
                    Expression.linear(), Expression.zoom(),
                    Expression.stop(13f, 1f),
                    Expression.stop(18f, 2.5f),
                )
            ),
            circleOpacity(0.7f),
            circleColor(Expression.get("color")),
            circleStrokeWidth(1.5f),
            circleStrokeColor(Expression.get("color"))
        )

        addLayerBelow(circleLayer, referenceLayerId)
    }

    private fun initTextLayer(
        layerId: String,
        sourceId: String,
        allowOverlap: Boolean = false
    ) {
        // The symbol layer comes from the injected factory, and only size, offset, overlap and
        // colors are set here.
        val textLayer: SymbolLayer = layerFactory.createSymbolLayer(
            layerId,
            sourceId,
            13F
        )
        // Text size goes linearly from 7 at zoom 11 to 12 at zoom 20, so zoom 15.5 gives 9.5. The
        // offset of 0.5 ems moves the label below its circle, and the white halo keeps colored
        // text readable over the map.
        textLayer.setProperties(
            textSize(
                Expression.interpolate(
                    Expression.linear(), Expression.zoom(),
                    Expression.stop(11, 7),
                    Expression.stop(20, 12),
                )
            ),
            textOffset(
                arrayOf(
                    0f,
                    0.5f
                )
            ),
            textAllowOverlap(allowOverlap),
            textColor(Expression.get("color")),
            textHaloColor("#ffffff")
        )
        addLayer(textLayer)
    }

    /**
     * Empties four of the five sources in one posted block. The GPS source is not among them, so
     * the last GPS point stays on the map.
     */
    private fun clearLayers() {
        post {
            clearSource(DETECTED_BEACON_SOURCE)

            clearSource(BEACON_INFO_SOURCE)

            clearSource(FILTERED_BEACON_SOURCE)

            clearSource(BEACON_BASED_LOCATION_SOURCE)
        }
    }

    /**
     * A new known-beacon list also clears the detected, filtered and beacon-location overlays.
     * Those stay empty until their own callbacks run again.
     */
    override fun onBeaconInfoUpdated(beaconInfo: List<BeaconInfo>) {
        clearLayers()
        drawBeaconInfo(beaconInfo)
    }

    /**
     * A null list, an uninitialized layer or a disabled show-known-beacons setting all yield an
     * empty list, which empties the source instead of leaving old points. Beacons from every
     * BeaconInfo entry are flattened into one list. No distance is passed, so these labels never
     * contain a distance.
     */
    private fun drawBeaconInfo(beaconInfo: List<BeaconInfo>?) {
        executeAsync {
            val features = beaconInfo
                ?.takeIf { isInitialized() }
                ?.takeIf { PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_known_beacons) }
                ?.map { it.beacons }?.flatten()?.map { beacon ->
                    PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_level)
                    convert(
                        beacon.latLng,
                        ResourceUtils.getColorString(
                            context,
                            R.color.beacon_info_color
                        ),
                        createLabel(
                            beacon.composedId,
                            rssi = beacon.rssi,
                            level = beacon.level,
                            txPower = beacon.txPower
                        )
                    )
                } ?: emptyList()
            // The source is rewritten even when features is empty, which is how the overlay is
            // hidden.
            post { updateSource(BEACON_INFO_SOURCE, FeatureCollection.fromFeatures(features)) }
        }
    }

    /**
     * Updates arriving before initialization are dropped, not queued. The next update after setup
     * redraws the whole set.
     */
    override fun onBeaconsUpdated(beacons: List<Beacon>) {
        if (!isInitialized()) return
        executeAsync {
            // Features are built first and then replaced by an empty list when the
            // show-detected-beacons setting is off, which hides the overlay.
            val features = convert(
                beacons,
                ResourceUtils.getColorString(
                    context,
                    R.color.detected_beacon_color
                )
            ).takeIf {
                PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_detected_beacons)
            } ?: emptyList()
            post {
                updateSource(
                    DETECTED_BEACON_SOURCE,
                    FeatureCollection.fromFeatures(features)
                )
            }
        }
    }

    /**
     * BeaconLocation fixes go to the beacon overlays, and any other Location is treated as GPS, so
     * each kind keeps its own source.
     */
    override fun onLocationUpdated(location: Location) {
        if (location is BeaconLocation) {
            updateBeaconLocation(location)
        } else {
            updateGpsLocation(location)
        }
    }

    private fun updateBeaconLocation(beaconLocation: BeaconLocation) {
        executeAsync {
            // Logs the beacon fix next to the repository's current location so the two positions
            // can be compared in debug output.
            gmLogDebug {
                val repoLocation = locationRepository.location
                "beacon location ${beaconLocation.latLng}(${beaconLocation.level}) | location repo: ${repoLocation?.latLng}"
            }

            // The label is only the level. It is null when the fix has no level or when the
            // show-level setting is off, and then the point has no text.
            val feature = convert(
                beaconLocation.latLng,
                ResourceUtils.getColorString(
                    context,
                    R.color.beacon_location_color
                ),
                beaconLocation.level?.toString()?.takeIf {
                    PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_level)
                }
            )
            // These are the beacons the fix was computed from. They are drawn in
            // FILTERED_BEACON_SOURCE, apart from all detected beacons.
            val beaconList = beaconLocation.beacons
            val beaconFeatures = convert(
                beaconList,
                ResourceUtils.getColorString(
                    context,
                    R.color.filtered_beacon_color
                )
            ).takeIf {
                PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_used_beacons)
            } ?: emptyList()
            // Both sources are written in one posted block, so the position and its beacons change
            // together.
            post {
                updateSource(
                    BEACON_BASED_LOCATION_SOURCE,
                    FeatureCollection.fromFeature(feature)
                )
                updateSource(
                    FILTERED_BEACON_SOURCE,
                    FeatureCollection.fromFeatures(beaconFeatures)
                )
            }
        }
    }

    private fun updateGpsLocation(
        location: Location
    ) {
        // Unlike the other updates, the feature is built inside post without executeAsync. It
        // never gets a label.
        post {
            val feature = convert(
                location.latLng,
                ResourceUtils.getColorString(
                    context,
                    R.color.gps_location_color
                )
            )
            updateSource(
                GPS_LOCATION_SOURCE,
                FeatureCollection.fromFeature(feature)
            )
        }
    }

    /**
     * Unlike drawBeaconInfo, this path passes distance, so detected and used beacons can show a
     * distance part.
     */
    private fun convert(beacons: List<Beacon>, color: String): List<Feature> {
        return beacons.map { beacon ->
            convert(
                beacon.latLng,
                color,
                createLabel(beacon.composedId, beacon.distance, beacon.level, beacon.txPower, beacon.rssi)
            )
        }
    }

    /**
     * Joins the debug values enabled in the settings to a label like "[a, b]",
     * or returns null if none is shown.
     */
    private fun createLabel(
        composeId: String,
        distance: Length? = null,
        level: Int,
        txPower: Int? = null,
        rssi: Float? = null,
    ): String? {
        // Parts are added in a fixed order: id, level, distance, txPower, rssi. A part is null
        // when its setting is off or when its value is null.
        val labels: MutableList<String?> = mutableListOf()
        labels.add(
            if (
                PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_major_minor)
            ) {
                composeId
            } else {
                null
            }
        )
        labels.add(
            if (
                PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_level)
            ) {
                level.toString()
            } else {
                null
            }
        )
        labels.add(
            if (
                PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_distance)
            ) {
                // Rounds to whole meters: 3.6 m gives "4m".
                distance?.let { "${distance.inMeters().roundToInt()}m" }
            } else {
                null
            }
        )
        labels.add(
            if (
                PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_txpower)
            ) {
                txPower?.toString()
            } else {
                null
            }
        )
        labels.add(
            if (
                PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_show_rssi)
            ) {
                rssi?.roundToInt()?.toString()
            } else {
                null
            }
        )
        // Example with only distance and rssi enabled, distance 3.6 m and rssi -71.4: "[4m, -71]".
        // With every part null the joined text is empty, and the method returns null.
        val labelText = labels.filterNotNull().joinToString(separator = ", ")
        val label: String? = if (labelText.isEmpty()) {
            null
        } else {
            "[$labelText]"
        }
        return label
    }

    private fun convert(
        latLng: LatLng,
        color: String,
        text: String? = null
    ): Feature {
        // GeoJSON points take longitude first, so the LatLng order is swapped here.
        return Feature
            .fromGeometry(
                Point.fromLngLat(
                    latLng.longitude,
                    latLng.latitude
                )
            )
            .also {
                // The circle and text layers read their color from this property through
                // Expression.get("color").
                it.addStringProperty(
                    "color",
                    color
                )
                it.addStringProperty(
                    "strokeColor",
                    color
                )
                // The text property is added only for non-null labels, so unlabeled points carry
                // no text.
                if (text != null) it.addStringProperty(
                    "text",
                    text
                )
            }
    }
}
