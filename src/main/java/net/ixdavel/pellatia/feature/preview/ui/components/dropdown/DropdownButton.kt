package net.ixdavel.pellatia.feature.preview.ui.components.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenState.RouteConfigState.ButtonContent
import net.ixdavel.pellatia.feature.preview.ui.screen.preview.PreviewScreenState.RouteConfigState.DropdownMenuState

/**
 * Outlined dropdown button showing the state's icon or label followed by a down arrow.
 * Colors depend on whether the state is enabled and whether the default is selected.
 *
 * @param state Controls the button's appearance and interaction state
 * @param modifier Modifier for styling and layout customization
 * @param onClick Action performed when button is clicked
 */
@Composable
fun DropdownButton(
    state: DropdownMenuState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Container color: surface card for default-selected, primary or disabled otherwise
    val backgroundColor = when {
        // Disabled is checked first, so a disabled button never takes the surface-card look even
        // when the default is selected.
        !state.isEnabled -> AppTheme.colors.primaryDisabled
        state.isDefaultSelected -> AppTheme.colors.surfaceCard
        else -> AppTheme.colors.primary
    }

    // Content colors: onPrimary on colored backgrounds, primary on the surface card background
    val contentColor = when {
        // The disabled background is the colored primaryDisabled, so content uses onPrimary, the
        // same as the selected case.
        !state.isEnabled -> AppTheme.colors.onPrimary
        state.isDefaultSelected -> AppTheme.colors.primary
        else -> AppTheme.colors.onPrimary
    }

    // Border color matches the state
    val borderColor = when {
        !state.isEnabled -> AppTheme.colors.primaryDisabled
        // Enabled buttons always get a primary border; only the disabled state changes the border
        // color.
        state.isDefaultSelected -> AppTheme.colors.primary
        else -> AppTheme.colors.primary
    }

    // disabledContainerColor is set to the same value so a disabled button shows primaryDisabled
    // instead of Material's default disabled container color.
    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        enabled = state.isEnabled,
        shape = RoundedCornerShape(32.dp),
        border = BorderStroke(2.dp, borderColor),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            disabledContainerColor = backgroundColor
        ),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
    ) {
        // The label or icon and the trailing arrow share contentColor, so both switch tint
        // together.
        when (val buttonContent = state.buttonContent) {
            is ButtonContent.TextContent -> {
                PellatiaBodyText(
                    text = stringResource(buttonContent.labelResId),
                    style = BodyTextDefaults.normal(color = contentColor)
                )
            }

            is ButtonContent.IconContent ->
                PellatiaIcon(buttonContent.iconResId, tint = contentColor)
        }

        Spacer(modifier = Modifier.size(4.dp))

        // No content description is given, so accessibility services skip the arrow.
        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            modifier = Modifier.size(28.dp),
            contentDescription = null,
            tint = contentColor
        )
    }
}
