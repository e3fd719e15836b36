/*
 * Supplies sample role screen states for Compose previews, and each sequence value is rendered as
 * its own preview. One value is Loading, and the other is Data with four entries, the first of
 * them selected, and the marker animation flag off.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * The Data sample sets its own subtitle to null, so the previews also cover a header without a
 * subtitle, while each of the four entries has both a title and a subtitle.
 */
internal class EventRoleScreenPreviewParameterProvider : PreviewParameterProvider<EventRoleScreenState> {

    /**
     * selectedRoleId matches the first entry's id, so that entry renders as selected.
     */
    override val values: Sequence<EventRoleScreenState> = sequenceOf(
        EventRoleScreenState.Loading,
        EventRoleScreenState.Data(
            title = "Select parking type",
            subtitle = null,
            entries = listOf(
                EventRoleScreenState.Data.Entry(
                    title = "Charging station",
                    subtitle = "I'm driving an electric vehicle and need to charge!",
                    id = "CHARGING_STATION"
                ),
                EventRoleScreenState.Data.Entry(
                    title = "Visitor",
                    subtitle = "I'm heading over for a visit!",
                    id = "VISITOR"
                ),
                EventRoleScreenState.Data.Entry(
                    title = "Staff",
                    subtitle = "I'm an employee driving to work.",
                    id = "STAFF"
                ),
                EventRoleScreenState.Data.Entry(
                    title = "Delivery",
                    subtitle = "I need to deliver a package.",
                    id = "DELIVERY"
                )
            ),
            selectedRoleId = "CHARGING_STATION",
            animateToParkingAreaMarkers = false
        )
    )
}
