/*
 * Defines Compose previews of the help screen's content, feeding it fixed PreviewHelpScreenState
 * values and a no-op action handler. One preview shows only the Uninitialized state. The other
 * takes each state from a parameter provider that yields Uninitialized, a one-line description and
 * a long multi-line description. Every preview wraps the content in PellatiaTheme so it is drawn with
 * the app's theme.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.ixdavel.pellatia.core.design.preview.CombinedPreviews
import net.ixdavel.pellatia.core.design.theme.PellatiaTheme

@Composable
private fun Content(
    state: PreviewHelpScreenState,
    onAction: (PreviewHelpScreenInteraction) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
}

@Preview("Uninitialized")
@Composable
private fun PreviewUninitialized() {
    PellatiaTheme {
        Content(
            state = PreviewHelpScreenState.Uninitialized,
            onAction = {},
        )
    }
}

@CombinedPreviews
@Composable
private fun Preview(
    @PreviewParameter(PreviewHelpScreenPreviewParameterProvider::class) state: PreviewHelpScreenState,
) {
    PellatiaTheme {
        Content(
            state = state,
            onAction = {},
        )
    }
}

private class PreviewHelpScreenPreviewParameterProvider :
    PreviewParameterProvider<PreviewHelpScreenState> {
    /**
     * Each value in this sequence becomes one rendered preview, in the order listed.
     */
    override val values =
        sequenceOf(
            PreviewHelpScreenState.Uninitialized,
            PreviewHelpScreenState.DetailedDescription(
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            ),
            PreviewHelpScreenState.DetailedDescription(buildString {
                // Twenty newline-terminated copies give a 20-line description that ends with a
                // trailing newline, to show how the content copes with long text.
                repeat(20) {
                    append("Lorem ipsum dolor sit amet, consectetur adipiscing elit.\n")
                }
            }),
        )
}
