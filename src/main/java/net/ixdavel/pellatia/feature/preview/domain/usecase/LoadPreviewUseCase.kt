/*
 * Builds a route preview from the stored preview configuration and stores the result in the result
 * repository. The origin is the configured one or else the current device location, and the
 * preview component's answer is stored unchanged.
 */
package net.ixdavel.pellatia.feature.preview.domain.usecase

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.preview.PreviewComponent
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository

class LoadPreviewUseCase(
    private val previewComponent: PreviewComponent,
    private val previewConfigurationRepository: PreviewConfigurationRepository,
    private val previewResultRepository: PreviewResultRepository,
    private val locationRepository: LocationRepository,
    private val pellatiaConfig: PellatiaConfig
) {
    suspend fun loadPreview() {
        // Without a stored configuration nothing is requested and the previously stored result
        // stays as it was.
        val previewConfiguration = previewConfigurationRepository.previewConfiguration ?: return

        // An explicit origin wins over the current location; if neither exists, null is passed as
        // the origin.
        val origin = previewConfiguration.origin?.latLng ?: locationRepository.location?.latLng

        // The preview is requested for the final stop only.
        val destination = previewConfiguration.stops.last()

        // Suspends until the component answers; stops must not be empty, since last() throws
        // otherwise.
        val previewResult = previewComponent.getPreview(
            origin?.let { Location(latLng = it) },
            destination,
            previewConfiguration.userChosenVehicleConfig,
            previewConfiguration.userChosenRouteOptions,
            pellatiaConfig.instanceId
        )

        GMLog.d { "Received preview result from preview component: $previewResult" }

        // Only reached after getPreview returns, so an exception there leaves the stored result
        // untouched.
        previewResultRepository.previewResult = previewResult
    }
}
