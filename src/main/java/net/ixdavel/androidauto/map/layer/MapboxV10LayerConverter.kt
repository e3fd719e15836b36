/*
 * Rebuilds map style layers from the legacy Mapbox GL Android SDK as Mapbox Maps v10 layers, with
 * one overload each for line, symbol and circle layers. Each overload opens the v10 DSL builder
 * with the legacy layer's id and source id, then copies the zoom range, source layer, visibility
 * and filter. It then walks a fixed list of paint and layout properties. For every property a
 * legacy expression is preferred and passed on through its string form, and only when none is set
 * is the literal value converted and applied. Float literals go through the private toExactDouble
 * helper, and string enums are matched by name against the v10 enum types.
 */
package net.ixdavel.androidauto.map.layer

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Holds no state, so one instance can convert any number of layers in any order.
 */
class MapboxV10LayerConverter {

    /**
     * Returns the LineLayer built by the lineLayer DSL. A property for which the legacy layer has
     * neither an expression nor a value is never set here, so the v10 layer keeps its own default
     * for it.
     */
    fun convert(layer: com.mapbox.mapboxsdk.style.layers.LineLayer) = lineLayer(layer.id, layer.sourceId) {
        // An infinite or NaN zoom bound is skipped rather than passed on, which leaves that bound
        // unset on the v10 layer.
        if (layer.maxZoom.isFinite()) maxZoom(layer.maxZoom.toExactDouble())
        if (layer.minZoom.isFinite()) minZoom(layer.minZoom.toExactDouble())
        sourceLayer(layer.sourceLayer)
        // The legacy visibility string is upper-cased to match the enum constant name, e.g.
        // "visible" becomes VISIBLE; Enum.valueOf throws IllegalArgumentException for a string
        // with no matching constant.
        visibility(Visibility.valueOf(layer.visibility.value.uppercase()))

        layer.filter?.let { // Convert the legacy expression to a v10 expression via its string form
            filter(Expression.fromRaw(it.toString()))
        }

        // lineWidth
        layer.lineWidth.let { p ->
            var set = false
            // The set flag records whether the expression path ran. It flips once the expression
            // setter returns a non-null result, and in that case the literal fallback below is
            // skipped, so an expression takes precedence over a plain value.
            p.expression?.let {
                lineWidth(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                // Converting via toExactDouble keeps the decimal the float prints as, e.g. a width
                // of 2.5f arrives as 2.5.
                lineWidth(it.toExactDouble())
            }
        }

        // lineOffset
        layer.lineOffset.let { p ->
            var set = false
            p.expression?.let {
                lineOffset(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                lineOffset(it.toExactDouble())
            }
        }

        // lineOpacity
        layer.lineOpacity.let { p ->
            var set = false
            p.expression?.let {
                lineOpacity(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                lineOpacity(it.toExactDouble())
            }
        }

        // lineCap
        layer.lineCap.let {
            var set = false
            it.expression?.let {
                lineCap(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) it.value?.let {
                // Cap names are only upper-cased, e.g. "round" becomes ROUND; unlike the symbol
                // enums, no hyphen replacement is done here.
                lineCap(LineCap.valueOf(it.uppercase()))
            }
        }

        // lineJoin
        layer.lineJoin.let {
            var set = false
            it.expression?.let {
                lineJoin(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) it.value?.let {
                lineJoin(LineJoin.valueOf(it.uppercase()))
            }
        }

        // lineColor
        layer.lineColor.let { p ->
            var set = false
            p.expression?.let {
                lineColor(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) {
                // Both the packed color int and the string value are passed when present, int
                // first and string second, so the string call is the later of the two.
                p.colorInt?.let { lineColor(it) }
                p.value?.let { lineColor(it) }
            }
        }

        // lineDasharray
        layer.lineDasharray.let { p ->
            var set = false
            p.expression?.let {
                lineDasharray(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                // The legacy Float array is mapped element by element into a List<Double> in the
                // same order, e.g. [2f, 1.5f] becomes [2.0, 1.5].
                lineDasharray(it.map { value -> value.toExactDouble() })
            }
        }
    }

    /**
     * Applies the same expression-first scheme as the line overload to icon, symbol and text
     * properties. String enums whose names contain hyphens have them turned into underscores
     * before the valueOf lookup.
     */
    fun convert(layer: com.mapbox.mapboxsdk.style.layers.SymbolLayer) = symbolLayer(layer.id, layer.sourceId) {
        if (layer.maxZoom.isFinite()) maxZoom(layer.maxZoom.toExactDouble())
        if (layer.minZoom.isFinite()) minZoom(layer.minZoom.toExactDouble())
        sourceLayer(layer.sourceLayer)
        visibility(Visibility.valueOf(layer.visibility.value.uppercase()))

        layer.filter?.let { // Convert the legacy expression to a v10 expression via its string form
            filter(Expression.fromRaw(it.toString()))
        }

        // iconAnchor
        layer.iconAnchor.let {
            var set = false
            it.expression?.let {
                iconAnchor(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) it.value?.let {
                // Hyphenated anchor names map to underscored constants, e.g. "top-left" becomes
                // TOP_LEFT; a value matching no IconAnchor constant makes valueOf throw.
                iconAnchor(IconAnchor.valueOf(it.uppercase().replace('-', '_')))
            }
        }

        // iconPadding
        layer.iconPadding.let {
            var set = false
            it.expression?.let {
                iconPadding(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) it.value?.let {
                iconPadding(it.toExactDouble())
            }
        }

        // iconOpacity
        layer.iconOpacity.let { p ->
            var set = false
            p.expression?.let {
                iconOpacity(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                iconOpacity(it.toExactDouble())
            }
        }

        // iconImage
        layer.iconImage.let { p ->
            var set = false
            p.expression?.let {
                iconImage(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                // The image name string is passed through unchanged.
                iconImage(it)
            }
        }

        // iconSize
        layer.iconSize.let { p ->
            var set = false
            p.expression?.let {
                iconSize(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                iconSize(it.toExactDouble())
            }
        }

        // iconRotationAlignment
        layer.iconRotationAlignment.let { p ->
            var set = false
            p.expression?.let {
                iconRotationAlignment(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                iconRotationAlignment(IconRotationAlignment.valueOf(it.uppercase()))
            }
        }

        // iconIgnorePlacement
            layer.iconIgnorePlacement.let { p ->
                var set = false
                p.expression?.let {
                    iconIgnorePlacement(Expression.fromRaw(it.toString()))?.also { set = true }
                }
                // The Boolean literal is handed over directly with no conversion.
                if (!set) p.value?.let {
                    iconIgnorePlacement(it)
                }
            }

        // iconAllowOverlap
        layer.iconAllowOverlap.value?.let {
            // Only the literal value is read here; an expression on this property is not
            // converted.
            iconAllowOverlap(it)
        }

        // iconRotate
        layer.iconRotate.let { p ->
            var set = false
            p.expression?.let {
                iconRotate(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                iconRotate(it.toExactDouble())
            }
        }

        // symbolPlacement
            layer.symbolPlacement.let { p ->
                var set = false
                p.expression?.let {
                    symbolPlacement(Expression.fromRaw(it.toString()))?.also { set = true }
                }
                if (!set) p.value?.let {
                    // Placement names use the same upper-case and hyphen rule, e.g. "line-center"
                    // becomes LINE_CENTER.
                    symbolPlacement(SymbolPlacement.valueOf(it.uppercase().replace('-', '_')))
                }
            }

        // symbolSpacing
            layer.symbolSpacing.let { p ->
                var set = false
                p.expression?.let {
                    symbolSpacing(Expression.fromRaw(it.toString()))?.also { set = true }
                }
                if (!set) p.value?.let {
                    symbolSpacing(it.toExactDouble())
                }
            }

        // symbolAvoidEdges
            layer.symbolAvoidEdges.let { p ->
                var set = false
                p.expression?.let {
                    symbolAvoidEdges(Expression.fromRaw(it.toString()))?.also { set = true }
                }
                if (!set) p.value?.let {
                    symbolAvoidEdges(it)
                }
            }

        // iconAllowOverlap
        layer.iconAllowOverlap.value?.let {
            iconAllowOverlap(it)
        }

        // textAnchor
        layer.textAnchor.let {
            var set = false
            it.expression?.let {
                textAnchor(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) it.value?.let {
                // Text anchors follow the hyphen-to-underscore rule as well, e.g. "bottom-right"
                // becomes BOTTOM_RIGHT.
                textAnchor(TextAnchor.valueOf(it.uppercase().replace('-', '_')))
            }
        }

        // textField
        layer.textField.let {
            var set = false
            it.expression?.let {
                textField(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            // A literal text field is a legacy Formatted value. Only the text of its first section
            // reaches the v10 layer, so per-section styling and the text of every later section
            // are dropped.
            if (!set) it.value?.let { formatted ->
                textField(formatted.formattedSections[0].text) // Take the first formatted section only
            }
        }

        // textColor
        layer.textColor.let { p ->
            var set = false
            p.expression?.let {
                textColor(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) {
                p.colorInt?.let { textColor(it) }
                // As with line colors, colorInt is passed first and the string value after it,
                // each only when non-null.
                p.value?.let { textColor(it) }
            }
        }

        // textHaloColor
        layer.textHaloColor.let { p ->
            var set = false
            p.expression?.let {
                textHaloColor(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) {
                p.colorInt?.let { textHaloColor(it) }
                p.value?.let { textHaloColor(it) }
            }
        }

        // textFont
        layer.textFont.let { p ->
            var set = false
            p.expression?.let {
                textFont(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                // The legacy font stack array is wrapped as a list that keeps its original order,
                // which sets the fallback order of the fonts.
                textFont(it.asList())
            }
        }

        // textHaloWidth
        layer.textHaloWidth.let { p ->
            var set = false
            p.expression?.let {
                textHaloWidth(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                textHaloWidth(it.toExactDouble())
            }
        }

        // textOffset
        layer.textOffset.let { p ->
            var set = false
            p.expression?.let {
                textOffset(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                // Each offset component is converted through toExactDouble, and the array order is
                // kept.
                textOffset(it.map { value -> value.toExactDouble() })
            }
        }

        // textOpacity
        layer.textOpacity.let { p ->
            var set = false
            p.expression?.let {
                textOpacity(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                textOpacity(it.toExactDouble())
            }
        }

        // textSize
        layer.textSize.let { p ->
            var set = false
            p.expression?.let {
                textSize(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                textSize(it.toExactDouble())
            }
        }
    }

    /**
     * Follows the same steps as the other overloads, except that visibility is applied after the
     * filter. Color, opacity, pitch alignment, stroke and radius all use the expression-first
     * rule.
     */
    fun convert(layer: com.mapbox.mapboxsdk.style.layers.CircleLayer) = circleLayer(layer.id, layer.sourceId) {
        if (layer.maxZoom.isFinite()) maxZoom(layer.maxZoom.toExactDouble())
        if (layer.minZoom.isFinite()) minZoom(layer.minZoom.toExactDouble())
        sourceLayer(layer.sourceLayer)

        layer.filter?.let { // Convert the legacy expression to a v10 expression via its string form
            filter(Expression.fromRaw(it.toString()))
        }

        visibility(Visibility.valueOf(layer.visibility.value.uppercase()))
        // circleColor
        layer.circleColor.let { p ->
            var set = false
            p.expression?.let {
                circleColor(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) {
                p.colorInt?.let { circleColor(it) }
                p.value?.let { circleColor(it) }
            }
        }

        // circleOpacity
        layer.circleOpacity.let { p ->
            var set = false
            p.expression?.let {
                circleOpacity(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                circleOpacity(it.toExactDouble())
            }
        }

        // circlePitchAlignment
        layer.circlePitchAlignment.let {
            var set = false
            it.expression?.let {
                circlePitchAlignment(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) it.value?.let {
                // Pitch alignment names need only upper-casing, e.g. "viewport" becomes VIEWPORT.
                circlePitchAlignment(CirclePitchAlignment.valueOf(it.uppercase()))
            }
        }

        // circleStrokeWidth
        layer.circleStrokeWidth.let { p ->
            var set = false
            p.expression?.let {
                circleStrokeWidth(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                circleStrokeWidth(it.toExactDouble())
            }
        }

        // circleStrokeColor
        layer.circleStrokeColor.let { p ->
            var set = false
            p.expression?.let {
                circleStrokeColor(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) {
                p.colorInt?.let { circleStrokeColor(it) }
                p.value?.let { circleStrokeColor(it) }
            }
        }

        // circleStrokeOpacity
        layer.circleStrokeOpacity.let { p ->
            var set = false
            p.expression?.let {
                circleStrokeOpacity(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                circleStrokeOpacity(it.toExactDouble())
            }
        }

        // circleRadius
        layer.circleRadius.let { p ->
            var set = false
            p.expression?.let {
                circleRadius(Expression.fromRaw(it.toString()))?.also { set = true }
            }
            if (!set) p.value?.let {
                circleRadius(it.toExactDouble())
            }
        }
    }

    private fun Float.toExactDouble() = toString().toDouble()
}
