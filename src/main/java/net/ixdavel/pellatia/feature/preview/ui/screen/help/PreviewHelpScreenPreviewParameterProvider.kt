/*
 * Supplies Compose tooling previews with sample help-screen states. Every sample is a
 * DetailedDescription with the same first and fourth arguments. The four entries differ only in
 * whether the second and third arguments are null or set, so previews show each combination.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

internal class PreviewHelpScreenPreviewParameterProvider : PreviewParameterProvider<PreviewHelpScreenState> {
    /**
     * Order: neither optional value set, second only, third only, then both.
     */
    override val values = sequenceOf(
        PreviewHelpScreenState.DetailedDescription(
            "Route preview",
            null,
            null,
            "This route suggestion was developed in cooperation with the Hannover Region.",
        ),
        PreviewHelpScreenState.DetailedDescription(
            "Route preview",
            "Traffic management by the Hannover Region",
            null,
            "This route suggestion was developed in cooperation with the Hannover Region.",
        ),
        PreviewHelpScreenState.DetailedDescription(
            "Route preview",
            null,
            "id",
            "This route suggestion was developed in cooperation with the Hannover Region.",
        ),
        PreviewHelpScreenState.DetailedDescription(
            "Route preview",
            "Traffic management by the Hannover Region",
            "id",
            "This route suggestion was developed in cooperation with the Hannover Region.",
        ),
    )
}
