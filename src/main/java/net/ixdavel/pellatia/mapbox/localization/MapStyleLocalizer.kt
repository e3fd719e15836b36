/*
 * Points the text field of the given style layers at a per-language name property, choosing German
 * or falling back to English.
 */
package net.ixdavel.pellatia.mapbox.localization

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import java.util.Locale

object MapStyleLocalizer {

    /**
     * Layer ids that are not in the style are skipped.
     */
    fun applyLocale(locale: Locale, style: Style, layerIds: List<String>) {
        val language = locale.language
        val languageProperty = getLanguageProperty(language)
        layerIds.forEach { layerId ->
            val layer: Layer? = style.getLayer(layerId)
            layer?.setProperties(PropertyFactory.textField(languageProperty))
        }
    }

    /**
     * The test is a substring match on "de". "de" gives "{name_de}", while "fr" gives "{name_en}".
     */
    private fun getLanguageProperty(language: String): String {
        val languageCode = if (language.contains(Locale.GERMAN.language)) {
            Locale.GERMAN.language
        } else {
            Locale.ENGLISH.language
        }
        return String.format("{name_%s}", languageCode)
    }
}
