/*
 * Checks MapStyleLocalizer.applyLocale against a style loaded on a MapView, to which plain symbol
 * layers are added.
 */
package net.ixdavel.pellatia.core.map.mapbox.localization

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapStyleLocalizerTest {

    /**
     * The map and style callbacks run on the main looper, so idle drains them before loaded is
     * read; then each id becomes a SymbolLayer on source composite with no text.
     */
    private fun loadStyle(vararg layerIds: String): Style {
        var loaded: Style? = null
        MapView(ApplicationProvider.getApplicationContext<Context>()).getMapAsync { map ->
            map.setStyle("https://tiles.example/style.json") { style -> loaded = style }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return loaded!!.apply { layerIds.forEach { addLayer(SymbolLayer(it, "composite")) } }
    }

    /**
     * The text of the layer's single label section, or null while no text field is set.
     */
    private fun Style.label(layerId: String) =
        (getLayer(layerId) as SymbolLayer).textField.value?.formattedSections?.single()?.text

    @Test
    fun `place labels follow German for any German locale and English otherwise`() {
        val style = loadStyle("place_city", "country_1", "road_label")

        // Only listed layers change: road_label stays null, and continent, which is absent from
        // the style, raises nothing.
        MapStyleLocalizer.applyLocale(Locale("de", "AT"), style, listOf("place_city", "continent"))
        assertEquals("{name_de}", style.label("place_city"))
        assertNull(style.label("road_label"))

        // Any language other than German gets name_en, even for a layer set to German before.
        MapStyleLocalizer.applyLocale(Locale.FRENCH, style, listOf("place_city", "country_1"))
        assertEquals("{name_en}", style.label("place_city"))
        assertEquals("{name_en}", style.label("country_1"))
    }
}
