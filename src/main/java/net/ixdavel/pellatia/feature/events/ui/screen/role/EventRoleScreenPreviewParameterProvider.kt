package net.ixdavel.pellatia.feature.events.ui.screen.role

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * Sample states for Compose previews: the loading state and a data state with four role entries
 * and no subtitle.
 */
private class EventRoleScreenPreviewParameterProvider : PreviewParameterProvider<EventRoleScreenState> {

    /**
     * selectedRoleId matches the first entry's eventRoleId, so that entry renders as selected.
     * isConfirmButtonEnabled is false, so the preview shows a selection together with a disabled
     * confirm button.
     */
    override val values: Sequence<EventRoleScreenState> = sequenceOf(
        EventRoleScreenState.Loading,
        EventRoleScreenState.Data(
            bottomSheetTitle = "Select parking type",
            bottomSheetSubTitle = null,
            allEntries = listOf(
                EventRoleScreenState.Data.Entry(
                    displayName = "Charging station",
                    description = "I'm driving an electric vehicle and need to charge!",
                    eventRoleId = "CHARGING_STATION"
                ),
                EventRoleScreenState.Data.Entry(
                    displayName = "Visitor",
                    description = "I'm heading over for a visit!",
                    eventRoleId = "VISITOR"
                ),
                EventRoleScreenState.Data.Entry(
                    displayName = "Staff",
                    description = "I'm an employee driving to work.",
                    eventRoleId = "STAFF"
                ),
                EventRoleScreenState.Data.Entry(
                    displayName = "Delivery",
                    description = "I need to deliver a package.",
                    eventRoleId = "DELIVERY"
                )
            ),
            selectedRoleId = "CHARGING_STATION",
            isConfirmButtonEnabled = false
        )
    )
}
