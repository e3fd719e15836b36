/*
 * Converts legacy Mapbox SDK line, symbol and circle layers into equivalent v10 layer objects, so
 * that styling built with the old API can be applied to a v10 map. Each convert overload opens a
 * v10 DSL builder with the legacy layer's id and source id. It copies the zoom range, source
 * layer, visibility and filter, then walks the paint and layout properties one at a time. Each
 * property follows one pattern: a legacy expression is re-parsed from its string form into a v10
 * Expression, and otherwise the literal value is converted, with floats going through
 * toExactDouble and enum-like strings matched by name or by explicit branches. The class holds no
 * state, so the overloads can be called in any order, and an enum string with no matching v10
 * constant throws instead of being skipped.
 */
package net.ixdavel.pellatia.feature.androidauto.map.converter

import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer as CoreCircleLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer as CoreLineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer as CoreSymbolLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.CirclePitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconTextFit
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Converts a handful of legacy Mapbox layers into Mapbox v10 layers.
 * */
class MapboxV10LayerConverter {

    /**
     * Builds a v10 LineLayer with the legacy id and source id. Properties that have neither an
     * expression nor a value on the legacy layer are never set, so the v10 defaults apply to them.
     */
    fun convert(layer: LineLayer): CoreLineLayer {
        return lineLayer(layer.id, layer.sourceId) {
            // Infinite or NaN zoom bounds are skipped, leaving the v10 layer's own range in place.
            // For example, a legacy maxZoom of Float.POSITIVE_INFINITY sets nothing, while 18.5f
            // is passed on as 18.5.
            if (!layer.maxZoom.isInfinite() && !layer.maxZoom.isNaN()) {
                this.maxZoom(layer.maxZoom.toExactDouble())
            }
            if (!layer.minZoom.isInfinite() && !layer.minZoom.isNaN()) {
                this.minZoom(layer.minZoom.toExactDouble())
            }
            this.sourceLayer(layer.sourceLayer)
            // The legacy visibility value is cast to String and upper-cased to match the enum
            // name, so "visible" becomes Visibility.VISIBLE and "none" becomes Visibility.NONE. A
            // non-String value throws ClassCastException, and an unknown name throws
            // IllegalArgumentException from valueOf.
            this.visibility(Visibility.valueOf((layer.visibility.value as String).uppercase()))

            // The filter is carried over by printing the legacy expression to a string and parsing
            // that string with Expression.fromRaw, so no operator is mapped by hand. A missing
            // filter leaves the v10 layer unfiltered.
            layer.filter?.let { this.filter(Expression.fromRaw(it.toString())) }

            val lineWidthProperty = layer.lineWidth
            // The expression is converted and applied inside the condition itself. The literal
            // value below is used only when there is no expression or that setter call yields
            // null, and every property in the three converters follows this same shape.
            if (lineWidthProperty.expression == null || this.lineWidth(Expression.fromRaw(lineWidthProperty.expression.toString())) == null) {
                // The width arrives as a Float and is widened through toExactDouble, so 2.5f
                // becomes 2.5 with no float noise.
                lineWidthProperty.value?.let { this.lineWidth(it.toExactDouble()) }
            }

            val lineOffsetProperty = layer.lineOffset
            if (lineOffsetProperty.expression == null || this.lineOffset(Expression.fromRaw(lineOffsetProperty.expression.toString())) == null) {
                lineOffsetProperty.value?.let { this.lineOffset(it.toExactDouble()) }
            }

            val lineOpacityProperty = layer.lineOpacity
            if (lineOpacityProperty.expression == null || this.lineOpacity(Expression.fromRaw(lineOpacityProperty.expression.toString())) == null) {
                lineOpacityProperty.value?.let { this.lineOpacity(it.toExactDouble()) }
            }

            val lineCapProperty = layer.lineCap
            if (lineCapProperty.expression == null || this.lineCap(Expression.fromRaw(lineCapProperty.expression.toString())) == null) {
                // Cap names are matched by upper-casing the spec string, so "round" becomes
                // LineCap.ROUND; a string with no matching constant throws.
                lineCapProperty.value?.let { this.lineCap(LineCap.valueOf(it.uppercase())) }
            }

            val lineJoinProperty = layer.lineJoin
            if (lineJoinProperty.expression == null || this.lineJoin(Expression.fromRaw(lineJoinProperty.expression.toString())) == null) {
                // Join strings follow the same rule, so "bevel" becomes LineJoin.BEVEL and an
                // unknown string throws.
                lineJoinProperty.value?.let { this.lineJoin(LineJoin.valueOf(it.uppercase())) }
            }

            val lineColorProperty = layer.lineColor
            if (lineColorProperty.expression == null || this.lineColor(Expression.fromRaw(lineColorProperty.expression.toString())) == null) {
                // Both the int and the string form are applied when present. The string is set
                // second, so it is the last write for the color.
                lineColorProperty.colorInt?.let { this.lineColor(it) }
                lineColorProperty.value?.let { this.lineColor(it) }
            }

            val lineDashArrayProperty = layer.lineDasharray
            if (lineDashArrayProperty.expression == null || this.lineDasharray(Expression.fromRaw(lineDashArrayProperty.expression.toString())) == null) {
                // Each dash length is converted on its own, so [2f, 0.1f] becomes [2.0, 0.1].
                lineDashArrayProperty.value?.let { this.lineDasharray(it.map { value -> value.toExactDouble() }) }
            }
        }
    }

