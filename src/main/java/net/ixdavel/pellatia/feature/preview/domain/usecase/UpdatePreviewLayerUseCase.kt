/*
 * Redraws the preview map layer from the stored configuration and the latest preview result. The
 * destination is the last configured stop. If the configuration, the stops or that last stop is
 * null, nothing is drawn and the layer is left as it was. A successful result draws the journey
 * plan at the configuration's selected index. An error, no result yet, or an out-of-range index
 * shows only the destination marker. clearPreviewLayer empties the layer without reading the
 * stored state.
 */
package net.ixdavel.pellatia.feature.preview.domain.usecase

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository
import net.ixdavel.pellatia.feature.preview.ui.map.PreviewLayer

class UpdatePreviewLayerUseCase(
    private val previewLayer: PreviewLayer,
    private val previewConfigurationRepository: PreviewConfigurationRepository,
    private val previewResultRepository: PreviewResultRepository,
) {
    fun updatePreviewLayer() {
        val previewConfiguration = previewConfigurationRepository.previewConfiguration ?: return
        val stops = previewConfiguration.stops ?: return
        // last() throws NoSuchElementException on an empty list; the elvis return only covers a
        // null final entry.
        val destination = stops.last() ?: return

        when (val previewResult = previewResultRepository.previewResult) {
            is PreviewResult.Success -> {
                val journeyPlans = previewResult.preview.journeyPlans
                showTrip(journeyPlans, destination)
            }

            is PreviewResult.Error -> {
                showDestinationMarkerOnly(destination)
            }

            null -> {
                showDestinationMarkerOnly(destination)
            }
        }
    }

    fun clearPreviewLayer() {
        previewLayer.clearAll()
    }

    private fun showTrip(
        journeyPlans: List<JourneyPlan>,
        destination: Routable,
    ) {
        // The configuration is read again here. For example, selectedJourneyIndex 2 with two plans
        // makes getOrNull return null, which leads to the marker-only branch.
        val selectedJourneyPlan =
            previewConfigurationRepository.previewConfiguration?.let {
                journeyPlans.getOrNull(it.selectedJourneyIndex)
            }
        when (selectedJourneyPlan) {
            is JourneyPlan.PellatiaRoute -> {
                previewLayer.showPellatiaRoute(selectedJourneyPlan.route)
            }

            is JourneyPlan.ParkAndRide -> {
                previewLayer.showParkAndRide(
                    selectedJourneyPlan.pellatiaPart,
                    selectedJourneyPlan.publicTransportPart,
                )
            }

            is JourneyPlan.PublicTransport -> {
                // Public transport is the only plan type drawn with the destination as well.
                previewLayer.showPublicTransport(selectedJourneyPlan.transit, destination)
            }

            null -> {
                previewLayer.showDestinationMarkerOnly(destination)
            }
        }
    }

    private fun showDestinationMarkerOnly(destination: Routable) {
        previewLayer.showDestinationMarkerOnly(destination)
    }
}
