/*
 * Hides a fixed list of style layers while navigation is active and shows them otherwise. Every
 * trigger (map ready, style loaded, navigation started or stopped) ignores its own arguments and
 * reads the current state from NavigationSdk through showLayers, so all paths reach the same
 * result. Nothing happens unless the provider's map view is a MapboxMapView whose map has a style.
 */
package net.ixdavel.pellatia.map

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.map.infrastructure.MapViewProvider
import net.ixdavel.pellatia.map.infrastructure.OnMapReadyListener
import net.ixdavel.pellatia.mapbox.MapboxMapView

class NavigationStateLayerVisibilityHandler(
    private val navigationSdk: NavigationSdk,
    private val mapViewProvider: MapViewProvider,
) : OnMapReadyListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    private val showLayers: Boolean
        get() = !navigationSdk.navigationActive

    private val mapboxMapView: MapboxMapView?
        get() = mapViewProvider.mapView as? MapboxMapView

    private val style: Style?
        get() = mapboxMapView?.mapboxMap?.style

    override fun onMapReady() {
        setLayerVisibility(showLayers)

        // A newly loaded style brings its own layers, so visibility is applied again each time a
        // style finishes loading. Without this, the setting would not carry over to a new style.
        mapboxMapView?.addOnDidFinishLoadingStyleListener {
            setLayerVisibility(showLayers)
        }
    }

    override fun onNavigationStarted(routable: Routable) {
        setLayerVisibility(showLayers)
    }

    override fun onNavigationStopped() {
        setLayerVisibility(showLayers)
    }

    private fun setLayerVisibility(visible: Boolean) {
        style?.let {
            LAYER_IDS.forEach { layerId ->
                val layer = it.getLayer(layerId)
                // Layer ids missing from the current style are skipped. For example, while
                // navigation is active showLayers is false, so every layer that is found gets
                // visibility none.
                layer?.setProperties(PropertyFactory.visibility(if (visible) "visible" else "none"))
            }
        }
    }

    companion object {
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
}
