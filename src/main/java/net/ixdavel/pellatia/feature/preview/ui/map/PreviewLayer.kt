/*
 * Draws a route preview on a Mapbox map: a labelled destination marker, a driving route,
 * public-transport legs split into transit and walking lines, stop markers, and a curved dotted
 * line from the route's end to the destination. initSources, initLayers and addImages override
 * base-class hooks to register the sources, layers and icons. Each public show method clears the
 * map and then fills sources again. Route and transit geometry is built inside executeAsync and
 * written back inside post. There, the shared routeEndMarkers and itineraryStopMarkers lists are
 * merged, so whichever of drawRoute and drawTransit posts last writes both sets of points to the
 * primary marker source.
 */
package net.ixdavel.pellatia.feature.preview.ui.map

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOpacity
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.preview.data.model.PublicTransportMode
import net.ixdavel.multiplatform.preview.data.model.Transit
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.layer.RouteLayerFactory
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory
import net.ixdavel.pellatia.core.map.utils.MapUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.preview.R

/**
 * referenceLineLayerId goes to the base class and also anchors the line layers.
 * referenceSymbolLayerId anchors the destination symbol layer, so everything drawn here stacks
 * relative to those existing layers.
 */
class PreviewLayer(
    private val routeFeatureFactory: RouteFeatureFactory,
    private val layerFactory: LayerFactory,
    private val appThemeProvider: AppThemeProvider,
    private val referenceLineLayerId: String,
    private val referenceSymbolLayerId: String,
) : MapboxLayer(referenceLineLayerId) {

    /**
     * Holds the driving route's origin and destination. It is kept so that a later transit post
     * can write these points to the primary marker source again together with its own points.
     */
    private var routeEndMarkers: List<LatLng> = emptyList()
    /**
     * Holds the end points of every transit leg except the last. It is kept so that a later
     * drawRoute post can include them when it writes the primary marker source.
     */
    private var itineraryStopMarkers: List<LatLng> = emptyList()

    /**
     * Called before each multi-part preview so that markers from the previous preview are not
     * merged into the new one.
     */
    private fun resetPrimaryMarkers() {
        routeEndMarkers = emptyList()
        itineraryStopMarkers = emptyList()
    }

    override fun initSources() {
        addSource(Sources.PREVIEW_ROUTE_SOURCE)
        addSource(Sources.PUBLIC_TRANSPORT_ROUTE_SOURCE)
        addSource(Sources.PUBLIC_TRANSPORT_WALKING_SOURCE)
        addSource(Sources.SECONDARY_MARKER_SOURCE)
        addSource(Sources.PRIMARY_MARKER_SOURCE)
        addSource(Sources.ROUTE_END_TO_DESTINATION_LINE_SOURCE)
        addSource(Sources.DESTINATION_MARKER_SOURCE)
    }

    /**
     * The order matters because later layers are placed relative to earlier ones. The outline
     * layers go below their fill layers, the secondary markers above the walking layer, the
     * primary markers above the secondary ones, and the destination line above the route fill.
     * Each anchor must exist before it is used.
     */
    override fun initLayers() {
        initRouteLayer()
        initRouteOutlineLayer()
        initPublicTransportRouteLayer()
        initPublicTransportRouteOutlineLayer()
        initPublicTransportWalkingLayer()
        initStopCircleMarkerLayer()
        initItineraryStopLayer()
        initRouteEndToDestinationLineLayer()
        initDestinationMarkerLayer()
    }

    override fun addImages() {
        addImage(
            DESTINATION_MARKER_ICON,
            R.drawable.ic_destination_marker
        )

        addImage(
            "dotted-line-circle",
            R.drawable.ic_destination_line_circle
        )
    }

    /**
     * The marker fields are not reset here. This method never reads or writes them, so they only
     * matter to a later show call, which resets them itself.
     */
    fun showDestinationMarkerOnly(destination: Routable) {
        clearAll()
        drawDestinationMarker(destination)
    }

    /**
     * Needs at least one waypoint, because last() throws on an empty list. The dotted curve joins
     * the last waypoint, not the route's destination, to the destination marker. The curve and the
     * marker are drawn synchronously, while the route itself arrives later from a background task.
     */
    fun showPellatiaRoute(route: Route) {
        clearAll()
        resetPrimaryMarkers()

        drawDestinationMarker(route.destination)
        drawDestinationLine(route.waypoints.last().latLng, route.destination.latLng)
        drawRoute(route)
    }

    /**
     * drawRoute and drawTransit run concurrently, and their posts may run in either order. The
     * shared marker fields let the second post publish route ends and itinerary stops together. No
     * destination line is drawn in this mode.
     */
    fun showParkAndRide(route: Route, transit: Transit) {
        clearAll()
        resetPrimaryMarkers()

        drawDestinationMarker(route.destination)
        drawRoute(route)
        drawTransit(transit)
    }

    fun showPublicTransport(transit: Transit, destination: Routable) {
        clearAll()
        resetPrimaryMarkers()

        drawDestinationMarker(destination)
        drawTransit(transit)
    }

    private fun initRouteLayer() {
        RouteLayerFactory.createFilledRouteLayer(
            Layers.PREVIEW_ROUTE_FILL_LAYER,
            Sources.PREVIEW_ROUTE_SOURCE
        ).also {
            addLayerBelow(it, referenceLineLayerId)
        }
    }

    /**
     * The outline sits directly below the fill built from the same source, so the fill draws over
     * it and only the outline's edge shows.
     */
    private fun initRouteOutlineLayer() {
        RouteLayerFactory.createOutlinedRouteLayer(
            Layers.PREVIEW_ROUTE_OUTLINE_LAYER,
            Sources.PREVIEW_ROUTE_SOURCE
        ).also {
            addLayerBelow(it, Layers.PREVIEW_ROUTE_FILL_LAYER)
        }
    }

    private fun initPublicTransportRouteLayer() {
        RouteLayerFactory.createFilledRouteLayer(
            Layers.PUBLIC_TRANSPORT_ROUTE_FILL_LAYER,
            Sources.PUBLIC_TRANSPORT_ROUTE_SOURCE
        ).also {
            addLayerBelow(it, referenceLineLayerId)
        }
    }

    private fun initPublicTransportRouteOutlineLayer() {
        RouteLayerFactory.createOutlinedRouteLayer(
            Layers.PUBLIC_TRANSPORT_ROUTE_OUTLINE_LAYER,
            Sources.PUBLIC_TRANSPORT_ROUTE_SOURCE
        ).also {
            addLayerBelow(it, Layers.PUBLIC_TRANSPORT_ROUTE_FILL_LAYER)
        }
    }

    /**
     * Walking legs use a dotted line layer so they are told apart from the filled transit lines
     * drawn from the other source.
     */
    private fun initPublicTransportWalkingLayer() {
        RouteLayerFactory.createDottedRouteLayer(
            Layers.PUBLIC_TRANSPORT_WALKING_LAYER,
            Sources.PUBLIC_TRANSPORT_WALKING_SOURCE
        ).also {
            addLayerBelow(it, referenceLineLayerId)
        }
    }

    /**
     * Secondary markers are drawn at STOP_MARKER_SCALE. The primary layer below uses the factory's
     * default scale and sits above, so itinerary stops cover overlapping stop-over points.
     */
    private fun initStopCircleMarkerLayer() {
        RouteLayerFactory.createStopMarkerLayer(
            Layers.SECONDARY_MARKER_LAYER,
            Sources.SECONDARY_MARKER_SOURCE,
            STOP_MARKER_SCALE
        ).also {
            addLayerAbove(it, Layers.PUBLIC_TRANSPORT_WALKING_LAYER)
        }
    }

    private fun initItineraryStopLayer() {
        RouteLayerFactory.createStopMarkerLayer(
            Layers.PRIMARY_MARKER_LAYER,
            Sources.PRIMARY_MARKER_SOURCE
        ).also {
            addLayerAbove(it, Layers.SECONDARY_MARKER_LAYER)
        }
    }

    private fun initRouteEndToDestinationLineLayer() {
        RouteLayerFactory.createDottedRouteLayer(
            Layers.ROUTE_END_TO_DESTINATION_LINE_LAYER,
            Sources.ROUTE_END_TO_DESTINATION_LINE_SOURCE
        ).also {
            addLayerAbove(it, Layers.PREVIEW_ROUTE_FILL_LAYER)
        }
    }

    /**
     * The icon size scales linearly with zoom, from 0.65 at zoom 5 to 1.2 at zoom 16. For example,
     * at zoom 10.5 it is 0.925. The text colour is read from each feature's "text-color" property,
     * which drawDestinationMarker sets.
     */
    private fun initDestinationMarkerLayer() {
        layerFactory.createSymbolLayer(
            Layers.DESTINATION_MARKER_LAYER,
            Sources.DESTINATION_MARKER_SOURCE,
            DESTINATION_MARKER_MIN_ZOOM_LEVEL
        ).withProperties(
            iconAllowOverlap(true),
            textAllowOverlap(true),
            textColor(get("text-color")),
            textOpacity(1f),
            iconSize(
                interpolate(
                    linear(),
                    zoom(),
                    stop(5f, 0.65f),
                    stop(16f, 1.2f)
                )
            )
        ).also {
            addLayerBelow(it, referenceSymbolLayerId)
        }
    }

    /**
     * Point.fromLngLat takes longitude first. The label colour is chosen from the theme active at
     * draw time, so a theme change shows only after the marker is drawn again.
     */
    private fun drawDestinationMarker(destination: Routable) {
        val destinationPoint = Feature.fromGeometry(
            Point.fromLngLat(destination.latLng.longitude, destination.latLng.latitude)
        )
        val textColor = if (appThemeProvider.isDarkThemeActive) {
            ResourceUtils.getColorString(context, R.color.feature_preview_destination_map_icon_text_dark)
        } else {
            ResourceUtils.getColorString(context, R.color.feature_preview_destination_map_icon_text_light)
        }

        destinationPoint.addStringProperty("icon", DESTINATION_MARKER_ICON)
        destinationPoint.addStringProperty("text", destination.label)
        destinationPoint.addStringProperty("text-color", textColor)

        val markerGeoJson = FeatureCollection.fromFeatures(listOf(destinationPoint))
        updateSource(Sources.DESTINATION_MARKER_SOURCE, markerGeoJson)
    }

    /**
     * The feature is built in executeAsync, and the source and the marker field are changed only
     * inside post. If the factory returns null, nothing is written, and the route source and
     * primary markers keep whatever they held.
     */
    private fun drawRoute(route: Route) {
        executeAsync {
            val routeFeature = routeFeatureFactory.createPellatiaRouteFeatures(route)
            if (routeFeature != null) {
                post {
                    updateSource(Sources.PREVIEW_ROUTE_SOURCE, routeFeature)
                    routeEndMarkers = listOf(route.origin, route.destination.latLng)
                    updatePointSource(Sources.PRIMARY_MARKER_SOURCE, routeEndMarkers + itineraryStopMarkers)
                }
            }
        }
    }

    /**
     * Each leg's GeoJSON is parsed in the background. Point features collect into stopOverPoints,
     * and line features go to the walking list or the transit list by the leg's mode. For three
     * legs, itineraryStops holds the end places of the first two legs; the last leg's end is left
     * out.
     */
    private fun drawTransit(transit: Transit) {
        executeAsync {
            val routeLines = mutableListOf<Feature>();
            val walkingLines = mutableListOf<Feature>();
            val stopOverPoints = mutableListOf<LatLng>();

            val itineraryStops = transit.itinerary.legs.dropLast(1).map { it.endPlace.latLng }
            transit.itinerary.legs.forEach { leg ->
                val lineFeatures = lineFeaturesFromGeoJson(leg.serializedLegGeometry, stopOverPoints)

                when (leg.mode) {
                    PublicTransportMode.WALKING -> {
                        walkingLines.addAll(lineFeatures)
                    }
                    else -> {
                        routeLines.addAll(lineFeatures)
                    }
                }
            }

            post {
                updateSource(Sources.PUBLIC_TRANSPORT_ROUTE_SOURCE, FeatureCollection.fromFeatures(routeLines))
                updateSource(Sources.PUBLIC_TRANSPORT_WALKING_SOURCE, FeatureCollection.fromFeatures(walkingLines))
                // In park-and-ride, drawRoute also writes PRIMARY_MARKER_SOURCE from its own post
                // block; both blocks write the combined route and itinerary markers.
                updatePointSource(Sources.SECONDARY_MARKER_SOURCE, stopOverPoints)
                // This is assigned inside post, the same place drawRoute writes routeEndMarkers,
                // so both fields change only in posted blocks.
                itineraryStopMarkers = itineraryStops
                updatePointSource(Sources.PRIMARY_MARKER_SOURCE, routeEndMarkers + itineraryStopMarkers)
            }
        }
    }

    /**
     * Unlike drawRoute, this builds the curve on the calling thread and writes the source at once.
     */
    private fun drawDestinationLine(routeEndPoint: LatLng, destinationPoint: LatLng) {
        val curveFeature = FeatureCollection.fromFeature(
            Feature.fromGeometry(
            MapboxEntityConverter.toLineString(MapUtils.createBezierCurve(
                routeEndPoint,
                destinationPoint
            ))
        ))

        updateSource(Sources.ROUTE_END_TO_DESTINATION_LINE_SOURCE, curveFeature)
    }

    /**
     * Each LatLng becomes one point feature. An empty list writes an empty collection, which
     * removes every point from that source.
     */
    fun updatePointSource(sourceId: String, points: List<LatLng>) {
        FeatureCollection.fromFeatures(
            points.map { MapboxEntityConverter.convertToFeature(it) }
        ).also {
            updateSource(sourceId, it)
        }
    }

    /**
     * Point features are not returned; they are appended to the caller's list. Every other
     * geometry is returned with its properties plus fill and outline colours. If features() is
     * null, the result is empty. If parsing throws, the error is logged and an empty list
     * returned, but points appended before the failure stay in stopOverPoints.
     */
    fun lineFeaturesFromGeoJson(geoJson: String, stopOverPoints: MutableList<LatLng>): List<Feature> {
        return try {
            FeatureCollection.fromJson(geoJson).features().orEmpty().mapNotNull { leg ->
                when (val geometry = leg.geometry()) {
                    is Point -> {
                        stopOverPoints.add(LatLng(geometry.latitude(), geometry.longitude()))
                        null
                    }
                    else -> {
                        (leg.properties() ?: JsonObject()).apply {
                            addProperty("outline-color", PUBLIC_TRANSPORT_OUTLINE_COLOR)
                            addProperty("fill-color", PUBLIC_TRANSPORT_FILL_COLOR)
                        }.let { properties ->
                            Feature.fromGeometry(
                                geometry,
                                properties
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            GMLog.e(e)
            emptyList()
        }
    }

    private object Sources {
        const val PREVIEW_ROUTE_SOURCE = "preview-route-polygon-source"
        const val PUBLIC_TRANSPORT_ROUTE_SOURCE = "public-transport-route-source"
        const val PUBLIC_TRANSPORT_WALKING_SOURCE = "public-transport-walking-source"
        const val SECONDARY_MARKER_SOURCE = "secondary-marker-source"
        const val PRIMARY_MARKER_SOURCE = "primary-marker-source"
        const val ROUTE_END_TO_DESTINATION_LINE_SOURCE = "route-end-to-destination-line-source"
        const val DESTINATION_MARKER_SOURCE = "destination-marker-source"
    }

    private object Layers {
        const val PREVIEW_ROUTE_FILL_LAYER = "preview-route-fill-layer"
        const val PREVIEW_ROUTE_OUTLINE_LAYER = "preview-route-outline-layer"
        const val PUBLIC_TRANSPORT_ROUTE_FILL_LAYER = "public-transport-route-fill-layer"
        const val PUBLIC_TRANSPORT_ROUTE_OUTLINE_LAYER = "public-transport-route-outline-layer"
        const val PUBLIC_TRANSPORT_WALKING_LAYER = "public-transport-walking-layer"
        const val SECONDARY_MARKER_LAYER = "secondary-marker-layer"
        const val PRIMARY_MARKER_LAYER = "primary-marker-layer"
        const val ROUTE_END_TO_DESTINATION_LINE_LAYER = "route-end-to-destination-line-layer"
        const val DESTINATION_MARKER_LAYER = "destination-marker-layer"
    }

    /**
     * Both colours are written into each transit line feature's properties, not set on the layers.
     * A minimum zoom of 0 is passed for the destination layer.
     */
    private companion object {
        const val PUBLIC_TRANSPORT_FILL_COLOR = "#19578B"
        const val PUBLIC_TRANSPORT_OUTLINE_COLOR = "#004376"
        const val STOP_MARKER_SCALE = 0.5f
        const val DESTINATION_MARKER_ICON = "destination-marker-icon"
        const val DESTINATION_MARKER_MIN_ZOOM_LEVEL = 0f
    }
}
