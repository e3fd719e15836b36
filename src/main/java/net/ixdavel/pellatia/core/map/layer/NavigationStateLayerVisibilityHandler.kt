/*
 * Hides a fixed list of Mapbox style layers while navigation is active and shows them again
 * otherwise. Every trigger, whether map ready, each finished style load, navigation start or
 * navigation stop, reads the SDK's current navigationActive flag instead of the event itself, then
 * sets the visibility property of each listed layer.
 */
package net.ixdavel.pellatia.core.map.layer

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView

/**
 * Will hide layers by set visibilities to "none" if navigation is active.
 * Otherwise, it will show layers if navigation is inactive.
 */
class NavigationStateLayerVisibilityHandler(
    private val navigationSdk: NavigationSdk,
    private val mapViewProvider: MapViewProvider
) : OnMapReadyListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {
    companion object {
        /**
         * Ids are looked up exactly as written in the current style.
         */
        private val LAYER_IDS = listOf(
            "poi-scalerank1",
            "poi-scalerank2",
            "poi-scalerank3",
            "poi-parks-scalerank1",
            "poi-parks-scalerank2",
            "poi-parks-scalerank3",
            "road-path",
            "road-path-bg",
            "road-label-small",
            "bridge-path",
            "bridge-path-bg",
            "waterway-label",
        )
    }

    /**
     * For example, navigationActive true gives false here, which makes the listed layers
     * Property.NONE.
     */
    private val showLayers: Boolean
        get() = !navigationSdk.navigationActive

    private val mapboxMapView: MapboxMapView?
        get() = mapViewProvider.mapView as? MapboxMapView

    private val style: Style?
        get() = mapboxMapView?.getMapboxMap()?.style

    override fun onMapReady() {
        setLayerVisibility(showLayers)

        // A newly loaded style brings its own layers, so the current state is reapplied after each
        // load; with a non-Mapbox map view, no listener is registered.
        mapboxMapView?.addOnDidFinishLoadingStyleListener { setLayerVisibility(showLayers) }
    }

    override fun onNavigationStarted(routable: Routable) {
        setLayerVisibility(showLayers)
    }

    override fun onNavigationStopped() {
        setLayerVisibility(showLayers)
    }

    private fun setLayerVisibility(visible: Boolean) {
        // With no Mapbox map view, no map or no loaded style yet, nothing changes until the next
        // trigger.
        val style = style
        if (style != null) {
            for (id in LAYER_IDS) {
                val layer = style.getLayer(id)
                // Ids the current style lacks are skipped without error.
                if (layer != null) {
                    layer.setProperties(
                        PropertyFactory.visibility(
                            if (visible) Property.VISIBLE else Property.NONE
                        )
                    )
                }
            }
        }
    }
}
