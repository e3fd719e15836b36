/*
 * Shows a loading spinner by delegating to Material 3's CircularProgressIndicator, using the
 * theme's primary color, rounded stroke ends and a 4 dp stroke as defaults the caller can
 * override.
 */
package net.ixdavel.design.molecules

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme

@Composable
fun PellatiaLoadingSpinner(
    modifier: Modifier = Modifier,
    color: Color = PellatiaTheme.colors.primary,
    strokeCap: StrokeCap = StrokeCap.Round,
    strokeWidth: Dp = 4.dp,
) {
    // No progress value is passed, so this picks the indeterminate overload, which keeps spinning
    // until the spinner leaves composition.
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = strokeCap,
    )
}
