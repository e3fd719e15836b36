/*
 * Models the route preview screen's state: loading, a computed route with its summary and camera
 * choice, or the failure that stopped loading.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.preview

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Route

sealed class PreviewScreenState {
    data object Loading : PreviewScreenState()

    data class Ready(
        val destinationName: String,
        val distance: Length,
        val duration: Duration,
        val route: Route,
        val cameraPosition: CameraPosition = CameraPosition.OVERVIEW
    ) : PreviewScreenState() {
        /**
         * Chooses whether the map frames the destination or the whole route.
         */
        enum class CameraPosition {
            DESTINATION, OVERVIEW
        }
    }

    data class Error(
        val exception: Exception,
    ) : PreviewScreenState()
}
