/*
 * Supplies sample states for Compose previews so the screen can be rendered both while loading and
 * with a filled list of parking areas.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.Sequence

/**
 * This provider is internal, so it is visible only inside its own module and serves previews only.
 */
internal class EventParkingAreaScreenPreviewParameterProvider :
    PreviewParameterProvider<EventParkingAreaScreenState> {
    /**
     * The sequence is built once when the provider is created, so every read of values gives the
     * same two states in the same order: Loading first, then a Data state with three entries and
     * no subtitles.
     */
    override val values: Sequence<EventParkingAreaScreenState> =
            sequenceOf(
                EventParkingAreaScreenState.Loading,
                EventParkingAreaScreenState.Data(
                    title = "Select parking type",
                    subtitle = null,
                    entries = listOf(
                        EventParkingAreaScreenState.Data.Entry(
                            title = "parkwerk PH Nordstadt - 41%",
                            subtitle = null,
                            id = "1"
                        ),
                        EventParkingAreaScreenState.Data.Entry(
                            title = "parkwerk - Parkhaus Karolinenstra\u00dfe",
                            subtitle = null,
                            id = "2"
                        ),
                        EventParkingAreaScreenState.Data.Entry(
                            title = "parkwerk - Parkplatz HdW - 9%",
                            subtitle = null,
                            id = "3"
                        )
                    ),
                    selectedParkingAreaId = "CHARGING_STATION",
                    animateToParkingAreaMarkers = false
                )
            )
}
