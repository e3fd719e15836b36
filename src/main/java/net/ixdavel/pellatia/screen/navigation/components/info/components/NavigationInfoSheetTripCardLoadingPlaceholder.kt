/*
 * Draws a loading placeholder for the trip card: two stacked loading boxes, 64 dp and 32 dp wide
 * and both 24 dp tall, inset 16 dp from the start edge.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.ixdavel.design.molecules.PellatiaLoadingBox

/**
 * The ColumnScope receiver means this can only be invoked inside a Column, where it nests its own
 * full-width Column.
 */
internal val navigationInfoSheetTripCardLoadingPlaceholder: @Composable (ColumnScope.() -> Unit) = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PellatiaLoadingBox(
            modifier = Modifier
                .width(64.dp)
                .height(24.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        PellatiaLoadingBox(
            modifier = Modifier
                .width(32.dp)
                .height(24.dp),
        )
        // A trailing 16 dp spacer adds space below the boxes, so the placeholder is 24 + 8 + 24 +
        // 16 = 72 dp tall.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
