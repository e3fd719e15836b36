/*
 * Draws one row of maneuver info: a theme-tinted icon from a drawable resource followed by a text
 * label, both centred vertically. The caller's modifier goes on the row only, while the icon and
 * label keep their own fixed size and spacing.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaSize

@Composable
fun ManeuverGenericInfo(
    @DrawableRes iconId: Int,
    label: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (null content description), so only the label is read out; the
        // tint recolours the drawable to the theme's on-surface colour.
        Image(
            modifier = Modifier.size(PellatiaSize.Icon.default),
            painter = painterResource(id = iconId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(PellatiaTheme.colors.onSurfacePrimary)
        )
        // maxLines of 1 keeps a long label from growing the row's height, and the 8 dp start
        // padding is the only gap after the icon.
        PellatiaBodyText(
            modifier = Modifier.padding(start = 8.dp),
            style = BodyTextDefaults.normal(maxLines = 1),
            text = label,
        )
    }
}
