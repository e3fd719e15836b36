package net.ixdavel.design.atoms

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme

@Composable
fun PellatiaIcon(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    tint: Color = PellatiaTheme.colors.onSurfacePrimary,
) = PellatiaIcon(iconRes = icon.resId, modifier = modifier, tint = tint)

/**
 * The caller's modifier is chained after size(24.dp), so a later size() cannot change the 24dp
 * box; requiredSize or other layout overrides are needed to enlarge it.
 */
@Composable
fun PellatiaIcon(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    tint: Color = PellatiaTheme.colors.onSurfacePrimary,
) = Icon(
    painter = painterResource(id = iconRes),
    contentDescription = "",
    modifier = Modifier
        .size(24.dp)
        .then(modifier),
    tint = tint,
)
