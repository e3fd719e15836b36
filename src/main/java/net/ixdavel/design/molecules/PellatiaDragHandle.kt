/*
 * Draws a centred 28 by 4 dp bar in the theme's secondary surface colour, clipped to the drag
 * handle shape, inside a full-width row; the private preview shows it inside PellatiaTheme.
 */
package net.ixdavel.design.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.Shapes

@Composable
fun PellatiaDragHandle(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, and the 12 dp of vertical padding around the
    // 4 dp bar gives a 28 dp tall row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping before the background keeps the colour inside the handle shape.
        Box(
            Modifier
                .width(28.dp)
                .height(4.dp)
                .clip(Shapes.dragHandle)
                .background(PellatiaTheme.colors.surfaceSecondary)
        )
    }
}

@LightDarkPreviews
@Composable
private fun NavigationInfoSheetDragHandlePreview() {
    PellatiaTheme {
        PellatiaDragHandle()
    }
}
