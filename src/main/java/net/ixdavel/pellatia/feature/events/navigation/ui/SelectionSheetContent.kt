/*
 * Draws a selection list from a SelectionSheetState: a drag handle, a title, an optional subtitle,
 * and then one tappable row per entry with dividers between the rows. Tapping a row passes that
 * entry's id to onItemSelected, so the caller decides what a choice does. The composable only
 * reads the state. The preview wraps it in PellatiaTheme and renders it once for each state the
 * preview provider supplies.
 */
package net.ixdavel.pellatia.feature.events.navigation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.molecules.PellatiaDragHandle
import net.ixdavel.pellatia.core.design.components.ThemedPreviews

/**
 * The caller's modifier is applied only to the outer column. onItemSelected defaults to a no-op,
 * so rows still react to taps but nothing follows unless a handler is passed.
 */
@Composable
fun SelectionSheetContent(
    state: SelectionSheetState,
    modifier: Modifier = Modifier,
    onItemSelected: (String) -> Unit = {},
) {
    // The surface background sits on the outer column, so the gaps left by the inner paddings
    // share the sheet's color.
    Column(
        modifier = modifier.background(
            color = PellatiaTheme.colors.surface,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PellatiaDragHandle()
        PellatiaHeadlineText(
            state.title,
            modifier = Modifier.padding(
                horizontal = 16.dp,
            ),
            style = HeadlineTextDefaults.normal(),
        )
        // A null subtitle drops both the second headline and its extra 4dp top gap, so the entries
        // start right under the title.
        if (state.subtitle != null) {
            PellatiaHeadlineText(
                state.subtitle,
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                    )
                    .padding(
                        top = 4.dp,
                    ),
                style = HeadlineTextDefaults.small(),
            )
        }
        // The 16dp vertical padding puts space above the first divider and below the last one.
        Column(
            modifier = Modifier.padding(
                vertical = 16.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // There is one divider before the loop and one after each entry, so n entries give n+1
            // dividers. An empty list still shows a single divider.
            HorizontalDivider(color = PellatiaTheme.colors.divider)
            // remember is keyed on both the handler and the item, so each row's click lambda is
            // rebuilt only when one of them changes.
            state.entries.forEach { item ->
                val entryClicked = remember(onItemSelected, item) {
                    {
                        // Only the id is reported, not the title or the position, so entries that
                        // share an id cannot be told apart by the caller.
                        onItemSelected(item.id)
                    }
                }
                // A surface container and zero tonal and shadow elevation keep the rows the same
                // color as the sheet, with no tint.
                ListItem(
                    headlineContent = {
                        PellatiaBodyText(item.title)
                    },
                    modifier = Modifier.clickable(onClick = entryClicked),
                    supportingContent = {
                        item.subtitle?.let {
                            // The supporting slot is always passed, but it draws nothing when the
                            // entry has no subtitle.
                            PellatiaBodyText(
                                it,
                                style = BodyTextDefaults.small(),
                            )
                        }
                    },
                    trailingContent = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = null,
                        )
                    },
                    colors = ListItemDefaults.colors(containerColor = PellatiaTheme.colors.surface),
                    tonalElevation = 0.dp,
                    shadowElevation = 0.dp,
                )
                HorizontalDivider(color = PellatiaTheme.colors.divider)
            }
        }
    }
}

@ThemedPreviews
@Composable
fun SelectionSheetContentPreview(
    @PreviewParameter(SelectionSheetContentPreviewParamProvider::class) state: SelectionSheetState,
) {
    // The sheet needs PellatiaTheme around it for its colors and text styles.
    PellatiaTheme {
        // No handler is passed here, so tapping a row in the preview does nothing.
        SelectionSheetContent(
            state = state,
        )
    }
}
