/*
 * Points the text of the given style layers at a per-language name property, using German for
 * German locales and English otherwise.
 */
package net.ixdavel.pellatia.core.map.mapbox.localization

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import java.util.Locale

object MapStyleLocalizer {

    fun applyLocale(locale: Locale, style : Style, layerIds : List<String>) {
        val locationLanguage = locale.language
        val localeProperty = getLanguageProperty(locationLanguage)
        // An id with no layer in the style is skipped.
        layerIds.forEach { layerId ->
            style.getLayer(layerId)?.setProperties(PropertyFactory.textField(localeProperty))
        }
    }

    /**
     * Any code containing "de" gives "{name_de}". Every other code, such as "fr", gives
     * "{name_en}".
     */
    private fun getLanguageProperty(languageCode: String): String {
        val germanLanguage: String = Locale.GERMAN.language
        return String.format(
            "{name_%s}",
            if (languageCode.contains(germanLanguage)) Locale.GERMAN.language else Locale.ENGLISH.language
        )
    }
}
