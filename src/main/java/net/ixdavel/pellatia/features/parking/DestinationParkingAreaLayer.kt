/*
 * Draws the current route's parking areas as map symbols and reports taps on them. Navigation
 * state updates, and the state already present when the map becomes ready, pass the route's
 * parking-area list to updateParkingAreas, which caches it and rebuilds the GeoJSON source with an
 * icon name, text and id for each feature. A map click queries this layer, matches the hit
 * feature's id against the cached list and hands a ParkingAreaRoutable to every registered
 * listener. Stopping navigation clears both the features and the cache, which keeps them in step.
 */
package net.ixdavel.pellatia.features.parking

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route.ParkingArea
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.parking.R

class DestinationParkingAreaLayer(
    private val layerFactory: LayerFactory,
    referenceLayerId: String,
    private val navigationSdk: NavigationSdk
) : MapboxLayer(referenceLayerId), NavigationEventHandler.OnNavigationStoppedListener,
    OnNavigationStateUpdatedListener {

    private companion object {

        /**
         * These IDs tie the symbol layer created in initLayers to the source that
         * updateParkingAreas fills and to the query in onMapClick.
         */
        const val DESTINATION_PARKING_AREA_SOURCE = "route-destination-parking-area-source"
        const val DESTINATION_PARKING_AREA_LAYER = "route-destination-parking-area-layer"

        /**
         * Each feature gets this property key, and findMatchingParkingArea reads it back to find
         * the clicked area.
         */
        const val PARKING_AREA_ID = "id"

        /**
         * Icon names are a base ID plus one of these postfixes, so getIconName must build the same
         * strings that addImages registers.
         */
        const val PARKING_AREA_FREE_POSTFIX = "-free"
        const val PARKING_AREA_PAID_POSTFIX = "-paid"

        const val ICON_ID_PARKING_AREA_SURFACE = "parking-area-surface"
        const val ICON_ID_PARKING_AREA_UNDERGROUND = "parking-area-underground"

        const val PARKING_AREA_MIN_ZOOM = 10f
    }

    /**
     * Because this is a set, adding the same listener twice still notifies it only once per click.
     */
    private val onParkingAreaClickedListeners = mutableSetOf<ParkingAreaClickedListener>()

    /**
     * Holds the last list drawn. updateParkingAreas compares against it to skip redundant
     * rebuilds, and clicks search it. It is empty until a route supplies areas, and empty again
     * after clearAll.
     */
    private var parkingAreas: List<ParkingArea> = emptyList()

    fun addOnParkingAreaClickedListener(listener: ParkingAreaClickedListener) {
        onParkingAreaClickedListeners.add(listener)
    }

    override fun onMapReady() {
        super.onMapReady()

        // Draws any parking areas the current route already has instead of waiting for the next
        // state update. A null state, route or list leaves the layer as it is.
        val navigationState = navigationSdk.navigationState
        val route = navigationState?.route
        val parkingAreas = route?.parkingAreas
        if (parkingAreas != null) {
            updateParkingAreas(parkingAreas)
        }
    }

    override fun addImages() {
        // Adding Icons
        addImageResource(
            ICON_ID_PARKING_AREA_SURFACE + PARKING_AREA_FREE_POSTFIX,
            R.drawable.ic_marker_parking_area_surface_free
        )

        addImageResource(
            ICON_ID_PARKING_AREA_SURFACE + PARKING_AREA_PAID_POSTFIX,
            R.drawable.ic_marker_parking_area_surface_paid
        )

        addImage(
            ICON_ID_PARKING_AREA_UNDERGROUND + PARKING_AREA_FREE_POSTFIX,
            R.drawable.ic_marker_parking_area_underground_free
        )

        addImage(
            ICON_ID_PARKING_AREA_UNDERGROUND + PARKING_AREA_PAID_POSTFIX,
            R.drawable.ic_marker_parking_area_underground_paid
        )
    }

    override fun initLayers() {
        val layer = layerFactory.createSymbolLayer(
            DESTINATION_PARKING_AREA_LAYER,
            DESTINATION_PARKING_AREA_SOURCE,
            PARKING_AREA_MIN_ZOOM
        )

        addLayerBelow(layer, referenceLayerId)
    }

    override fun initSources() {
        addSource(DESTINATION_PARKING_AREA_SOURCE)
    }

    override fun onNavigationStopped() {
        clearAll()
    }

    override fun clearAll() {
        super.clearAll()

        // Resetting the cache matters because otherwise the same list arriving for a later route
        // would equal the cache and be skipped, leaving the cleared source empty.
        parkingAreas = emptyList()
    }

    /**
     * Unlike clearAll, a null route or null list keeps the current features. Only a non-null list,
     * even an empty one, replaces them.
     */
    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        val route = navigationState?.route
        val parkingAreas = route?.parkingAreas
        if (parkingAreas != null) {
            updateParkingAreas(parkingAreas)
        }
    }

    private fun updateParkingAreas(parkingAreas: List<ParkingArea>) {
        // List equality compares elements in order, so a repeated state update carrying an
        // unchanged list does not rebuild the source.
        if (this.parkingAreas == parkingAreas) return
        this.parkingAreas = parkingAreas

        val features = parkingAreas
            .map { parkingArea ->
                val position = parkingArea.position
                // Each feature carries the icon name, the area's name as text and the id used to
                // map a click back to this area.
                MapboxEntityConverter.convertToFeature(position)
                    .apply {
                        addStringProperty("icon", getIconName(parkingArea))
                        addStringProperty("text", parkingArea.name)
                        addStringProperty(PARKING_AREA_ID, parkingArea.id)
                    }
            }

        val featureCollection = FeatureCollection.fromFeatures(features)
        updateSource(DESTINATION_PARKING_AREA_SOURCE, featureCollection)
    }

    private fun getIconName(parkingArea: ParkingArea): String {
        // Rooftop and unknown areas share the surface icon, and multi-storey areas share the
        // underground one.
        val associatedIcon = when (parkingArea.parkingType) {
            ParkingArea.Type.SURFACE,
            ParkingArea.Type.ROOFTOP,
            ParkingArea.Type.UNKNOWN -> ICON_ID_PARKING_AREA_SURFACE
            ParkingArea.Type.MULTI_STOREY,
            ParkingArea.Type.UNDERGROUND -> ICON_ID_PARKING_AREA_UNDERGROUND
        }

        // A null liableToFee counts as free. For example, UNDERGROUND with liableToFee true gives
        // parking-area-underground-paid.
        val priceIdentifier = if (parkingArea.liableToFee == true) {
            PARKING_AREA_PAID_POSTFIX
        } else {
            PARKING_AREA_FREE_POSTFIX
        }

        return associatedIcon + priceIdentifier
    }

    override fun onMapClick(latLng: LatLng): Boolean {
        // Handle the selection of a parking area
        val mapboxMapDelegate = mapboxMapDelegate

        if (mapboxMapDelegate != null) {
            // When icons overlap, only the first feature hit on this layer is used.
            val destinationParkingAreaFeature = mapboxMapDelegate.queryFeatures(
                listOf(DESTINATION_PARKING_AREA_LAYER),
                latLng
            ).firstOrNull()

            if (destinationParkingAreaFeature != null) {
                // Get clicked parking area
                val parkingAreaRoutable =
                    findMatchingParkingArea(destinationParkingAreaFeature)

                if (parkingAreaRoutable != null) {
                    // Trigger event
                    for (listener in onParkingAreaClickedListeners) {
                        // A new ParkingAreaRoutable is built for each listener call.
                        listener.onParkingAreaClicked(
                            createParkingAreaRoutable(parkingAreaRoutable)
                        )
                    }
                }
            }
        }

        // Whether or not an area was hit, the return value comes from the base class, so this
        // method does not itself consume the click.
        return super.onMapClick(latLng)
    }

    private fun findMatchingParkingArea(feature: Feature): ParkingArea? {
        // A linear scan by id that returns the first match. It returns null if the cache no longer
        // holds the tapped id, for example after clearAll.
        for (parkingArea in parkingAreas) {
            if (parkingArea.id == feature.getStringProperty(PARKING_AREA_ID)) {
                return parkingArea
            }
        }

        return null
    }

    private fun createParkingAreaRoutable(parkingArea: ParkingArea): ParkingAreaRoutable {
        // When the area has no name, the label falls back to a localized type name. Unknown types
        // read as surface, matching getIconName.
        val label = parkingArea.name ?: run {
            val labelResource = when (parkingArea.parkingType) {
                ParkingArea.Type.SURFACE,
                ParkingArea.Type.UNKNOWN -> R.string.parking_area_type_surface
                ParkingArea.Type.ROOFTOP -> R.string.parking_area_type_rooftop
                ParkingArea.Type.MULTI_STOREY -> R.string.parking_area_type_multistorey
                ParkingArea.Type.UNDERGROUND -> R.string.parking_area_type_underground
            }

            ResourceUtils.getString(context, labelResource)
        }

        return ParkingAreaRoutable(
            parkingArea,
            label
        )
    }
}
