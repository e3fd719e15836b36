/*
 * Renders the route's fuel and charging stations as a Mapbox symbol layer and turns taps on them
 * into listener callbacks. On each repository update, every station becomes a GeoJSON feature
 * carrying its label text, id, icon key and an electric flag, and the source is replaced through
 * post. Navigation stop clears the layer the same way. Labels include a distance computed from the
 * current route progress. A tap queries the icon layer at that point, reads the id from the first
 * hit and looks the station up in the repository's current list.
 */
package net.ixdavel.pellatia.fuelstation.map

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import kotlin.math.roundToInt
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.fuelstation.R
import net.ixdavel.pellatia.fuelstation.repository.FuelStationRepository
import net.ixdavel.pellatia.fuelstation.repository.RouteMatchedFuelStation

class FuelStationLayer(
    private val layerFactory: LayerFactory,
    private val appThemeProvider: AppThemeProvider,
    private val fuelStationRepository: FuelStationRepository,
    private val measurementUnitProvider: MeasurementUnitProvider,
    private val navigationSdk: NavigationSdk,
    private val referenceLayer: String
) :
    MapboxLayer(referenceLayer),
    NavigationEventHandler.OnNavigationStoppedListener,
    FuelStationRepository.FuelStationUpdateListener {

    /**
     * Because this is a set, adding the same listener twice still yields one callback per click.
     */
    private val onFuelStationClickedListeners = mutableSetOf<OnFuelStationClickedListener>()

    private val routeProgressTracker: RouteProgressTracker
        get() = navigationSdk.routeProgressTracker

    /**
     * This is evaluated when initLayers builds the layer, so the text color matches the theme
     * active at that moment. The !! requires both color resources to resolve.
     */
    private val textColor: String
        get() = if (appThemeProvider.isDarkThemeActive()) {
            ResourceUtils.getColorString(context, R.color.fuelstation_map_icon_text_night)!!
        } else {
            ResourceUtils.getColorString(context, R.color.fuelstation_map_icon_text_day)!!
        }

    override fun addImages() {
        val fuelStationIconBitmap = ResourceUtils.getBitmapFromDrawableResource(
            context,
            R.drawable.ic_marker_fuel_station
        )
        // These image ids are the same values written into each feature's "icon" property by
        // createMarkers.
        addImage(ICON_ID_FUEL_STATION, fuelStationIconBitmap)

        val chargingStationIconBitmap = ResourceUtils.getBitmapFromDrawableResource(
            context,
            R.drawable.ic_marker_charging_station
        )
        addImage(ICON_ID_CHARGING, chargingStationIconBitmap)
    }

    override fun initLayers() {
        // The layer is built only from zoom level 9 upward (MIN_ZOOM_LEVEL).
        val fuelStationLayer = layerFactory.createSymbolLayer(
            FUEL_STATION_ICON_LAYER,
            FUEL_STATION_SOURCE,
            MIN_ZOOM_LEVEL
        )
            .withProperties(
                PropertyFactory.iconAllowOverlap(
                    Expression.switchCase(
                        Expression.eq(Expression.get(FUEL_TYPE_CHARGING_KEY), Expression.literal(true)),
                        Expression.literal(true),
                        Expression.literal(false)
                    )
                ),
                PropertyFactory.textColor(textColor)
            )

        // Insertion below the reference layer keeps that layer's symbols drawn on top of the
        // station icons.
        addLayerBelow(fuelStationLayer, referenceLayer)
    }

    override fun initSources() {
        addSource(FUEL_STATION_SOURCE)
    }

    /**
     * The name and the distance are separated by a newline, e.g. "Central\n12 km". An unnamed
     * station shows only the distance, e.g. "3 km".
     */
    private fun createFuelStationLabel(fuelStation: RouteMatchedFuelStation): String =
        "${fuelStation.fuelStation.name}${if (fuelStation.fuelStation.name.isNotEmpty()) "\n" else ""}${
            getDistance(
                fuelStation
            )
        }"

    // Distance along the route to the waypoint plus the straight line from there to the station
    private fun getDistance(fuelStation: RouteMatchedFuelStation): String {
        // The !! requires the tracker to know the waypoint. A null here throws inside
        // createMarkers, which updateFuelStationMarkers catches and logs, dropping the whole
        // update.
        val distanceToWaypoint = routeProgressTracker.getDistanceToWaypoint(fuelStation.waypoint)!!
        val distance =
            distanceToWaypoint.plus(Geodesy.pointToPointDistance(fuelStation.waypoint.latLng, fuelStation.fuelStation.position))

        // The distance is rounded to the nearest whole unit. For example, 12.6 km gives 13 and 0.4
        // km gives 0, and 0 is shown below as "<1 km".
        val distanceFormatted = when (measurementUnitProvider.getMeasurementUnit()) {
            MeasurementUnitProvider.MeasurementUnit.IMPERIAL -> {
                distance.inMiles().roundToInt()
            }
            MeasurementUnitProvider.MeasurementUnit.METRIC -> {
                distance.inKilometers().roundToInt()
            }
        }
        // The unit is fetched a second time, so both whens assume the setting does not change
        // between the two calls.
        val unit = when (measurementUnitProvider.getMeasurementUnit()) {
            MeasurementUnitProvider.MeasurementUnit.IMPERIAL -> "mi"
            MeasurementUnitProvider.MeasurementUnit.METRIC -> "km"
        }
        return if (distanceFormatted == 0) "<1 $unit" else "$distanceFormatted $unit"
    }

    override fun onUpdated(fuelStations: List<RouteMatchedFuelStation>) {
        updateFuelStationMarkers(fuelStations)
    }

    private fun updateFuelStationMarkers(fuelStations: List<RouteMatchedFuelStation>) {
        try {
            val markers = createMarkers(fuelStations)

            // Markers are built on the calling thread, while the source update itself is deferred
            // through post.
            post {
                val featureCollection = FeatureCollection.fromFeatures(markers)
                updateSource(FUEL_STATION_SOURCE, featureCollection)
            }
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
    }

    private fun createMarkers(fuelStations: List<RouteMatchedFuelStation>): List<Feature> =
        fuelStations.map {
            // The same ELECTRIC test drives both the icon choice and the boolean read by the
            // overlap expression in initLayers.
            MapboxEntityConverter.convertToFeature(it.fuelStation.position).apply {
                addStringProperty("text", createFuelStationLabel(it))
                addStringProperty(FUEL_STATION_ID, it.fuelStation.id)

                val iconRef = if (it.fuelStation.types.contains(Route.FuelStation.Type.ELECTRIC)) {
                    ICON_ID_CHARGING
                } else {
                    ICON_ID_FUEL_STATION
                }
                addStringProperty("icon", iconRef)

                addBooleanProperty(
                    FUEL_TYPE_CHARGING_KEY,
                    it.fuelStation.types.contains(Route.FuelStation.Type.ELECTRIC)
                )
            }
        }

    override fun onMapClick(latLng: LatLng): Boolean {
        mapboxMapDelegate?.let { mapboxMapDelegate ->
            val features = mapboxMapDelegate.queryFeatures(listOf(FUEL_STATION_ICON_LAYER), latLng)
            getClickedFuelStation(features)?.let { fuelStation ->
                onFuelStationClickedListeners.forEach { listener ->
                    listener.onFuelStationClicked(fuelStation)
                }
            }
        }
        // The base result is returned whether or not a station was hit, so this method does not
        // itself consume the click.
        return super.onMapClick(latLng)
    }

    private fun getClickedFuelStation(features: List<Feature>): RouteMatchedFuelStation? =
        if (features.isNotEmpty()) {
            // Only the first queried feature counts. A missing id, or an id no longer in the
            // repository's list, yields null and no callback.
            val fuelStationId =
                features.first().getStringProperty(FUEL_STATION_ID)
            fuelStationRepository.getFuelStations()
                .firstOrNull { fuelStation -> fuelStation.fuelStation.id == fuelStationId }
        } else {
            null
        }

    fun addOnFuelStationClickedListener(onFuelStationClickedListener: OnFuelStationClickedListener) {
        onFuelStationClickedListeners.add(onFuelStationClickedListener)
    }

    override fun onNavigationStopped() {
        // Clearing is posted like source updates, so it is queued behind any pending marker
        // update.
        post {
            clearAll()
        }
    }

    interface OnFuelStationClickedListener {
        fun onFuelStationClicked(fuelStation: RouteMatchedFuelStation)
    }

    private companion object {
        const val FUEL_STATION_SOURCE = "fuel-station-source"
        const val FUEL_STATION_ICON_LAYER = "fuel-station-icon-layer"
        /**
         * This key is written by createMarkers and read back by getClickedFuelStation, so both
         * must use the same value.
         */
        const val FUEL_STATION_ID = "fuel-station-id"
        /**
         * The overlap expression in initLayers compares this property to true.
         */
        const val FUEL_TYPE_CHARGING_KEY = "fuel-type-charging"
        /**
         * This is the minimum map zoom passed to the layer factory for the icon layer.
         */
        const val MIN_ZOOM_LEVEL = 9.0f
        const val ICON_ID_CHARGING = "ic-marker-charging"
        const val ICON_ID_FUEL_STATION = "ic-marker-fuel"
    }
}
