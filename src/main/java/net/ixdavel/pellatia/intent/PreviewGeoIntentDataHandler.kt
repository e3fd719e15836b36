/*
 * Turns geo intent data into either a map search or a delayed route preview. A label without
 * coordinates opens the search, coordinates open a preview built as an anonymous Routable, and
 * input with neither throws.
 */
package net.ixdavel.pellatia.intent

import android.os.Handler

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.activity.MapActivity
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler

class PreviewGeoIntentDataHandler(
    private val contextProvider: ContextProvider,
    private val handler: Handler,
    private val previewHandler: PreviewHandler
) : GeoIntentConsumer.DataHandler {

    override fun handle(latLng: LatLng?, label: String?) {
        when {
            latLng == null && label != null -> executeSearch(label)
            // Any present coordinates take this branch even when a label is also given, and the
            // label becomes the street name.
            latLng != null -> showPreview(latLng, label)
            else -> throw Exception("Invalid intetn data - $latLng $label")
        }
    }

    private fun executeSearch(query: String) {
        (contextProvider.activityContext as? MapActivity?)?.showSearch(query)
    }

    private fun showPreview(point: LatLng, streetName: String?) {
        // The preview is posted on the handler 250 ms later instead of being shown inline.
        handler.postDelayed({
            previewHandler.showPreview(object : Routable {
                override val latLng: LatLng
                    get() = point

                // Falls back to the coordinates when no street name is known
                override val label: String
                    get() = streetName ?: id
                override val destinationStreetName: String?
                    get() = streetName

                // Built from the coordinates, for example latitude 48.1 and longitude 11.5 give
                // "48.1,11.5"; this is also the label when no street name exists.
                override val id: String
                    get() = "${point.latitude},${point.longitude}"
            })
        }, SEARCH_OPEN_DELAY)
    }

    private companion object {
        private const val SEARCH_OPEN_DELAY = 250L
    }
}
