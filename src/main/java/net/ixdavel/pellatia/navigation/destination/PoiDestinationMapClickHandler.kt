/*
 * Turns a map tap into a destination preview when the tap hits a point of interest. The tapped
 * coordinate is projected to a screen point. Rendered features are then queried only in style
 * layers whose id contains "poi_". A Routable built from the first hit goes to PreviewHandler. The
 * method returns true only when a preview was shown. It returns false when there is no Mapbox map,
 * no feature, or no coordinate for the feature.
 */
package net.ixdavel.pellatia.navigation.destination

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.util.Locale
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.extensions.createWithFormattedLabel
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider
import net.ixdavel.pellatia.core.map.infrastructure.OnMapClickListener
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler

class PoiDestinationMapClickHandler(
    private val mapViewProvider: MapViewProvider,
    private val previewHandler: PreviewHandler
) : OnMapClickListener {

    /**
     * This is null when the current map view is not a MapboxMapView or has no map yet.
     */
    private val mapboxMap: MapboxMap?
        get() {
            val mapView = mapViewProvider.mapView as? MapboxMapView
            return mapView?.mapboxMap
        }

    override fun onMapClick(latLng: LatLng): Boolean {
        return mapboxMap?.let { mapboxMap ->
            val projection = mapboxMap.projection
            val screenPoint = projection.toScreenLocation(MapboxEntityConverter.convert(latLng))
            val features = mapboxMap.queryRenderedFeatures(screenPoint, *layersIds.toTypedArray())
            if (features.isNotEmpty()) {
                // Only the first feature the query returns is used.
                val feature = features[0]
                getRoutable(feature)?.let { destination ->
                    previewHandler.showPreview(destination)
                    // This is a non-local return from onMapClick that skips the outer let chain.
                    return true
                } ?: false
            } else false
        } ?: false
    }

    /**
     * This returns null when the feature has no coordinate. A missing or empty name falls back to
     * a label formatted from the coordinate.
     */
    private fun getRoutable(feature: Feature): Routable? {
        return MapboxEntityConverter.convertToLatLng(feature)?.let { latLng ->
            extractName(feature)?.takeIf { it.isNotEmpty() }?.let { name ->
                RoutableFactory.create(latLng, name)
            } ?: RoutableFactory.createWithFormattedLabel(latLng)
        }
    }

    private fun extractName(feature: Feature): String? {
        // For example, with the device language "de" this reads "name_de" first and falls back to
        // "name" when that property is absent.
        return feature.getStringProperty("name_${Locale.getDefault().language}")
            ?: feature.getStringProperty("name")
    }

    /**
     * The list is rebuilt from the current style on every access. It is empty when there is no
     * map, style or layer list.
     */
    private val layersIds: List<String>
        get() = mapboxMap?.style?.layers?.filter {
            it.id.contains("poi_") // only layers whose id contains "poi_" are queried
        }?.map { filteredLayer ->
            filteredLayer.id
        } ?: emptyList()
}