    /**
     * Builds a v10 SymbolLayer, copying the same common fields as the line conversion and then the
     * icon, placement and text properties. Any unmatched enum string throws
     * IllegalArgumentException and aborts the whole conversion.
     */
    fun convert(layer: SymbolLayer): CoreSymbolLayer {
        return symbolLayer(layer.id, layer.sourceId) {

            // Same zoom guard as the line conversion: non-finite bounds are left unset.
            if (!layer.maxZoom.isInfinite() && !layer.maxZoom.isNaN()) {
                this.maxZoom(layer.maxZoom.toExactDouble())
            }
            if (!layer.minZoom.isInfinite() && !layer.minZoom.isNaN()) {
                this.minZoom(layer.minZoom.toExactDouble())
            }
            this.sourceLayer(layer.sourceLayer)
            this.visibility(Visibility.valueOf((layer.visibility.value as String).uppercase()))
            layer.filter?.let { this.filter(Expression.fromRaw(it.toString())) }

            val iconAnchorProperty = layer.iconAnchor
            if (iconAnchorProperty.expression == null || this.iconAnchor(Expression.fromRaw(iconAnchorProperty.expression.toString())) == null) {
                // Anchor names use hyphens in the style strings but underscores in the enum. So
                // "top-left" is upper-cased to "TOP-LEFT", then becomes "TOP_LEFT", which maps to
                // IconAnchor.TOP_LEFT.
                iconAnchorProperty.value?.let { this.iconAnchor(IconAnchor.valueOf(it.uppercase().replace('-', '_'))) }
            }

            val iconPaddingProperty = layer.iconPadding
            if (iconPaddingProperty.expression == null || this.iconPadding(Expression.fromRaw(iconPaddingProperty.expression.toString())) == null) {
                iconPaddingProperty.value?.let { this.iconPadding(it.toExactDouble()) }
            }

            val iconOpacityProperty = layer.iconOpacity
            if (iconOpacityProperty.expression == null || this.iconOpacity(Expression.fromRaw(iconOpacityProperty.expression.toString())) == null) {
                iconOpacityProperty.value?.let { this.iconOpacity(it.toExactDouble()) }
            }

            val iconImageProperty = layer.iconImage
            if (iconImageProperty.expression == null || this.iconImage(Expression.fromRaw(iconImageProperty.expression.toString())) == null) {
                // The image name is passed through unchanged as a plain string.
                iconImageProperty.value?.let { this.iconImage(it) }
            }

            val iconSizeProperty = layer.iconSize
            if (iconSizeProperty.expression == null || this.iconSize(Expression.fromRaw(iconSizeProperty.expression.toString())) == null) {
                iconSizeProperty.value?.let { this.iconSize(it.toExactDouble()) }
            }

            val iconRotationAlignmentProperty = layer.iconRotationAlignment
            if (iconRotationAlignmentProperty.expression == null || this.iconRotationAlignment(Expression.fromRaw(iconRotationAlignmentProperty.expression.toString())) == null) {
                // This is upper-cased with no hyphen replacement, so "viewport" maps to
                // IconRotationAlignment.VIEWPORT.
                iconRotationAlignmentProperty.value?.let { this.iconRotationAlignment(IconRotationAlignment.valueOf(it.uppercase())) }
            }

            val iconIgnorePlacementProperty = layer.iconIgnorePlacement
            if (iconIgnorePlacementProperty.expression == null || this.iconIgnorePlacement(Expression.fromRaw(iconIgnorePlacementProperty.expression.toString())) == null) {
                // The Boolean is passed through as is, and the overlap flag below is handled the
                // same way.
                iconIgnorePlacementProperty.value?.let { this.iconIgnorePlacement(it) }
            }

            val iconAllowOverlapProperty = layer.iconAllowOverlap
            if (iconAllowOverlapProperty.expression == null || this.iconAllowOverlap(Expression.fromRaw(iconAllowOverlapProperty.expression.toString())) == null) {
                iconAllowOverlapProperty.value?.let { this.iconAllowOverlap(it) }
            }

            val iconRotateProperty = layer.iconRotate
            if (iconRotateProperty.expression == null || this.iconRotate(Expression.fromRaw(iconRotateProperty.expression.toString())) == null) {
                iconRotateProperty.value?.let { this.iconRotate(it.toExactDouble()) }
            }

            val iconTextFitProperty = layer.iconTextFit
            if (iconTextFitProperty.expression == null || this.iconTextFit(Expression.fromRaw(iconTextFitProperty.expression.toString())) == null) {
                // Matched against exact lowercase strings, not through valueOf. So "HEIGHT" falls
                // to the else branch and throws, while "height" maps to IconTextFit.HEIGHT.
                iconTextFitProperty.value?.let {
                    when (it) {
                        "height" -> this.iconTextFit(IconTextFit.HEIGHT)
                        "both" -> this.iconTextFit(IconTextFit.BOTH)
                        "none" -> this.iconTextFit(IconTextFit.NONE)
                        "width" -> this.iconTextFit(IconTextFit.WIDTH)
                        else -> throw IllegalArgumentException("Invalid value for IconTextFit: $it")
                    }
                }
            }

            val iconTextFitPaddingProperty = layer.iconTextFitPadding
            if (iconTextFitPaddingProperty.expression == null || this.iconTextFitPadding(Expression.fromRaw(iconTextFitPaddingProperty.expression.toString())) == null) {
                // Each padding value is converted on its own, preserving order, so [1f, 2f, 1f,
                // 2f] becomes [1.0, 2.0, 1.0, 2.0].
                iconTextFitPaddingProperty.value?.let { this.iconTextFitPadding(it.map { value -> value.toExactDouble() }) }
            }

            val symbolPlacementProperty = layer.symbolPlacement
            if (symbolPlacementProperty.expression == null || this.symbolPlacement(Expression.fromRaw(symbolPlacementProperty.expression.toString())) == null) {
                symbolPlacementProperty.value?.let {
                    // An explicit branch maps "line-center" to LINE_CENTER. Any other string,
                    // including one with different casing, throws.
                    when (it) {
                        "point" -> this.symbolPlacement(SymbolPlacement.POINT)
                        "line" -> this.symbolPlacement(SymbolPlacement.LINE)
                        "line-center" -> this.symbolPlacement(SymbolPlacement.LINE_CENTER)
                        else -> throw IllegalArgumentException("Invalid value for SymbolPlacement: $it")
                    }
                }
            }

            val symbolSpacingProperty = layer.symbolSpacing
            if (symbolSpacingProperty.expression == null || this.symbolSpacing(Expression.fromRaw(symbolSpacingProperty.expression.toString())) == null) {
                // Spacing is widened through toExactDouble like the other numeric properties.
                symbolSpacingProperty.value?.let { this.symbolSpacing(it.toExactDouble()) }
            }

            val symbolAvoidEdgesProperty = layer.symbolAvoidEdges
            if (symbolAvoidEdgesProperty.expression == null || this.symbolAvoidEdges(Expression.fromRaw(symbolAvoidEdgesProperty.expression.toString())) == null) {
                symbolAvoidEdgesProperty.value?.let { this.symbolAvoidEdges(it) }
            }

            val textAnchorProperty = layer.textAnchor
            if (textAnchorProperty.expression == null || this.textAnchor(Expression.fromRaw(textAnchorProperty.expression.toString())) == null) {
                // Uses the same hyphen-to-underscore rewrite as the icon anchor, so "bottom-right"
                // becomes TextAnchor.BOTTOM_RIGHT.
                textAnchorProperty.value?.let { this.textAnchor(TextAnchor.valueOf(it.uppercase().replace('-', '_'))) }
            }

            val textRotationAlignmentProperty = layer.textRotationAlignment
            if (textRotationAlignmentProperty.expression == null || this.textRotationAlignment(Expression.fromRaw(textRotationAlignmentProperty.expression.toString())) == null) {
                textRotationAlignmentProperty.value?.let {
                    // Only "map", "viewport" and "auto" are accepted; any other alignment string throws.
                    when (it) {
                        "map" -> this.textRotationAlignment(TextRotationAlignment.MAP)
                        "auto" -> this.textRotationAlignment(TextRotationAlignment.AUTO)
                        "viewport" -> this.textRotationAlignment(TextRotationAlignment.VIEWPORT)
                        else -> throw IllegalArgumentException("Invalid value for TextRotationAlignment: $it")
                    }
                }
            }

            val textFieldProperty = layer.textField
            if (textFieldProperty.expression == null || this.textField(Expression.fromRaw(textFieldProperty.expression.toString())) == null) {
                // Only the text of the first formatted section is kept, cast to String. Later
                // sections and any per-section formatting are dropped, and an empty section array
                // throws.
                textFieldProperty.value?.let { this.textField(it.formattedSections[0].text as String) }
            }

            val textColorProperty = layer.textColor
            if (textColorProperty.expression == null || this.textColor(Expression.fromRaw(textColorProperty.expression.toString())) == null) {
                // Text and halo colors are passed on as their string form only, with no int
                // variant checked.
                textColorProperty.value?.let { this.textColor(it) }
            }

            val textHaloProperty = layer.textHaloColor
            if (textHaloProperty.expression == null || this.textHaloColor(Expression.fromRaw(textHaloProperty.expression.toString())) == null) {
                textHaloProperty.value?.let { this.textHaloColor(it) }
            }

            val textFontProperty = layer.textFont
            if (textFontProperty.expression == null || this.textFont(Expression.fromRaw(textFontProperty.expression.toString())) == null) {
                // The font-stack array is turned into a list in the same order, so fallback fonts
                // keep their priority.
                textFontProperty.value?.let { this.textFont(it.asList()) }
            }

            val textHaloWidthProperty = layer.textHaloWidth
            if (textHaloWidthProperty.expression == null || this.textHaloWidth(Expression.fromRaw(textHaloWidthProperty.expression.toString())) == null) {
                textHaloWidthProperty.value?.let { this.textHaloWidth(it.toExactDouble()) }
            }

            val textOffsetProperty = layer.textOffset
            if (textOffsetProperty.expression == null || this.textOffset(Expression.fromRaw(textOffsetProperty.expression.toString())) == null) {
                // The offset pair is converted element by element, so [0f, 1.2f] becomes [0.0,
                // 1.2].
                textOffsetProperty.value?.let { this.textOffset(it.map { value -> value.toExactDouble() }) }
            }

            val textOpacityProperty = layer.textOpacity
            if (textOpacityProperty.expression == null || this.textOpacity(Expression.fromRaw(textOpacityProperty.expression.toString())) == null) {
                textOpacityProperty.value?.let { this.textOpacity(it.toExactDouble()) }
            }

            val textSizeProperty = layer.textSize
            if (textSizeProperty.expression == null || this.textSize(Expression.fromRaw(textSizeProperty.expression.toString())) == null) {
                // Text size is widened through toExactDouble, so 14f becomes 14.0.
                textSizeProperty.value?.let { this.textSize(it.toExactDouble()) }
            }
        }
    }

