/*
 * Handles the data of a geo request: a coordinate opens a single-destination preview, a bare label
 * opens search on the map screen, and having neither returns an error. A null result means one of
 * the first two paths was taken, so callers check only for non-null.
 */
package net.ixdavel.pellatia.domain.usecase

import android.app.Activity
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.activity.MapActivity
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase

class HandleGeoIntentDataUseCase(
    private val startPreviewUseCase: StartPreviewUseCase,
) {

    sealed class HandleGeoIntentDataError {
        data object InvalidIntentData : HandleGeoIntentDataError()
    }

    fun handleGeoIntentData(latLng: LatLng?, label: String?, activity: Activity): HandleGeoIntentDataError? {
        if (latLng != null) {
            showPreview(latLng, label)
        } else if (label != null) {
            showSearch(label, activity)
        } else {
            return HandleGeoIntentDataError.InvalidIntentData
        }

        return null
    }

    private fun showSearch(label: String, activity: Activity) {
        // Search runs only when the activity is a MapActivity; otherwise nothing happens and the
        // caller still gets null.
        val mapActivity = activity as? MapActivity
        mapActivity?.showSearch(label)
    }

    private fun showPreview(latLng: LatLng, label: String?) {
        // The id is the coordinate pair, such as 48.1,11.5, and it also serves as the label when
        // none is given.
        val id = "${latLng.latitude},${latLng.longitude}"
        val routable = RoutableFactory.create(id, latLng, label ?: id)
        startPreviewUseCase.startSingleDestinationPreview(routable)
    }
}
