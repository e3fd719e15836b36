/*
 * Draws a bottom sheet header: a title row with a close button at its end, then an optional
 * smaller subtitle in a secondary colour. The caller supplies the texts and the close callback.
 */
package net.ixdavel.pellatia.feature.events.ui.components.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.pellatia.core.design.theme.AppTheme

@Composable
fun EventBottomSheetHeader(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f gives the title all the row width that the button leaves over, so a
            // long title cannot push the close button out of the row.
            PellatiaHeadlineText(
                title,
                Modifier
                    .weight(1f)
            )
            // With the default onCloseClicked the button still shows and takes clicks, but does
            // nothing.
            IconButton(onClick = onCloseClicked) {
                closeIconContent()
            }
        }
        // A null, empty or whitespace-only subtitle skips both the text and the 8dp spacer, so the
        // header ends right after the title row.
        if (!subtitle.isNullOrBlank()) {
            PellatiaHeadlineText(
                text = subtitle,
                style = HeadlineTextDefaults.small(color = AppTheme.colors.onSurfaceSecondary)
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}
