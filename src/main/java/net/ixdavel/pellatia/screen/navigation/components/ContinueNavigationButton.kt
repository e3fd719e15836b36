package net.ixdavel.pellatia.screen.navigation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.molecules.buttons.PellatiaFloatingActionButton
import net.ixdavel.pellatia.R

/**
 * Returns from the route overview, or from moving the map by hand, to following the route. In the
 * overview the button names what it does; after an interaction it is the bare locate button.
 */
@Composable
fun ContinueNavigationButton(
    isOverviewState: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    PellatiaFloatingActionButton(
        icon = PellatiaIcon.Locate,
        modifier = modifier,
        text = if (isOverviewState) stringResource(R.string.screen_navigation_continue) else null,
        onClick = onClick,
    )
}
