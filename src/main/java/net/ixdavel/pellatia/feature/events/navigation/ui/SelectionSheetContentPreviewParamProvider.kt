/*
 * Feeds two sample SelectionSheetState values to the sheet preview, and each one becomes its own
 * preview render. The first has no subtitle and two entries. The second has a subtitle and three
 * entries. Between them the preview shows both header layouts, entries with and without a
 * supporting line, and a longer entry title.
 */
package net.ixdavel.pellatia.feature.events.navigation.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SelectionSheetContentPreviewParamProvider :
    PreviewParameterProvider<SelectionSheetState> {
    /**
     * The entry ids are all the same, which does not matter here because the preview passes no
     * selection handler.
     */
    override val values: Sequence<SelectionSheetState> =
        sequenceOf(
            SelectionSheetState(
                title = "What brings you to us?",
                subtitle = null,
                entries = listOf(
                    SelectionSheetState.SelectionEntry(
                        title = "I need to deliver a package",
                        subtitle = null,
                        id = "",
                    ),
                    SelectionSheetState.SelectionEntry(
                        title = "I'm an employee driving to work",
                        subtitle = "lkj adskjas",
                        id = "",
                    ),
                ),
            ),
            SelectionSheetState(
                title = "What brings you to us?",
                subtitle = "Please select something",
                entries = listOf(
                    SelectionSheetState.SelectionEntry(
                        title = "I need to deliver a package",
                        subtitle = null,
                        id = "",
                    ),
                    SelectionSheetState.SelectionEntry(
                        title = "I'm an employee driving to work",
                        subtitle = "lkj adskjas",
                        id = "",
                    ),
                    SelectionSheetState.SelectionEntry(
                        title = "I'm driving an electric vehicle and need to charge!",
                        subtitle = null,
                        id = "",
                    ),
                ),
            ),
        )
}
