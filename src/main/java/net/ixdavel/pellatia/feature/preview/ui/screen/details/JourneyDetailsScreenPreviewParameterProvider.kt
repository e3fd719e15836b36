/*
 * Supplies three journey-details states to Compose previews: the uninitialised state, a
 * park-and-ride journey and a public-transport journey. The two journeys share the same header
 * values, third-party label and every step from the Rethen stopover onward. They differ only in
 * how they start. The park-and-ride journey opens with an endpoint step at the current position
 * and a 5-minute, 4 km drive. The public-transport journey opens with a stopover at the current
 * position, left at minute 5, and a 1-minute, 100 m walk. Both therefore reach Rethen to depart at
 * minute 6.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlinx.collections.immutable.persistentListOf
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Timestamp
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * The step times chain together. Leaving Rethen at minute 6, the 26-minute U1 leg arrives at
 * Aegidientorplatz at 32. Leaving there at 35, the 14-minute U4 leg reaches Wissenschaftspark
 * Marienwerder at 49. The 7-minute walk then gives the destination time of 56. Each
 * PublicTransportStep passes its last argument (16 or 8) by position after named ones. Kotlin
 * accepts this only because every earlier argument sits in its declared slot, so the value binds
 * to the fourth parameter. Reordering those named arguments would stop it compiling.
 */
internal class JourneyDetailsScreenPreviewParameterProvider :
    PreviewParameterProvider<JourneyDetailsScreenState> {

    /**
     * sequenceOf receives already-built elements, so every Timestamp.now() runs once when the
     * provider is created. The step times are minute offsets from that moment: 6, 35, 49 and 56.
     * Aegidientorplatz arrives at 32 minutes and departs at 35, so one stop shows both times. Uninitialized comes first, so the first
     * preview is the state before any journey data exists.
     */
    override val values: Sequence<JourneyDetailsScreenState> = sequenceOf(
            JourneyDetailsScreenState.Uninitialized,
            JourneyDetailsScreenState.ParkAndRideDetails(
                travelDuration = Duration.fromMinutes(37),
                transferCount = 5,
                arrivalTime = Timestamp.now(),
                steps = persistentListOf(
                    JourneyDetailsScreenState.JourneyStep.EndpointStep(
                        label = "Current position",
                        icon = PellatiaIcon.Locate,
                        time = Timestamp.now()
                    ),
                    JourneyDetailsScreenState.JourneyStep.DriveStep(
                        icon = PellatiaIcon.VehicleCar,
                        duration = Duration.fromMinutes(5),
                        distance = Length.fromKilometers(4.0)
                    ),
                    JourneyDetailsScreenState.JourneyStep.StopoverStep(
                        label = "Rethen(Leine) Pattenser Str.",
                        arrivalTime = null,
                        departureTime = Timestamp.now().plus(Duration.fromMinutes(6))
                    ),
                    JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                        label = "U1 Langenhagen",
                        icon = PellatiaIcon.VehicleTram,
                        duration = Duration.fromMinutes(26),
                        16
                    ),
                    JourneyDetailsScreenState.JourneyStep.StopoverStep(
                        label = "Aegidientorplatz",
                        arrivalTime = Timestamp.now().plus(Duration.fromMinutes(32)),
                        departureTime = Timestamp.now().plus(Duration.fromMinutes(35)),
                    ),
                    JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                        label = "U4 Garbsen",
                        icon = PellatiaIcon.VehicleTram,
                        duration = Duration.fromMinutes(14),
                        8
                    ),
                    JourneyDetailsScreenState.JourneyStep.StopoverStep(
                        label = "Wissenschaftspark Marienwerder",
                        arrivalTime = null,
                        departureTime = Timestamp.now().plus(Duration.fromMinutes(49))
                    ),
                    JourneyDetailsScreenState.JourneyStep.WalkStep(
                        icon = PellatiaIcon.VehiclePedestrian,
                        duration = Duration.fromMinutes(7),
                        distance = Length.fromKilometers(0.5)
                    ),
                    JourneyDetailsScreenState.JourneyStep.EndpointStep(
                        label = "Example Company, Sample Street 1",
                        icon = PellatiaIcon.Destination,
                        time = Timestamp.now().plus(Duration.fromMinutes(56))
                    )
                ),
                thirdPartyLabel = "Zur Üstra-App",
                thirdPartyUri = ""
            ),
            JourneyDetailsScreenState.PublicTransportDetails(
                travelDuration = Duration.fromMinutes(37),
                transferCount = 5,
                arrivalTime = Timestamp.now(),
                steps = persistentListOf(
                    JourneyDetailsScreenState.JourneyStep.StopoverStep(
                        label = "Current position",
                        arrivalTime = null,
                        departureTime = Timestamp.now().plus(Duration.fromMinutes(5)),
                    ),
                    JourneyDetailsScreenState.JourneyStep.WalkStep(
                        icon = PellatiaIcon.VehiclePedestrian,
                        duration = Duration.fromMinutes(1),
                        distance = Length.fromKilometers(0.1)
                    ),
                    JourneyDetailsScreenState.JourneyStep.StopoverStep(
                        label = "Rethen(Leine) Pattenser Str.",
                        arrivalTime = null,
                        departureTime = Timestamp.now().plus(Duration.fromMinutes(6))
                    ),
                    JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                        label = "U1 Langenhagen",
                        icon = PellatiaIcon.VehicleTram,
                        duration = Duration.fromMinutes(26),
                        16
                    ),
                    JourneyDetailsScreenState.JourneyStep.StopoverStep(
                        label = "Aegidientorplatz",
                        arrivalTime = Timestamp.now().plus(Duration.fromMinutes(32)),
                        departureTime = Timestamp.now().plus(Duration.fromMinutes(35)),
                    ),
                    JourneyDetailsScreenState.JourneyStep.PublicTransportStep(
                        label = "U4 Garbsen",
                        icon = PellatiaIcon.VehicleTram,
                        duration = Duration.fromMinutes(14),
                        8
                    ),
                    JourneyDetailsScreenState.JourneyStep.StopoverStep(
                        label = "Wissenschaftspark Marienwerder",
                        arrivalTime = null,
                        departureTime = Timestamp.now().plus(Duration.fromMinutes(49))
                    ),
                    JourneyDetailsScreenState.JourneyStep.WalkStep(
                        icon = PellatiaIcon.VehiclePedestrian,
                        duration = Duration.fromMinutes(7),
                        distance = Length.fromKilometers(0.5)
                    ),
                    JourneyDetailsScreenState.JourneyStep.EndpointStep(
                        label = "Example Company, Sample Street 1",
                        icon = PellatiaIcon.Destination,
                        time = Timestamp.now().plus(Duration.fromMinutes(56))
                    )
                ),
                thirdPartyLabel = "Zur Üstra-App",
                thirdPartyUri = ""
            )
        )
}
