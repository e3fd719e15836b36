/*
 * Draws a route preview line and a destination marker on a Mapbox style for the car map.
 * initSources creates two empty GeoJSON sources, and initLayers adds two line layers that share
 * the route source plus one symbol layer on the marker source. drawRoutePreview fills both
 * sources: route features come from a job run on the injected executor, while the marker
 * collection is built at once, and the results are written into the style on the main thread.
 * clearAll cancels any pending route job and empties both sources.
 */
package net.ixdavel.androidauto.map.layer

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import net.ixdavel.androidauto.R
import net.ixdavel.androidauto.map.layer.feature.route.PreferenceBasedRouteFeatureCreator
import net.ixdavel.androidauto.map.layer.feature.route.RouteFeatureCreationJob
import net.ixdavel.androidauto.preview.PreviewScreenViewModel
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import java.util.concurrent.Executor

class RoutePreviewLayer(
    private val executor: Executor,
    private val detachStateProvider: RouteDetachStateProvider,
) : MapLayer() {
    /**
     * Set by processRoute each time a preview is drawn, and cancelled and reset to null by
     * clearAll.
     */
    private var routeFeatureCreationJob: RouteFeatureCreationJob? = null

    companion object {
        private const val ICON = "icon"
        private const val MIN_ZOOM_LEVEL = 3.0
        private const val PREVIEW_ROUTE_SOURCE = "car-preview-route-polygon-source"
        private const val PREVIEW_ROUTE_LAYER = "car-preview-route-layer"
        private const val PREVIEW_ROUTE_OUTLINE_LAYER = "car-preview-route-outline-layer"
        private const val PREVIEW_MARKER_SOURCE = "car-preview-destination-marker-source"
        private const val PREVIEW_MARKER_LAYER = "car-preview-destination-marker-layer"
    }

    /**
     * Does nothing here; the destination bitmap is registered separately through addImage.
     */
    override fun addImages() {}

    override fun initLayers(style: Style) {
        initRouteLayer(style)
        initDestinationLayers(style)
    }

    private fun initRouteLayer(style: Style) {
        val previewRouteLayer =
            lineLayer(layerId = PREVIEW_ROUTE_LAYER, sourceId = PREVIEW_ROUTE_SOURCE) {
                // Width grows linearly with zoom through the stops 1→1, 16→11 and 20→25, so at
                // zoom 8.5, halfway from 1 to 16, the width is 1 + 0.5 × 10 = 6.
                lineWidth(
                    Expression.interpolate {
                        linear()
                        zoom()
                        stop {
                            literal(1.0)
                            literal(1.0)
                        }
                        stop {
                            literal(16.0)
                            literal(11.0)
                        }
                        stop {
                            literal(20.0)
                            literal(25.0)
                        }
                    },
                )
                lineCap(LineCap.ROUND)
                lineJoin(LineJoin.ROUND)
                // Each feature supplies its own colour in a "fill-color" property, so the feature
                // creator must set it.
                lineColor(Expression.get { literal("fill-color") })
            }

        val previewRouteOutlineLayer =
            lineLayer(layerId = PREVIEW_ROUTE_OUTLINE_LAYER, sourceId = PREVIEW_ROUTE_SOURCE) {
                lineCap(LineCap.ROUND)
                // Each stop is 4 wider than the route layer's stop at the same zoom (5 vs 1, 15 vs
                // 11, 29 vs 25), so about 2 of outline shows on each side of the fill.
                lineWidth(
                    Expression.interpolate {
                        linear()
                        zoom()
                        stop {
                            literal(1.0)
                            literal(5.0)
                        }
                        stop {
                            literal(16.0)
                            literal(15.0)
                        }
                        stop {
                            literal(20.0)
                            literal(29.0)
                        }
                    },
                )
                lineJoin(LineJoin.ROUND)
                lineColor(Expression.get { literal("outline-color") })
            }

        // The route layer goes below "location-navigation-layer" first, because the outline is
        // then anchored directly below it. The outline draws underneath the fill, and both stay
        // under the location layer.
        style.addLayerBelow(previewRouteLayer, "location-navigation-layer")
        style.addLayerBelow(previewRouteOutlineLayer, PREVIEW_ROUTE_LAYER)
    }

    private fun initDestinationLayers(style: Style) {
        val destinationLayer =
            symbolLayer(layerId = PREVIEW_MARKER_LAYER, sourceId = PREVIEW_MARKER_SOURCE) {
                // The marker is not drawn below zoom 3.
                minZoom(MIN_ZOOM_LEVEL)
                // Together with the next line, this draws the marker even when it collides with
                // other symbols.
                iconAllowOverlap(true)
                iconIgnorePlacement(true)
                iconImage(Expression.get { literal(ICON) })
                iconAnchor(IconAnchor.BOTTOM)
                // The scale runs from 0.8 at zoom 5 to 1.3 at zoom 16, so zoom 10.5 gives 0.8 +
                // 0.5 × 0.5 = 1.05.
                iconSize(
                    Expression.interpolate {
                        linear()
                        zoom()
                        stop {
                            literal(5)
                            literal(0.8)
                        }
                        stop {
                            literal(16)
                            literal(1.3)
                        }
                    },
                )
                // Fades the marker in from invisible at zoom 3 to opaque at zoom 4, so it does not
                // pop in at the minZoom cutoff.
                iconOpacity(
                    Expression.interpolate {
                        linear()
                        zoom()
                        stop {
                            literal(3.0)
                            literal(0)
                        }
                        stop {
                            literal(4.0)
                            literal(1)
                        }
                    },
                )
            }

        style.addLayer(destinationLayer)
    }

    override fun initSources(style: Style) {
        addSource(style, PREVIEW_ROUTE_SOURCE)
        addSource(style, PREVIEW_MARKER_SOURCE)
    }

    /**
     * The source starts with no data and is filled later through updateSource.
     */
    private fun addSource(
        style: Style,
        sourceId: String,
    ) {
        val source = geoJsonSource(sourceId)
        style.addSource(source)
    }

    /**
     * Registers the bitmap under the same name that createMarkerFeatureCollection writes into the
     * ICON property, which the symbol layer reads as its image.
     */
    fun addImage(style: Style) {
        val bitmap =
            ResourceUtils.getBitmapFromDrawableResource(carContext, R.drawable.ic_destination)
        style.addImage("destination_marker_icon", bitmap)
    }

    /**
     * The marker is set immediately, while the route arrives later from the executor, so the
     * marker can appear before the line.
     */
    fun drawRoutePreview(preview: PreviewScreenViewModel.UiState.Ready) {
        val route = preview.route
        processRoute(route)
        processDestination(route.destination)
    }

    private fun processRoute(route: Route) {
        // With no carContext no job is started and the route source keeps its previous data,
        // though the marker is still updated.
        carContext?.let { context ->
            val routeFeatureCreator =
                PreferenceBasedRouteFeatureCreator(context, detachStateProvider)
            val routeFeatureCollectionCreationJob =
                RouteFeatureCreationJob(
                    route,
                    routeFeatureCreator,
                    object : RouteFeatureCreationJob.RouteCreationJobListener {
                        override fun onSuccess(featureCollection: FeatureCollection) {
                            // updateSource posts its write to the main thread itself, so this
                            // callback does not need to.
                            updateSource(PREVIEW_ROUTE_SOURCE, featureCollection)
                        }

                        override fun onFailure(exception: Exception) {
                            // On failure the whole preview, marker included, is cleared on the
                            // main thread.
                            MainThread.execute { clearAll() }
                        }
                    },
                )

            routeFeatureCreationJob = routeFeatureCollectionCreationJob

            executor.execute(routeFeatureCollectionCreationJob)
        }
    }

    private fun processDestination(destination: Routable) {
        val destinationMarkerCollection = createMarkerFeatureCollection(destination)
        updateSource(PREVIEW_MARKER_SOURCE, destinationMarkerCollection)
    }

    private fun createMarkerFeatureCollection(destination: Routable): FeatureCollection {
        // GeoJSON points take longitude first, then latitude.
        val markerPoint = Point.fromLngLat(destination.latLng.longitude, destination.latLng.latitude)
        val marker = Feature.fromGeometry(markerPoint)
        marker.addStringProperty(ICON, "destination_marker_icon")
        return FeatureCollection.fromFeature(marker)
    }

    private fun updateSource(
        sourceId: String,
        featureCollection: FeatureCollection,
    ) {
        // Style access is posted to the main thread. If no source has this ID, the update is
        // skipped.
        MainThread.execute {
            mapboxMap?.getStyle { style ->
                val source = style.getSource(sourceId)
                (source as GeoJsonSource?)?.featureCollection(featureCollection)
            }
        }
    }

    override fun clearAll() {
        // Cancels the pending route job, if there is one.
        routeFeatureCreationJob?.let { it.cancel() }
        routeFeatureCreationJob = null
        clearSource(PREVIEW_ROUTE_SOURCE)
        clearSource(PREVIEW_MARKER_SOURCE)
    }

    /**
     * Unlike updateSource, this runs on the calling thread. It sets an empty collection rather
     * than removing the source, so the layers keep their source and a later draw can refill it.
     */
    private fun clearSource(sourceId: String) {
        mapboxMap?.getStyle { style ->
            val destinationRouteSource = style.getSource(sourceId)
            (destinationRouteSource as GeoJsonSource?)?.featureCollection(
                FeatureCollection.fromFeatures(arrayOf()),
            )
        }
    }
}
