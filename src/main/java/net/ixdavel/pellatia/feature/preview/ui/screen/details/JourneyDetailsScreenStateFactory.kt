/*
 * Turns a journey plan into the state for the journey details screen: a summary (duration,
 * transfer count, arrival time, third-party link) and an ordered list of steps. The entry point
 * dispatches on the plan kind. Park-and-ride puts an origin marker and a drive step ahead of the
 * transit steps, while pure public transport lets the transit steps open with their own origin
 * marker. The transit steps place a marker before each leg, then a step for that leg's mode, and
 * end with a destination marker after the last leg. Arrival time is always the plan time plus the
 * total duration.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.preview.data.model.JourneyPlan
import net.ixdavel.multiplatform.preview.data.model.PublicTransportMode
import net.ixdavel.multiplatform.preview.data.model.Transit

internal object JourneyDetailsScreenStateFactory {

    /**
     * A plain PellatiaRoute has no details to list, so the screen stays Uninitialized.
     */
    fun createJourneyDetailsScreenState(journeyPlan: JourneyPlan, originLabel: String?): JourneyDetailsScreenState = when(journeyPlan) {
        is JourneyPlan.PellatiaRoute -> JourneyDetailsScreenState.Uninitialized
        is JourneyPlan.ParkAndRide -> createParkAndRideDetails(journeyPlan, originLabel)
        is JourneyPlan.PublicTransport -> createPublicTransportDetails(journeyPlan, originLabel)
    }

    /**
     * Driving time and transit duration are added for both the summary and the arrival. For
     * example, a 20 minute drive plus a 45 minute itinerary, planned at 08:00, gives 65 minutes
     * and an arrival at 09:05.
     */
    private fun createParkAndRideDetails(parkAndRide: JourneyPlan.ParkAndRide, originLabel: String?): JourneyDetailsScreenState.ParkAndRideDetails {
        val pellatiaRouteSteps = createPellatiaRouteSteps(parkAndRide, originLabel)
        // The origin marker already comes from the drive part, so false makes the first leg's
        // start a stopover instead of a second origin.
        val transitSteps = createTransitSteps(parkAndRide.publicTransportPart, originLabel, false)
        val totalDuration = parkAndRide.pellatiaPart.totalTravelTime + parkAndRide.publicTransportPart.itinerary.duration

        return JourneyDetailsScreenState.ParkAndRideDetails(
            travelDuration = totalDuration,
            transferCount = parkAndRide.publicTransportPart.itinerary.transferCount,
            arrivalTime = parkAndRide.plannedAt + totalDuration,
            steps = (pellatiaRouteSteps + transitSteps).toImmutableList(),
            thirdPartyLabel = parkAndRide.publicTransportPart.thirdPartyButtonLabel,
            thirdPartyUri = parkAndRide.publicTransportPart.thirdPartyButtonUri
        )
    }

    private fun createPublicTransportDetails(publicTransport: JourneyPlan.PublicTransport, originLabel: String?): JourneyDetailsScreenState.PublicTransportDetails {
        return JourneyDetailsScreenState.PublicTransportDetails(
            travelDuration = publicTransport.transit.itinerary.duration,
            transferCount = publicTransport.transit.itinerary.transferCount,
            arrivalTime = publicTransport.plannedAt + publicTransport.transit.itinerary.duration,
            steps = createTransitSteps(publicTransport.transit, originLabel, true),
            thirdPartyLabel = publicTransport.transit.thirdPartyButtonLabel,
            thirdPartyUri = publicTransport.transit.thirdPartyButtonUri
        )
    }

    private fun createPellatiaRouteSteps(
        parkAndRide: JourneyPlan.ParkAndRide,
        originLabel: String?
    ): ImmutableList<JourneyDetailsScreenState.JourneyStep> {
        // Always exactly two steps: the origin at the plan time, then the drive. Here the origin
        // label stays null when none is given, with no fallback to a place label.
        return persistentListOf(
            JourneyDetailsScreenState.JourneyStep.EndpointStep(
                label = originLabel,
                icon = PellatiaIcon.Locate,
                time = parkAndRide.plannedAt
            ),
            JourneyDetailsScreenState.JourneyStep.DriveStep(
                icon = PellatiaIcon.VehicleCar,
                duration = parkAndRide.pellatiaPart.totalTravelTime,
                distance = parkAndRide.pellatiaPart.totalTravelDistance
            )
        )
    }

    private fun createTransitSteps(
        transit: Transit,
        originLabel: String?,
        createStartPoint: Boolean
    ): ImmutableList<JourneyDetailsScreenState.JourneyStep> {
        val steps = mutableListOf<JourneyDetailsScreenState.JourneyStep>()

        // An itinerary with no legs yields an empty list, with no destination marker either.
        transit.itinerary.legs.forEachIndexed { index, leg ->
            val stopoverStep = if (index == 0 && createStartPoint) {
                // The caller's origin label wins, and the first leg's start place label is used
                // only when it is null.
                JourneyDetailsScreenState.JourneyStep.EndpointStep(
                    label = originLabel ?: leg.startPlace.label,
                    icon = PellatiaIcon.Locate,
                    time = leg.startTime
                )
            } else {
                // The stopover label falls back to the coordinates' string form when the place has
                // no label.
                JourneyDetailsScreenState.JourneyStep.StopoverStep(
                    label = leg.startPlace.label ?: leg.startPlace.latLng.toString(),
                    // The previous leg's arrival is only shown when changing between motorized legs
                    arrivalTime = transit.itinerary.legs.getOrNull(index - 1)
                        ?.takeIf { isMotorizedMode(it.mode) && isMotorizedMode(leg.mode) }
                        ?.endTime,
                    departureTime = leg.startTime,
                )
            }

            steps.add(stopoverStep)

            // This when is exhaustive over the modes. Every mode except walking maps to a
            // PublicTransportStep that differs only in its icon, and each duration is the delta
            // between the leg's start and end times.
            val step = when (leg.mode) {
                PublicTransportMode.WALKING -> JourneyDetailsScreenState.JourneyStep.WalkStep(
                    icon = PellatiaIcon.VehiclePedestrian,
                    duration = leg.startTime.delta(leg.endTime),
                    distance = leg.distance
                )
                PublicTransportMode.BUS -> JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                    label = leg.label,
                    icon = PellatiaIcon.VehicleBus,
                    duration = leg.startTime.delta(leg.endTime),
                    stationCount = leg.stopCount
                )
                PublicTransportMode.TRAIN -> JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                    label = leg.label,
                    icon = PellatiaIcon.VehicleTrain,
                    duration = leg.startTime.delta(leg.endTime),
                    stationCount = leg.stopCount
                )
                PublicTransportMode.TRAM -> JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                    label = leg.label,
                    icon = PellatiaIcon.VehicleTram,
                    duration = leg.startTime.delta(leg.endTime),
                    stationCount = leg.stopCount
                )
                PublicTransportMode.UNKNOWN -> JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                    label = leg.label,
                    icon = PellatiaIcon.QuestionMark,
                    duration = leg.startTime.delta(leg.endTime),
                    stationCount = leg.stopCount
                )
            }

            steps.add(step)

            // Only after the last leg is the destination marker added, using that leg's end place
            // and end time.
            if (index == transit.itinerary.legs.lastIndex) {
                steps.add(JourneyDetailsScreenState.JourneyStep.EndpointStep(
                    label = leg.endPlace.label,
                    icon = PellatiaIcon.Destination,
                    time = leg.endTime
                ))
            }
        }

        return steps.toImmutableList()
    }

    /**
     * Walking and unknown modes count as non-motorized, so no arrival time is shown on either side
     * of them.
     */
    private fun isMotorizedMode(mode: PublicTransportMode): Boolean {
        return mode == PublicTransportMode.BUS || mode == PublicTransportMode.TRAIN || mode == PublicTransportMode.TRAM
    }
}
