/*
 * Turns a navigate intent carrying a geo URI into a preview of a place. canHandleIntent requires
 * data, the geo scheme and the navigate action; handle then parses the data string into a Routable
 * and passes it to onHandled as a Preview. Parse failures throw instead of reaching the callback.
 */
package net.ixdavel.pellatia.feature.androidauto.system.intents

import android.content.Intent
import androidx.car.app.CarContext
import net.ixdavel.multiplatform.navigation.extensions.createWithFormattedLabel
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.ui.intent.GeoIntentParser

class GeoIntentHandler : IntentHandler {

    override fun handle(intent: Intent, onHandled: (IntentHandler.Result) -> Unit) {
        // Without data, onHandled is never called.
        val data = intent.dataString ?: return
        val routable = parseGeoIntentRoutable(data)
        onHandled(IntentHandler.Result.Preview(routable))
    }

    override fun canHandleIntent(intent: Intent): Boolean =
        intent.dataString != null && intent.isGeoIntent && intent.action == CarContext.ACTION_NAVIGATE

    private val Intent.isGeoIntent: Boolean
        get() = data?.scheme == GEO_SCHEME

    private fun parseGeoIntentRoutable(data: String): Routable {
        val geoIntent = GeoIntentParser.parse(data)

        // A position of exactly 0.0, 0.0 is rejected. This throws out of handle instead of
        // calling onHandled.
        val latlng = geoIntent.latLng
            ?.takeIf { it.latitude != 0.0 || it.longitude != 0.0 }
            ?: throw Exception("Could not process data")

        val label = geoIntent.label
        // A missing or empty label, or one that create rejects, falls back to a label formatted
        // from the coordinates.
        val routable = if (label.isNullOrEmpty()) {
            RoutableFactory.createWithFormattedLabel(latlng)
        } else {
            RoutableFactory.create(latlng, label)
                ?: RoutableFactory.createWithFormattedLabel(latlng)
        }

        // The formatted fallback may itself return null, which also throws.
        return routable ?: throw Exception("Could not process data")
    }

    companion object {
        const val GEO_SCHEME = "geo"
    }
}
