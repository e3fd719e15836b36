/*
 * Draws event parking areas as symbol markers on a Mapbox map, and shows selected areas with a
 * larger icon that depends on the theme. addImages registers both icon bitmaps, and initSources
 * creates the source. initLayers builds a symbol layer on that source, and its style expressions
 * read each feature's isSelected flag. updateParkingAreas then swaps in a new feature set. The
 * image and source ids used by the layer must match the ones registered by the other two methods.
 */
package net.ixdavel.pellatia.feature.events.ui.map.layer

import android.graphics.Bitmap
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.expressions.Expression.coalesce
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.switchCase
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOpacity
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.R

/**
 * referenceLayerId goes to the base class, and initLayers later uses it to place this layer below
 * that layer.
 */
class EventParkingAreaLayer(private val layerFactory: LayerFactory,
                            private val appThemeProvider: AppThemeProvider,
                            referenceLayerId: String) :
    MapboxLayer(referenceLayerId) {

    /**
     * The source, layer and image ids link the registration methods to the style expressions.
     * Renaming one without the others leaves the expressions pointing at ids that were never
     * registered.
     */
    private companion object {
        const val EVENT_PARKING_AREA_SOURCE = "event-parking-selection-source"
        const val EVENT_PARKING_AREA_LAYER = "event-parking-selection-layer"
        const val EVENT_PARKING_AREA_ICON = "event-parking-area-icon"
        const val EVENT_PARKING_AREA_SELECTED_ICON = "event-parking-area-selected-icon"
        const val PARKING_AREA_ID = "parkingAreaId"
        const val IS_SELECTED = "isSelected"

        const val TEXT_OPACITY_MIN_ZOOM_VALUE = 0.8
        /**
         * A selected marker is drawn at 1.3 times the size of an unselected one.
         */
        const val UNSELECTED_SCALE = 1.0
        const val SELECTED_SCALE = 1.3
        /**
         * This value is both the layer's minimum zoom, passed to createSymbolLayer, and the first
         * text opacity stop.
         */
        const val MIN_ZOOM_LEVEL = 8f
        const val MAX_ZOOM_LEVEL = 17
    }

    override fun addImages() {
        addImage(EVENT_PARKING_AREA_ICON, getUnselectedParkingAreaBitmap())
        addImage(EVENT_PARKING_AREA_SELECTED_ICON, getSelectedParkingAreaBitmap())
    }

    override fun initLayers() {
        val parkingAreaLayer = layerFactory.createSymbolLayer(EVENT_PARKING_AREA_LAYER,
            EVENT_PARKING_AREA_SOURCE,
            MIN_ZOOM_LEVEL)

        // A feature without an isSelected property counts as false, so it gets the unselected icon
        // at scale 1.0.
        val isSelectedExpression = coalesce(get(IS_SELECTED), literal(false))
        val iconImageExpression = switchCase(
            eq(isSelectedExpression, literal(true)),
            literal(EVENT_PARKING_AREA_SELECTED_ICON),
            literal(EVENT_PARKING_AREA_ICON)
        )
        val iconSizeExpression = switchCase(
            eq(isSelectedExpression, literal(true)),
            literal(SELECTED_SCALE),
            literal(UNSELECTED_SCALE)
        )
        // Allowing overlap keeps every parking marker drawn even when it collides with other
        // symbols. Ignoring placement stops the markers from hiding those symbols.
        val iconAllowOverlap = true
        val iconIgnorePlacement = true

        parkingAreaLayer.setProperties(
            iconImage(iconImageExpression),
            iconSize(iconSizeExpression),
            PropertyFactory.iconAllowOverlap(iconAllowOverlap),
            PropertyFactory.iconIgnorePlacement(iconIgnorePlacement),
            textColor(getTextColor()),
            textOpacity(
                interpolate(
                    linear(), zoom(),
                    stop(MIN_ZOOM_LEVEL, 0),
                    stop(MIN_ZOOM_LEVEL + 1, TEXT_OPACITY_MIN_ZOOM_VALUE),
                    stop(MAX_ZOOM_LEVEL, 1)
                )
            )
        )

        // Inserting below referenceLayerId keeps the parking markers underneath that layer in draw
        // order.
        addLayerBelow(parkingAreaLayer, referenceLayerId)
    }

    override fun initSources() {
        addSource(EVENT_PARKING_AREA_SOURCE)
    }

    /**
     * Updates the parking areas stored in the map source. The previously saved parking areas are
     * replaced. If an empty list is passed all layer features are removed.
     */
    fun updateParkingAreas(
        parkingAreas: List<Event.ParkingArea>,
        selectedIds : List<String>
    ) {
        // Callers must pass the full selection on every call. An area left out of selectedIds goes
        // back to the unselected icon on the next update.
        updateSource(EVENT_PARKING_AREA_SOURCE, createFeatureCollection(parkingAreas, selectedIds))
    }

    /**
     * The color is set as a fixed value when the layer is built, so a later theme change shows
     * only after initLayers runs again. The !! throws if the lookup returns null.
     */
    private fun getTextColor(): String =
        if (appThemeProvider.isDarkThemeActive()) {
            ResourceUtils.getColorString(context, R.color.event_map_icon_text_night)!!
        } else {
            ResourceUtils.getColorString(context, R.color.event_map_icon_text)!!
        }

    private fun getUnselectedParkingAreaBitmap(): Bitmap =
        ResourceUtils.getBitmapFromDrawableResource(
            context,
            R.drawable.ic_marker_event_parking
        )

    /**
     * Only the selected icon varies with the theme, and the theme is read at the moment addImages
     * runs.
     */
    private fun getSelectedParkingAreaBitmap(): Bitmap =
        if (appThemeProvider.isDarkThemeActive()) {
            ResourceUtils.getBitmapFromDrawableResource(
                context,
                R.drawable.ic_marker_event_parking_selected_dark
            )!!
        } else {
            ResourceUtils.getBitmapFromDrawableResource(
                context,
                R.drawable.ic_marker_event_parking_selected_light
            )!!
        }

    /**
     * Each parking area becomes one point feature with three properties: its display name under
     * "text", its id, and isSelected. isSelected is true when the area's id appears in
     * selectedIds. An empty selectedIds marks every area unselected, and duplicate ids in it have
     * no extra effect.
     */
    private fun createFeatureCollection(
        parkingAreas: Collection<Event.ParkingArea>,
        selectedIds: List<String>
    ): FeatureCollection {
        return FeatureCollection
            .fromFeatures(parkingAreas.map {
                val feature = MapboxEntityConverter.convertToFeature(it.latLng)
                feature.addStringProperty(
                    "text",
                    it.displayName
                )
                feature.addStringProperty(PARKING_AREA_ID, it.id)
                feature.addBooleanProperty(IS_SELECTED, selectedIds.any { selectedId ->  selectedId == it.id})
                return@map feature
            })
    }
}
