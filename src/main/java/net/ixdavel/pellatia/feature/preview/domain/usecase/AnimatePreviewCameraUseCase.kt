/*
 * Fits the map camera to the trip being previewed. It gathers the origin (the configured one, else
 * the device location), the last stop and the points of the selected journey plan. It then
 * animates the camera with an update from the handler's bounding-box builder over two seconds.
 * Nothing is animated when no point is found.
 */
package net.ixdavel.pellatia.feature.preview.domain.usecase

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.multiplatform.preview.data.model.TransitItinerary
import net.ixdavel.multiplatform.preview.domain.provider.PreviewResult
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewConfigurationRepository
import net.ixdavel.pellatia.feature.preview.domain.repository.PreviewResultRepository
import net.ixdavel.multiplatform.navigation.location.LocationRepository

class AnimatePreviewCameraUseCase(
    private val cameraHandler: CameraHandler,
    private val previewConfigurationRepository: PreviewConfigurationRepository,
    private val previewResultRepository: PreviewResultRepository,
    private val locationRepository: LocationRepository
) {
    /**
     * Returns without touching the camera when no points were collected, for example when there is
     * no preview configuration.
     */
    fun animateCamera(padding: CameraUpdate.Padding) {
        val points = buildLatLngList()
        if (points.isNotEmpty()) {
            val cameraUpdate = buildCameraUpdate(padding, points)
            cameraHandler.animateCamera(cameraUpdate)
        }
    }

    private fun buildLatLngList(): List<LatLng> {
        // Without a configuration the result is empty even if a device location is known.
        val previewConfiguration = previewConfigurationRepository.previewConfiguration
            ?: return emptyList()

        // Uses the device location only when the configured origin or its latLng is null.
        val origin =
            previewConfiguration.origin?.latLng ?: locationRepository.location?.latLng
        val destination = previewConfiguration.stops.lastOrNull()?.latLng

        val previewResult = previewResultRepository.previewResult
        // A non-Success result or a selectedJourneyIndex outside the plan list drops the route
        // points instead of failing.
        val selectedRoute = (previewResult as? PreviewResult.Success)?.preview?.journeyPlans
            ?.getOrNull(previewConfiguration.selectedJourneyIndex)
            ?.points()

        // Points come in this order: origin, destination, route. With no origin, a known stop and
        // a three-waypoint route, four points result, and duplicates are kept.
        return listOfNotNull(
            origin,
            destination,
        ) + (selectedRoute ?: emptyList())
    }

    private fun JourneyPlan.points(): List<LatLng> = when (this) {
        is JourneyPlan.PellatiaRoute -> route.points()
        is JourneyPlan.ParkAndRide -> pellatiaPart.points() + publicTransportPart.itinerary.points()
        is JourneyPlan.PublicTransport -> transit.itinerary.points()
    }

    private fun Route.points(): List<LatLng> = waypoints.map { it.latLng }

    /**
     * Each leg adds its start and end places and skips null coordinates, so a place that ends one
     * leg and starts the next appears twice.
     */
    private fun TransitItinerary.points(): List<LatLng> = legs.flatMap { leg ->
        listOfNotNull(leg.startPlace.latLng, leg.endPlace.latLng)
    }

    private fun buildCameraUpdate(
        padding: CameraUpdate.Padding,
        points: List<LatLng>
    ): CameraUpdate {
        // The padding is given to the builder and is set again on the update.
        return cameraHandler.getCameraUpdateBuilderForBoundingBox(points, padding).run {
            setDuration(Duration.fromSeconds(CAMERA_ANIMATION_DURATION_SEC))
            setCameraPadding(padding)
            build()
        }
    }

    private companion object {
        /**
         * Length of every preview camera animation, in seconds.
         */
        const val CAMERA_ANIMATION_DURATION_SEC = 2L
    }
}