    /**
     * Builds a v10 CircleLayer with the same common fields, then copies color, opacity, pitch
     * alignment, stroke and radius.
     */
    fun convert(layer: CircleLayer): CoreCircleLayer {
        return circleLayer(layer.id, layer.sourceId) {
            if (!layer.maxZoom.isInfinite() && !layer.maxZoom.isNaN()) {
                this.maxZoom(layer.maxZoom.toExactDouble())
            }
            if (!layer.minZoom.isInfinite() && !layer.minZoom.isNaN()) {
                this.minZoom(layer.minZoom.toExactDouble())
            }
            this.sourceLayer(layer.sourceLayer)
            layer.filter?.let { this.filter(Expression.fromRaw(it.toString())) }
            // Visibility is converted the same way as in the other overloads; a non-String or
            // unknown value throws.
            this.visibility(Visibility.valueOf((layer.visibility.value as String).uppercase()))

            val circleColorProperty = layer.circleColor
            if (circleColorProperty.expression == null || this.circleColor(Expression.fromRaw(circleColorProperty.expression.toString())) == null) {
                // As with line color, the string value is applied after the int one and is the
                // last write.
                circleColorProperty.colorInt?.let { this.circleColor(it) }
                circleColorProperty.value?.let { this.circleColor(it) }
            }

            val circleOpacityProperty = layer.circleOpacity
            if (circleOpacityProperty.expression == null || this.circleOpacity(Expression.fromRaw(circleOpacityProperty.expression.toString())) == null) {
                circleOpacityProperty.value?.let { this.circleOpacity(it.toExactDouble()) }
            }

            val circlePitchAlignmentProperty = layer.circlePitchAlignment
            if (circlePitchAlignmentProperty.expression == null || this.circlePitchAlignment(Expression.fromRaw(circlePitchAlignmentProperty.expression.toString())) == null) {
                // Upper-cased to the enum name, so "map" becomes CirclePitchAlignment.MAP and an
                // unknown string throws.
                circlePitchAlignmentProperty.value?.let { this.circlePitchAlignment(CirclePitchAlignment.valueOf(it.uppercase())) }
            }

            val circleStrokeWidthProperty = layer.circleStrokeWidth
            if (circleStrokeWidthProperty.expression == null || this.circleStrokeWidth(Expression.fromRaw(circleStrokeWidthProperty.expression.toString())) == null) {
                circleStrokeWidthProperty.value?.let { this.circleStrokeWidth(it.toExactDouble()) }
            }

            val circleStrokeColorProperty = layer.circleStrokeColor
            if (circleStrokeColorProperty.expression == null || this.circleStrokeColor(Expression.fromRaw(circleStrokeColorProperty.expression.toString())) == null) {
                // Stroke color uses the same int-then-string order, so the string is the last
                // write.
                circleStrokeColorProperty.colorInt?.let { this.circleStrokeColor(it) }
                circleStrokeColorProperty.value?.let { this.circleStrokeColor(it) }
            }

            val circleStrokeOpacityProperty = layer.circleStrokeOpacity
            if (circleStrokeOpacityProperty.expression == null || this.circleStrokeOpacity(Expression.fromRaw(circleStrokeOpacityProperty.expression.toString())) == null) {
                circleStrokeOpacityProperty.value?.let { this.circleStrokeOpacity(it.toExactDouble()) }
            }

            val circleRadiusProperty = layer.circleRadius
            if (circleRadiusProperty.expression == null || this.circleRadius(Expression.fromRaw(circleRadiusProperty.expression.toString())) == null) {
                // Radius is widened through toExactDouble, so 6.5f becomes 6.5.
                circleRadiusProperty.value?.let { this.circleRadius(it.toExactDouble()) }
            }
        }
    }

    // Goes through the decimal string so e.g. 0.1f becomes 0.1 rather than 0.10000000149011612
    private fun Float.toExactDouble() = this.toString().toDouble()
}
