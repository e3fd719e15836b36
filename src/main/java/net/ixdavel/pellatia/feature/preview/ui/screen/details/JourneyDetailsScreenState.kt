/*
 * Holds the state of a journey details screen as a sealed hierarchy: a data-free placeholder, or
 * one of two detail variants with identical fields. Each detail variant pairs summary values and a
 * third-party label and URI with an immutable list of steps. Sealed classes at both levels let a
 * `when` cover every state and step kind without an else branch.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

import kotlinx.collections.immutable.ImmutableList
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp

sealed class JourneyDetailsScreenState {

    data object Uninitialized : JourneyDetailsScreenState()

    data class ParkAndRideDetails(
        val travelDuration: Duration,
        val transferCount: Int,
        val arrivalTime: Timestamp,
        val steps: ImmutableList<JourneyStep>,

        val thirdPartyLabel: String,
        val thirdPartyUri: String
    ) : JourneyDetailsScreenState()

    /**
     * Same fields as ParkAndRideDetails; only the type tells the two journey kinds apart.
     */
    data class PublicTransportDetails(
        val travelDuration: Duration,
        val transferCount: Int,
        val arrivalTime: Timestamp,
        val steps: ImmutableList<JourneyStep>,

        val thirdPartyLabel: String,
        val thirdPartyUri: String
    ) : JourneyDetailsScreenState()

    sealed class JourneyStep {

        data class WalkStep(
            val icon: PellatiaIcon,
            val duration: Duration,
            val distance: Length,
        ) : JourneyStep()

        data class DriveStep(
            val icon: PellatiaIcon,
            val duration: Duration,
            val distance: Length,
        ) : JourneyStep()

        /**
         * Label and station count may be null, so a renderer must handle their absence.
         */
        data class PublicTransportStep(
            val label: String?,
            val icon: PellatiaIcon,
            val duration: Duration,
            val stationCount: Int?,
        ) : JourneyStep()

        /**
         * Departure time is required, but arrival time may be null.
         */
        data class StopoverStep(
            val label: String,
            val arrivalTime: Timestamp?,
            val departureTime: Timestamp,
        ) : JourneyStep()

        data class EndpointStep(val label: String?, val icon: PellatiaIcon, val time: Timestamp) : JourneyStep()
    }
}
