/*
 * Shows a button that opens a menu of radio-button rows built from a preview screen's dropdown
 * state, and passes the picked item's type back to the caller. Whether the menu is open is held
 * only inside this composable. The checked mark comes from each item's isChecked flag, so the
 * caller must change the state for the selection to move. Picking an entry closes the menu before
 * the callback runs.
 */
package net.ixdavel.pellatia.feature.preview.ui.components.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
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

@Composable
fun SingleChoiceDropdown(
    state: PreviewScreenState.RouteConfigState.DropdownMenuState,
    modifier: Modifier = Modifier,
    onItemClick: (PreviewScreenState.RouteConfigState.DropdownItemType) -> Unit = {}
) {
    // Remembered so that recomposition keeps the menu open; it starts closed and resets if the
    // composable leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        // Toggles rather than opens, so a second tap on the button closes the menu again.
        DropdownButton(
            state = state,
            onClick = { expanded = !expanded }
        )

        // A dismiss, such as a tap outside, only closes the menu and never calls onItemClick.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = AppTheme.colors.surfaceCard
        ) {
            Column {
                // Rows follow the order of state.items, and an empty list gives an empty menu.
                // Tapping a row or its radio button does the same thing: it closes the menu and
                // reports item.type.
                state.items.forEach { item ->
                    DropdownMenuItem(
                        text = {
                            PellatiaBodyText(
                                text = stringResource(item.labelResId),
                                style = BodyTextDefaults.normal(
                                    color = AppTheme.colors.onSurfacePrimary
                                )
                            )
                        },
                        onClick = {
                            expanded = false
                            onItemClick(item.type)
                        },
                        leadingIcon = item.leadingIcon?.let { icon ->
                            {
                                // Built only when leadingIcon is non-null; otherwise the slot gets
                                // null and the row has no leading icon.
                                PellatiaIcon(
                                    icon,
                                    tint = AppTheme.colors.onSurfacePrimary
                                )
                            }
                        },
                        trailingIcon = {
                            RadioButton(
                                selected = item.isChecked,
                                onClick = {
                                    expanded = false
                                    onItemClick(item.type)
                                },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = AppTheme.colors.onSurfacePrimary,
                                    unselectedColor = AppTheme.colors.onSurfacePrimary
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
