/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a symbol layer of the style. Each
 * setter keeps its value (an expression as its JSON text) under the style specification name. */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconTextFit
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextRotationAlignment

/**
 * Setters only record values under the specification names: enums as their specification strings,
 * Int colors as rgba strings from PropertyFactory, lists and Booleans as given, and Expressions as
 * the objects themselves. Nothing is checked, placed or drawn. Only the symbol properties listed
 * here exist, so ones the SDK's SymbolLayer offers, such as icon-color or text-max-width, are
 * missing.
 */
class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun minZoom(minZoom: Double): SymbolLayer = apply { this.minZoom = minZoom }

    fun maxZoom(maxZoom: Double): SymbolLayer = apply { this.maxZoom = maxZoom }

    fun sourceLayer(sourceLayer: String): SymbolLayer = apply { properties["source-layer"] = sourceLayer }

    fun filter(filter: Expression): SymbolLayer = apply { this.filter = filter }

    fun iconAnchor(iconAnchor: Expression): SymbolLayer = apply { properties["icon-anchor"] = iconAnchor }

    fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer = apply { properties["icon-anchor"] = iconAnchor.value }

    fun iconPadding(iconPadding: Expression): SymbolLayer = apply { properties["icon-padding"] = iconPadding }

    fun iconPadding(iconPadding: Double): SymbolLayer = apply { properties["icon-padding"] = iconPadding }

    fun iconOpacity(iconOpacity: Expression): SymbolLayer = apply { properties["icon-opacity"] = iconOpacity }

    fun iconOpacity(iconOpacity: Double): SymbolLayer = apply { properties["icon-opacity"] = iconOpacity }

    fun iconImage(iconImage: Expression): SymbolLayer = apply { properties["icon-image"] = iconImage }

    fun iconImage(iconImage: String): SymbolLayer = apply { properties["icon-image"] = iconImage }

    fun iconSize(iconSize: Expression): SymbolLayer = apply { properties["icon-size"] = iconSize }

    fun iconSize(iconSize: Double): SymbolLayer = apply { properties["icon-size"] = iconSize }

    fun iconRotationAlignment(iconRotationAlignment: Expression): SymbolLayer = apply { properties["icon-rotation-alignment"] = iconRotationAlignment }

    fun iconRotationAlignment(iconRotationAlignment: IconRotationAlignment): SymbolLayer = apply { properties["icon-rotation-alignment"] = iconRotationAlignment.value }

    fun iconIgnorePlacement(iconIgnorePlacement: Expression): SymbolLayer = apply { properties["icon-ignore-placement"] = iconIgnorePlacement }

    fun iconIgnorePlacement(iconIgnorePlacement: Boolean): SymbolLayer = apply { properties["icon-ignore-placement"] = iconIgnorePlacement }

    fun iconAllowOverlap(iconAllowOverlap: Expression): SymbolLayer = apply { properties["icon-allow-overlap"] = iconAllowOverlap }

    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer = apply { properties["icon-allow-overlap"] = iconAllowOverlap }

    fun iconRotate(iconRotate: Expression): SymbolLayer = apply { properties["icon-rotate"] = iconRotate }

    fun iconRotate(iconRotate: Double): SymbolLayer = apply { properties["icon-rotate"] = iconRotate }

    fun iconTextFit(iconTextFit: Expression): SymbolLayer = apply { properties["icon-text-fit"] = iconTextFit }

    fun iconTextFit(iconTextFit: IconTextFit): SymbolLayer = apply { properties["icon-text-fit"] = iconTextFit.value }

    fun iconTextFitPadding(iconTextFitPadding: Expression): SymbolLayer = apply { properties["icon-text-fit-padding"] = iconTextFitPadding }

    fun iconTextFitPadding(iconTextFitPadding: List<Double>): SymbolLayer = apply { properties["icon-text-fit-padding"] = iconTextFitPadding }

    fun symbolPlacement(symbolPlacement: Expression): SymbolLayer = apply { properties["symbol-placement"] = symbolPlacement }

    fun symbolPlacement(symbolPlacement: SymbolPlacement): SymbolLayer = apply { properties["symbol-placement"] = symbolPlacement.value }

    fun symbolSpacing(symbolSpacing: Expression): SymbolLayer = apply { properties["symbol-spacing"] = symbolSpacing }

    fun symbolSpacing(symbolSpacing: Double): SymbolLayer = apply { properties["symbol-spacing"] = symbolSpacing }

    fun symbolAvoidEdges(symbolAvoidEdges: Expression): SymbolLayer = apply { properties["symbol-avoid-edges"] = symbolAvoidEdges }

    fun symbolAvoidEdges(symbolAvoidEdges: Boolean): SymbolLayer = apply { properties["symbol-avoid-edges"] = symbolAvoidEdges }

    fun textAnchor(textAnchor: Expression): SymbolLayer = apply { properties["text-anchor"] = textAnchor }

    fun textAnchor(textAnchor: TextAnchor): SymbolLayer = apply { properties["text-anchor"] = textAnchor.value }

    fun textRotationAlignment(textRotationAlignment: Expression): SymbolLayer = apply { properties["text-rotation-alignment"] = textRotationAlignment }

    fun textRotationAlignment(textRotationAlignment: TextRotationAlignment): SymbolLayer = apply { properties["text-rotation-alignment"] = textRotationAlignment.value }

    fun textField(textField: Expression): SymbolLayer = apply { properties["text-field"] = textField }

    fun textField(textField: String): SymbolLayer = apply { properties["text-field"] = textField }

    fun textColor(textColor: Expression): SymbolLayer = apply { properties["text-color"] = textColor }

    fun textColor(textColor: Int): SymbolLayer = apply { properties["text-color"] = PropertyFactory.colorToRgbaString(textColor) }

    fun textColor(textColor: String): SymbolLayer = apply { properties["text-color"] = textColor }

    fun textHaloColor(textHaloColor: Expression): SymbolLayer = apply { properties["text-halo-color"] = textHaloColor }

    fun textHaloColor(textHaloColor: Int): SymbolLayer = apply { properties["text-halo-color"] = PropertyFactory.colorToRgbaString(textHaloColor) }

    fun textHaloColor(textHaloColor: String): SymbolLayer = apply { properties["text-halo-color"] = textHaloColor }

    fun textFont(textFont: Expression): SymbolLayer = apply { properties["text-font"] = textFont }

    fun textFont(textFont: List<String>): SymbolLayer = apply { properties["text-font"] = textFont }

    fun textHaloWidth(textHaloWidth: Expression): SymbolLayer = apply { properties["text-halo-width"] = textHaloWidth }

    fun textHaloWidth(textHaloWidth: Double): SymbolLayer = apply { properties["text-halo-width"] = textHaloWidth }

    fun textOffset(textOffset: Expression): SymbolLayer = apply { properties["text-offset"] = textOffset }

    fun textOffset(textOffset: List<Double>): SymbolLayer = apply { properties["text-offset"] = textOffset }

    fun textOpacity(textOpacity: Expression): SymbolLayer = apply { properties["text-opacity"] = textOpacity }

    fun textOpacity(textOpacity: Double): SymbolLayer = apply { properties["text-opacity"] = textOpacity }

    fun textSize(textSize: Expression): SymbolLayer = apply { properties["text-size"] = textSize }

    fun textSize(textSize: Double): SymbolLayer = apply { properties["text-size"] = textSize }
}

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
