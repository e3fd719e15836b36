/*
 * Shows a button that opens a menu of the items in the given dropdown state, each with its label,
 * an optional leading icon and a checkbox that mirrors its checked flag. Choosing an item closes
 * the menu and passes the item's type to onItemClick. The checkmarks are read only from state, so
 * the caller must supply updated state for a box to change. Whether the menu is open is held only
 * inside this composable.
 */
package net.ixdavel.pellatia.feature.preview.ui.components.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenState

/**
 * The default onItemClick does nothing, so without a handler choosing an item only closes the
 * menu.
 */
@Composable
fun MultipleChoiceDropdown(
    state: PreviewScreenState.RouteConfigState.DropdownMenuState,
    modifier: Modifier = Modifier,
    onItemClick: (PreviewScreenState.RouteConfigState.DropdownItemType) -> Unit = {}
) {
    // remember keeps the open flag across recompositions, but it starts closed again whenever this
    // composable re-enters composition.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        // The button toggles the menu, so a second press closes it.
        DropdownButton(
            state = state,
            onClick = { expanded = !expanded })

        // A tap outside the menu or a back press closes it through onDismissRequest.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = AppTheme.colors.surfaceCard,
        ) {
            Column {
                // Items appear in list order, and an empty list opens an empty menu. Each checkbox
                // gets a null onCheckedChange, so tapping it is handled by the whole row's onClick
                // instead.
                state.items.forEach { item ->
                    DropdownMenuItem(
                        text = {
                            PellatiaBodyText(
                                text = stringResource(id = item.labelResId),
                                style = BodyTextDefaults.normal(color = AppTheme.colors.onSurfacePrimary)
                            )
                        },
                        onClick = {
                            expanded = false
                            onItemClick(item.type)
                        },
                        leadingIcon = item.leadingIcon?.let {
                            { PellatiaIcon(icon = it, tint = AppTheme.colors.onSurfacePrimary) }
                        },
                        trailingIcon = {
                            Checkbox(
                                checked = item.isChecked,
                                onCheckedChange = null,
                                colors = CheckboxDefaults.colors(
                                    checkedColor = AppTheme.colors.onSurfacePrimary,
                                    uncheckedColor = AppTheme.colors.onSurfacePrimary,
                                    checkmarkColor = AppTheme.colors.surfaceCard
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
