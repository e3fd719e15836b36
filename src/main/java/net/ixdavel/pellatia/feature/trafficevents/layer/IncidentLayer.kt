/*
 * Draws traffic incidents from a vector tile source as icons and lines on a Mapbox map. The
 * incidents are split into three priority tiers, and each tier appears from its own minimum zoom;
 * a separate hidden set of focused layers shows one selected event. initSources, addImages and
 * initLayers register the source, the icon bitmaps and the layers, which all refer to each other
 * by name. A map click queries the tier icons and the wide hitbox lines, turns the first usable
 * feature into a TrafficEvent and passes it to the first listener. setSelectedTrafficEvent swaps
 * the overview layers for the focused ones filtered to that event's id, and
 * clearSelectedTrafficEvent swaps them back.
 */
package net.ixdavel.pellatia.feature.trafficevents.layer

import android.graphics.Color

import com.google.gson.Gson
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.TileSet

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.VectorSourceWrapper
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.trafficevents.R
import net.ixdavel.pellatia.feature.trafficevents.TrafficEvent

class IncidentLayer(
        private val trafficEventUrl: String,
        appThemeProvider: AppThemeProvider,
        private val layerFactory: LayerFactory,
        private val gson: Gson,
        private val referenceLineLayerId: String,
        referenceSymbolLayerId: String
) : MapboxLayer(referenceSymbolLayerId), TrafficEventLayer {

    /**
     * These are the layers shown when an event is selected, so their names must match the ids
     * built in initFocusedSymbolLayer and initFocusedLineLayers.
     */
    private val focusedLayerIds = listOf(
            "$FOCUSED_PREFIX$TRAFFIC_EVENT_REMOTE_ICON_LAYER",
            "$FOCUSED_PREFIX$OUTLINE_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER",
            "$FOCUSED_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER"
    )

    /**
     * Holds nine ids: an icon, a line and an outline layer for each priority from 0 to 2, for
     * example "outline-traffic-event-remote-line-layer-1". The hitbox layers are not in this list,
     * so selection never hides them.
     */
    private val overviewLayerIds = (0..2).flatMap { priority ->
        listOf(
                "$TRAFFIC_EVENT_REMOTE_ICON_LAYER-$priority",
                "$TRAFFIC_EVENT_REMOTE_LINE_LAYER-$priority",
                "$OUTLINE_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER-$priority"
        )
    }

    /**
     * Width grows linearly from 2 at zoom 10 to 7 at zoom 20, so it is 4.5 at zoom 15; outside
     * that range the nearest stop's value applies.
     */
    private val lineWidth = Expression.interpolate(
            Expression.linear(),
            Expression.zoom(),
            Expression.stop(10f, 2f),
            Expression.stop(20f, 7f)
    )

    /**
     * The outline is drawn under the line and is wider than it, so a border shows on each side:
     * 1.5 at zoom 10, since (5 - 2) / 2 = 1.5, and 2.5 at zoom 20.
     */
    private val outlineWidth = Expression.interpolate(
            Expression.linear(),
            Expression.zoom(),
            Expression.stop(10f, 5f),
            Expression.stop(20f, 12f)
    )

    /**
     * This is a getter, so the colour is read from context each time a layer is built, not when
     * this object is created.
     */
    private val lineColor
        get() = Expression.color(
                ResourceUtils.getColor(context, R.color.traffic_event_line)
        )

    private val outlineColor
        get() = Expression.color(
                ResourceUtils.getColor(context, R.color.traffic_event_outline)
        )

    /**
     * Icons keep size 1 up to zoom 15 and grow to 1.5 at zoom 20.
     */
    private val iconSizeExpression = Expression.interpolate(
            Expression.linear(),
            Expression.zoom(),
            Expression.stop(15f, 1f),
            Expression.stop(20f, 1.5f)
    )

    /**
     * Maps the feature's "type" property to an image name. ACCIDENT and CLOSURE give CLOSED,
     * ROADWORKS gives ROADWORKS, and any other value gives NONE. Each result must be an image name
     * registered in addImages.
     */
    private val iconImageExpression = Expression.switchCase(
            Expression.any(
                    Expression.eq(Expression.get("type"), Expression.literal("ACCIDENT")),
                    Expression.eq(Expression.get("type"), Expression.literal("CLOSURE"))
            ),
            Expression.literal(TrafficEvent.Type.CLOSED.name),
            Expression.any(
                    Expression.eq(Expression.get("type"), Expression.literal("ROADWORKS"))
            ),
            Expression.literal(
                    TrafficEvent.Type.ROADWORKS.name
            ),
            Expression.literal(
                    TrafficEvent.Type.NONE.name
            )
    )

    /**
     * Only the first entry receives click callbacks in onMapClick.
     */
    override val trafficEventLayerListeners: MutableList<TrafficEventLayer.TrafficEventLayerListener> =
            mutableListOf()

    override fun initSources() {
        val tileSet = TileSet(null, trafficEventUrl)
                .apply {
                    // Tiles are requested only for zooms 10 to 14; above 14 the map scales the
                    // zoom-14 tiles instead of fetching new ones.
                    maxZoom = 14f
                    minZoom = 10f
                }

        addSource(VectorSourceWrapper(TRAFFIC_EVENT_SOURCE, tileSet))
    }

    /**
     * Registers bitmaps under the same Type names that iconImageExpression returns.
     */
    override fun addImages() {
        addImage(
                TrafficEvent.Type.ROADWORKS.name,
                ResourceUtils.getBitmapFromDrawableResource(
                        context,
                        R.drawable.ic_traffic_event_construction
                )
        )

        addImage(
                TrafficEvent.Type.CLOSED.name,
                ResourceUtils.getBitmapFromDrawableResource(
                        context,
                        R.drawable.ic_traffic_event_blocked
                )
        )
        // ACCIDENT and NONE share this one bitmap.
        val attentionBitmap = ResourceUtils.getBitmapFromDrawableResource(
                context,
                R.drawable.ic_traffic_event_attention
        )

        addImage(
                TrafficEvent.Type.ACCIDENT.name,
                attentionBitmap
        )

        addImage(
                TrafficEvent.Type.NONE.name,
                attentionBitmap
        )
    }

    /**
     * The symbol layers must be added first, because initFocusedLineLayers places its outline
     * below the priority-0 icon layer. The tier line layers are placed relative to
     * referenceLineLayerId, so that layer must already be on the map.
     */
    override fun initLayers() {
        initSymbolLayer(0)
        initSymbolLayer(1)
        initSymbolLayer(2)
        initLineLayers(0)
        initLineLayers(1)
        initLineLayers(2)
        // The focused layers use a fixed minimum zoom of 5 instead of the priority dimens.
        initFocusedSymbolLayer(5f)
        initFocusedLineLayers(5f)
    }

    /**
     * Shows active events of exactly this priority, leaving out TRAFFIC_JAM, from the tier's
     * minimum zoom.
     */
    private fun initSymbolLayer(level: Int) = layerFactory.createSymbolLayer(
            "$TRAFFIC_EVENT_REMOTE_ICON_LAYER-$level",
            TRAFFIC_EVENT_SOURCE,
            getZoomLevelByPriority(level)
    ).apply {
        setSourceLayer(SOURCE_LAYER)
        setFilter(
                Expression.all(
                        Expression.eq(Expression.get("priority"), level),
                        Expression.eq(
                                Expression.get("state"),
                                Expression.literal("active")
                        ), Expression.neq(
                        Expression.get("type"),
                        Expression.literal("TRAFFIC_JAM")
                )
                )
        )

        setProperties(
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                PropertyFactory.iconSize(iconSizeExpression),
                PropertyFactory.iconImage(iconImageExpression)
        )

        addLayer(this)
    }

    private fun initLineLayers(level: Int) {
        // Lines start this many zoom levels after the tier's icons: 2 for priority 0, 1.5 for
        // priority 1 and 1 for priority 2.
        val offset = 2f - level * 0.5f
        val zoomLevel = getZoomLevelByPriority(level)
        val layerName = "$TRAFFIC_EVENT_REMOTE_LINE_LAYER-$level"

        // Replaces the default width and colour set by createDefaultLineLayer but keeps its
        // opacity fade-in.
        val lineLayer = createDefaultLineLayer(
                layerName,
                zoomLevel + offset
        ).withProperties(
                PropertyFactory.lineColor(lineColor),
                PropertyFactory.lineWidth(lineWidth)
        ).withFilter(
                Expression.all(
                        Expression.eq(Expression.get("priority"), level),
                        Expression.eq(
                                Expression.get("state"),
                                Expression.literal("active")
                        ),
                        Expression.neq(
                                Expression.get("type"),
                                Expression.literal("TRAFFIC_JAM")
                        )
                )
        )

        // Uses the same filter as the line, so every visible line gets its border.
        val outlineLayer = createDefaultLineLayer(
                "$OUTLINE_PREFIX$layerName",
                zoomLevel + offset
        ).withProperties(
                PropertyFactory.lineColor(outlineColor),
                PropertyFactory.lineWidth(outlineWidth)
        ).withFilter(
                Expression.all(
                        Expression.eq(Expression.get("priority"), level),
                        Expression.eq(
                                Expression.get("state"),
                                Expression.literal("active")
                        ),
                        Expression.neq(
                                Expression.get("type"),
                                Expression.literal("TRAFFIC_JAM")
                        )
                )
        )

        // Wide line placed at the bottom of the layer stack to enlarge the clickable area
        val hitboxLayer = createDefaultLineLayer(
                "$HITBOX_PREFIX$layerName",
                zoomLevel + offset
        ).withFilter(
                Expression.all(
                        Expression.eq(Expression.get("priority"), level),
                        Expression.eq(
                                Expression.get("state"),
                                Expression.literal("active")
                        ),
                        Expression.neq(
                                Expression.get("type"),
                                Expression.literal("TRAFFIC_JAM")
                        )
                )
        ).withProperties(
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineOpacity(1f),
                PropertyFactory.lineColor(Color.RED),
                PropertyFactory.lineWidth(40f),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND)
        )

        // Outline goes under the reference line layer, and the line directly above the outline, so
        // both stay beneath the route.
        addLayerBelow(outlineLayer, referenceLineLayerId)
        addLayerAbove(lineLayer, outlineLayer.id)
        addLayerAt(hitboxLayer, 0)
    }

    /**
     * Builds a line layer on the incidents source layer. Its opacity fades from 0 at minZoom to 1
     * one level later, so with minZoom 5 the line is half visible at 5.5. Its default width runs
     * from 1 at zoom 1 to 5 at zoom 16 and 12 at zoom 20; callers usually override the width and
     * colour.
     */
    private fun createDefaultLineLayer(layerName: String, minZoom: Float): LineLayer {
        val layer = LineLayer(layerName, TRAFFIC_EVENT_SOURCE)
        layer.setSourceLayer(SOURCE_LAYER)
        layer.minZoom = minZoom

        layer.withProperties(
                PropertyFactory.lineOpacity(
                        Expression.interpolate(
                                Expression.linear(),
                                Expression.zoom(),
                                Expression.stop(layer.minZoom, 0f),
                                Expression.stop(layer.minZoom + 1, 1f)
                        )
                ),
                PropertyFactory.lineWidth(
                        Expression.interpolate(
                                Expression.linear(),
                                Expression.zoom(),
                                Expression.stop(1f, 1f),
                                Expression.stop(16f, 5f),
                                Expression.stop(20f, 12f)
                        )
                ),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineColor(lineColor)
        )

        return layer
    }

    /**
     * Any priority other than 0 or 2 falls back to the priority-1 dimen; for example, 5 is shown
     * like priority 1.
     */
    private fun getZoomLevelByPriority(priority: Int): Float = ResourceUtils.getFloat(
            context,
            when (priority) {
                0 -> R.dimen.traffic_layer_priority_0_min_zoom
                2 -> R.dimen.traffic_layer_priority_2_min_zoom
                else -> R.dimen.traffic_layer_priority_1_min_zoom
            }
    )

    /**
     * Starts hidden and unfiltered; setSelectedTrafficEvent later makes it visible and restricts
     * it to one id.
     */
    private fun initFocusedSymbolLayer(minZoom: Float) {
        val layer = layerFactory.createSymbolLayer(
                "$FOCUSED_PREFIX$TRAFFIC_EVENT_REMOTE_ICON_LAYER",
                TRAFFIC_EVENT_SOURCE,
                minZoom
        ).apply {
            setSourceLayer(SOURCE_LAYER)
            setProperties(
                    PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                    PropertyFactory.iconSize(iconSizeExpression),
                    PropertyFactory.iconImage(iconImageExpression),
                    PropertyFactory.visibility(Property.NONE)
            )
        }

        addLayer(layer)
    }

    /**
     * These layers keep only the active-state filter until setSelectedTrafficEvent sets an id
     * filter on them.
     */
    private fun initFocusedLineLayers(minZoom: Float) {
        val layerName = "$FOCUSED_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER"
        val lineLayer = createDefaultLineLayer(
                layerName,
                minZoom
        ).withProperties(
                PropertyFactory.lineColor(lineColor),
                PropertyFactory.lineWidth(lineWidth),
                PropertyFactory.visibility(Property.NONE)
        ).withFilter(
                Expression.all(
                        Expression.eq(
                                Expression.get("state"),
                                Expression.literal("active")
                        )
                )
        )

        val outlineLayer = createDefaultLineLayer(
                "$FOCUSED_PREFIX$OUTLINE_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER",
                minZoom
        ).withProperties(
                PropertyFactory.lineColor(outlineColor),
                PropertyFactory.lineWidth(outlineWidth),
                PropertyFactory.visibility(Property.NONE)
        ).withFilter(
                Expression.all(
                        Expression.eq(
                                Expression.get("state"),
                                Expression.literal("active")
                        )
                )
        )

        // Requires the priority-0 icon layer to exist already, which the call order in initLayers
        // ensures. The focused line sits directly above its outline.
        addLayerBelow(outlineLayer, "$TRAFFIC_EVENT_REMOTE_ICON_LAYER-0")
        addLayerAbove(lineLayer, outlineLayer.id)
    }

    /**
     * The click is passed to super.onMapClick when there is no map delegate, no queried feature
     * converts, or no listener is registered. Otherwise the first converted event goes to the
     * first listener and the click counts as handled.
     */
    override fun onMapClick(latLng: LatLng): Boolean =
            mapboxMapDelegate
                    ?.queryFeatures(
                            listOf(
                                    "$TRAFFIC_EVENT_REMOTE_ICON_LAYER-0",
                                    "$TRAFFIC_EVENT_REMOTE_ICON_LAYER-1",
                                    "$TRAFFIC_EVENT_REMOTE_ICON_LAYER-2",
                                    "$HITBOX_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER-0",
                                    "$HITBOX_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER-1",
                                    "$HITBOX_PREFIX$TRAFFIC_EVENT_REMOTE_LINE_LAYER-2"
                            ),
                            latLng
                    )
                    ?.firstNotNullOfOrNull { it.convertToTrafficEvent() }
                    ?.let { trafficEvent ->
                        trafficEventLayerListeners.firstOrNull()?.onTrafficEventClick(trafficEvent)
                    }
                    ?.let { true }
                    ?: super.onMapClick(latLng)

    /**
     * Null for a feature without an id or a point, which then counts as no hit.
     */
    private fun Feature.convertToTrafficEvent(): TrafficEvent? {
        // roadNumbers arrives as a quoted, escaped JSON array, for example "[\"A1\",\"B2\"]".
        // Trimming the outer quotes and removing the backslashes gives ["A1","B2"], and the first
        // element, "A1", is used.
        val roadNumbersJson = getProperty("roadNumbers")
        val roadNumber = if (roadNumbersJson != null) {
            val trimmedJson = roadNumbersJson.toString()
                    .removeSuffix("\"")
                    .removePrefix("\"")
                    .replace("\\", "")
            // Any exception, including an empty array that makes first() throw, is logged and
            // yields "".
            try {
                gson.fromJson(trimmedJson, Array<String>::class.java)
                        .first()
            } catch (e: Exception) {
                GMLog.e(e)
                null
            } ?: ""
        } else {
            ""
        }
        // A point feature gives a line of that one point; any other geometry an empty line.
        val line = when (val geometry = geometry()) {
            is LineString -> geometry.coordinates().map { LatLng(it.latitude(), it.longitude()) }
            is Point -> listOf(LatLng(geometry.latitude(), geometry.longitude()))
            else -> listOf()
        }
        // If id or location is missing, the return inside the argument list leaves the function
        // with null before any TrafficEvent is built. lastUpdated is parsed at minute precision.
        return TrafficEvent(
                id = getStringProperty("id") ?: return null,
                content = getStringProperty("content") ?: "",
                segment = getStringProperty("segment") ?: "",
                roadNumber = roadNumber,
                priority = getNumberProperty("priority").toInt(),
                updatedOn = LegacyFormatUtils.convertTo(
                        getStringProperty("lastUpdated"),
                        "yyyy-MM-dd'T'HH:mm"
                ),
                line = line,
                location = line.firstOrNull() ?: return null
        )
    }

    /**
     * Does nothing when there is no map delegate. Every focused layer, including the symbol layer,
     * is limited to features whose id equals the event's id.
     */
    override fun setSelectedTrafficEvent(trafficEvent: TrafficEvent) {
        mapboxMapDelegate?.let { delegate ->
            focusedLayerIds.forEach { layerName ->
                showLayer(layerName)
                val expression = Expression.eq(Expression.literal(trafficEvent.id), Expression.get("id"))
                delegate.setFilter(
                        layerName,
                        expression
                )
            }

            overviewLayerIds.forEach { layerName ->
                hideLayer(layerName)
            }
        }
    }

    /**
     * Leaves the focused filters in place; they are hidden, and the next selection sets new ones.
     */
    override fun clearSelectedTrafficEvent() {
        focusedLayerIds.forEach { layerName ->
            hideLayer(layerName)
        }

        overviewLayerIds.forEach { layerName ->
            showLayer(layerName)
        }
    }

    /**
     * Duplicates are kept, and the order decides which listener gets clicks.
     */
    override fun addTrafficEventLayerListener(trafficEventLayerListener: TrafficEventLayer.TrafficEventLayerListener) {
        trafficEventLayerListeners.add(trafficEventLayerListener)
    }

    /**
     * Removes only the first matching entry.
     */
    override fun removeTrafficEventLayerListener(trafficEventLayerListener: TrafficEventLayer.TrafficEventLayerListener) {
        trafficEventLayerListeners.remove(trafficEventLayerListener)
    }

    /**
     * Layer ids are built by joining these parts, for example
     * "focused-outline-traffic-event-remote-line-layer" or
     * "hitbox-traffic-event-remote-line-layer-2".
     */
    companion object {
        /**
         * This is the layer inside the vector tiles that every layer here reads.
         */
        private const val SOURCE_LAYER = "incidents"

        const val FOCUSED_PREFIX = "focused-"
        private const val OUTLINE_PREFIX = "outline-"
        private const val HITBOX_PREFIX = "hitbox-"

        const val TRAFFIC_EVENT_REMOTE_ICON_LAYER = "traffic-event-remote-icon-layer"
        const val TRAFFIC_EVENT_REMOTE_LINE_LAYER = "traffic-event-remote-line-layer"
        private const val TRAFFIC_EVENT_SOURCE = "traffic-event-source"
    }
}
