/*
 * Draws the text labels for the route delta lines. It adds no source of its own and reads the
 * features that ComparisonRouteLineLayer writes to ROUTE_DELTA_SOURCE. The label text comes from
 * each feature's "text" property, and a background image is stretched around it. The layer sits
 * below the given reference symbol layer.
 */
package net.ixdavel.pellatia.feature.navigation.comparison

import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconTextFit
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconTextFitPadding
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolPlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolSpacing
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textFont
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textRotationAlignment
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R

/**
 * The same layer id is passed to the base class and is also kept so that initLayers can place the
 * label layer below it.
 */
class ComparisonRouteInfoLayer(private val referenceSymbolLayerId: String) : MapboxLayer(
    referenceSymbolLayerId
) {

    /**
     * No source is created here, because the labels use ComparisonRouteLineLayer's source.
     */
    override fun initSources() = Unit

    override fun addImages() {
        super.addImages()
        // The image is registered under TEXT_BACKGROUND so that iconImage in initLayers can refer
        // to it by that key.
        addImage(TEXT_BACKGROUND, R.drawable.ic_delta_background)
    }

    override fun initLayers() {
        // iconTextFit "both" stretches the background image to the text on both axes, with the
        // padding added around it. Symbol spacing runs linearly from 500 at zoom 13 to 1500 at
        // zoom 18, so zoom 15.5 gives 1000. Text size runs from 14 at zoom 15 to 16 at zoom 20, so
        // zoom 17.5 gives 15.
        val line = SymbolLayer(ROUTE_DELTA_INFO_LAYER, ComparisonRouteLineLayer.ROUTE_DELTA_SOURCE)
            .withProperties(
                iconTextFit("both"),
                iconTextFitPadding(arrayOf(7.5f, 10f, 5f, 10f)),
                iconRotationAlignment("viewport"),
                iconImage(TEXT_BACKGROUND),
                iconAllowOverlap(true),
                symbolPlacement("line-center"),
                symbolSpacing(
                    interpolate(
                        linear(),
                        zoom(),
                        stop(13, 500),
                        stop(18, 1500)
                    )
                ),
                textField(get("text")),
                textColor(ResourceUtils.getColor(context, R.color.delta_route_label)),
                textRotationAlignment("viewport"),
                textFont(arrayOf("Roboto Regular")),
                textAnchor("center"),
                textHaloWidth(0f),
                textSize(
                    interpolate(
                        linear(),
                        zoom(),
                        stop(15, 14),
                        stop(20, 16)
                    )
                ),
                textAllowOverlap(true)
            )
            .apply {
                // Labels are hidden below zoom 10.
                minZoom = 10f
            }
        addLayerBelow(line, referenceSymbolLayerId)
    }

    /**
     * These keys are local to this layer, while the source id is taken from
     * ComparisonRouteLineLayer.
     */
    private companion object {
        const val ROUTE_DELTA_INFO_LAYER = "route-delta-info-layer"
        const val TEXT_BACKGROUND = "text-background"
    }
}
