/*
 * Maps each MapStyle to the URL of a light or dark remote style, and defines layer ids shared
 * across this package.
 */
package net.ixdavel.pellatia.core.map.style

const val REFERENCE_ROUTE_LINE_LAYER_ID = "reference-route-line-layer"
const val REFERENCE_LINE_LAYER_ID = "reference-line-layer"
const val REFERENCE_SYMBOL_LAYER_ID = "reference-symbol-layer"
const val REFERENCE_ROUTE_SYMBOL_LAYER_ID = "reference-route-symbol-layer"

class GmMapStyleProvider : MapStyleUrlProvider {

    private companion object {
        const val STYLE_LIGHT = "https://tiles.example/styles/app-light-mobile-v1.1/style.json"
        const val STYLE_DARK = "https://tiles.example/styles/app-dark-mobile-v1.1/style.json"
    }

    /**
     * The when is exhaustive, so adding a MapStyle value needs a branch here.
     */
    override fun getMapStyleUrl(mapStyle: MapStyle): String {
        return when (mapStyle) {
            MapStyle.LIGHT -> STYLE_LIGHT
            MapStyle.DARK -> STYLE_DARK
        }
    }
}
