/*
 * Shows upcoming traffic lights as centred map symbols fed from one GeoJSON source, each tagged
 * with an icon name chosen from three images registered in addImages. Redraws come from two paths:
 * the component's traffic-light callback passes the new list straight in, while location updates
 * only trigger a redraw, using the component's current upcoming lights, when the route detach
 * state has flipped. Both listeners are registered at construction, and the detach state read then
 * becomes the first baseline for the location path.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.map

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.multiplatform.trafficsignals.TrafficLightsListener
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory

class TrafficSignalAssistantLayer(
    beforeLayerId: String,
    private val trafficSignalAssistantComponent: TrafficSignalAssistantComponent,
    navigationSdk: NavigationSdk,
    private val layerFactory: LayerFactory,
    private val routeDetachStateProvider: RouteDetachStateProvider
) :
    MapboxLayer(beforeLayerId), TrafficLightsListener, LocationUpdateListener {

    /**
     * Detach state at the last redraw triggered by the location path, compared on each location
     * update so the source is only rebuilt when the state flips.
     */
    private var lastDetachedState: Boolean

    override fun initSources() {
        addSource(SOURCE_ID)
    }

    override fun addImages() {
        addImage(
            ICON_DEFAULT,
            net.ixdavel.pellatia.feature.trafficsignalssistant.R.drawable.ic_map_traffic_light
        )
        addImage(
            ICON_SMART,
            net.ixdavel.pellatia.feature.trafficsignalssistant.R.drawable.ic_map_traffic_light_smart
        )
        addImage(
            ICON_DETACHED,
            net.ixdavel.pellatia.feature.trafficsignalssistant.R.drawable.ic_map_traffic_light_detached
        )
    }

    /**
     * Icons are centred on each light's point and may overlap, so close-together lights are all
     * drawn rather than some being hidden by collision.
     */
    override fun initLayers() {
        val trafficSignalAssistantLayer = layerFactory.createSymbolLayer(LAYER_ID, SOURCE_ID)
            .withProperties(
                iconAnchor(Property.ICON_ANCHOR_CENTER),
                iconAllowOverlap(true)
            )

        this.addLayerBelow(trafficSignalAssistantLayer, referenceLayerId)
    }

    override fun onTrafficLightsUpdated(trafficLights: List<TrafficLight>) {
        updateTrafficLights(trafficLights)
    }

    /**
     * Replaces the entire source contents on each call, so an empty list clears every symbol;
     * calls before the layer is initialized are dropped, not queued.
     */
    private fun updateTrafficLights(trafficLights: List<TrafficLight>) {
        if (!isInitialized()) {
            return
        }

        val features = ArrayList<Feature>(trafficLights.size)

        for (trafficLight in trafficLights) {
            val feature = MapboxEntityConverter.convertToFeature(trafficLight.latLng)
            val icon: String
            // The detach state outranks the light type: while detached, a PREDICTABLE light still
            // gets the detached icon, and only when attached does PREDICTABLE map to the smart
            // icon and every other type to the default one.
            icon = if (routeDetachStateProvider.detached) {
                ICON_DETACHED
            } else if (trafficLight.type == TrafficLight.Type.PREDICTABLE) {
                ICON_SMART
            } else {
                ICON_DEFAULT
            }

            // The value is one of the image names added in addImages, so renaming a constant there
            // must keep the two in step.
            feature.addStringProperty("icon", icon)
            features.add(feature)
        }

        updateSource(SOURCE_ID, features)
    }

    /**
     * For example, going from attached to detached redraws once with the detached icon; further
     * updates while still detached do nothing until it switches back.
     */
    override fun onLocationUpdated(location: Location) {
        // Redraw only when the detached state has changed since the last update
        if (lastDetachedState != routeDetachStateProvider.detached) {
            lastDetachedState = routeDetachStateProvider.detached
            updateTrafficLights(trafficSignalAssistantComponent.upcomingTrafficLights)
        }
    }

    init {
        trafficSignalAssistantComponent.addTrafficLightsListener(this)
        navigationSdk.addLocationUpdateListener(this)
        // Baseline taken at construction, so the first location update redraws only if the state
        // changed after this point.
        lastDetachedState = routeDetachStateProvider.detached
    }

    companion object {

        private const val SOURCE_ID = "traffic-signal-assistant-source"
        private const val LAYER_ID = "traffic-signal-assistant-layer"

        private const val ICON_DEFAULT = "traffic-light"
        private const val ICON_SMART = "traffic-light-smart"
        private const val ICON_DETACHED = "traffic-light-detached"
    }
}
