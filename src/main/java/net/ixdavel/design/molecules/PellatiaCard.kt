/*
 * Builds themed card containers on the Material 3 Card. The titled overload delegates to the plain
 * one and places a header row, the caller's content and an optional footer button into one column,
 * stacked in that order. The plain overload sets the shape, colours, a flat elevation and an
 * outline border from PellatiaTheme and PellatiaSize, so both variants share one look. A private preview
 * renders the titled card for each colour scheme flavour.
 */
package net.ixdavel.design.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.design.atoms.PellatiaTypography
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.molecules.buttons.PellatiaTextButton

/**
 * A card that shows a card title in the header.
 *
 * @param cardTitle The card title
 * @param headerAction The action in the header
 * @param footerAction The action in the footer
 * @param content The card content
 */
@Composable
fun PellatiaCard(
    cardTitle: String,
    modifier: Modifier = Modifier,
    headerAction: CardAction? = null,
    footerAction: CardAction? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Delegating to the plain overload puts the caller's modifier on the outer Card; everything
    // below is emitted into its ColumnScope.
    PellatiaCard(modifier) {
        // Fixing the row to the button height keeps the header the same height whether or not an
        // action is shown; SpaceBetween pushes the action to the end.
        Row(
            modifier = Modifier
                .padding(start = PellatiaSize.Padding.default)
                .fillMaxWidth()
                .height(PellatiaSize.Button.height),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is held to a single line in small body type.
            PellatiaBodyText(
                text = cardTitle,
                style = BodyTextDefaults.normal(
                    PellatiaTypography.Body.small,
                    PellatiaTheme.colors.onSurfacePrimary,
                    maxLines = 1
                )
            )
            // With a null headerAction only the title is drawn; otherwise its title, enabled state
            // and click handler go to a text button.
            headerAction?.let {
                PellatiaTextButton(
                    text = it.title,
                    onClick = it.onClick
                )
            }
        }
        // Content runs in the card's ColumnScope, so it can use column-only modifiers such as
        // weight.
        content()
        // A footer action adds a divider and then a text button built from its title, icon and
        // click handler; null adds nothing below the content.
        footerAction?.let {
            Divider(
                color = PellatiaTheme.colors.divider
            )
            PellatiaTextButton(
                text = it.title,
                icon = it.icon,
                onClick = it.onClick
            )
        }
    }
}

/**
 * A plain card container for the given content.
 *
 * @param content The card content
 */
@Composable
fun PellatiaCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Every elevation state is zero, so the card stays flat when pressed, dragged or hovered and
    // is set apart only by its outline border.
    Card(
        modifier = modifier,
        shape = PellatiaShapes.surfaceCard,
        colors = CardDefaults.cardColors(
            containerColor = PellatiaTheme.colors.surfaceCard,
            contentColor = PellatiaTheme.colors.onSurfacePrimary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            draggedElevation = 0.dp,
            disabledElevation = 0.dp,
            pressedElevation = 0.dp
        ),
        border = BorderStroke(
            width = PellatiaSize.SurfaceCard.outlineWidth,
            color = PellatiaTheme.colors.cardOutline
        ),
        content = content
    )
}

@LightDarkPreviews
@Composable
private fun CardPreview(
    @PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) flavour: ColorSchemeFlavour
) {
    // The flavour comes from the parameter provider and the dark setting from the system, so each
    // combination shows the titled card with both actions.
    PellatiaTheme(flavour, isSystemInDarkTheme()) {
        PellatiaCard(
            cardTitle = "Card title",
            headerAction = CardAction(title = "header action", onClick = { }),
            footerAction = CardAction(title = "footer action", onClick = { }),
            content = {
                PellatiaBodyText(
                    text = "Card content",
                    style = BodyTextDefaults.normal(
                        PellatiaTypography.Body.normal,
                        PellatiaTheme.colors.onSurfacePrimary
                    )
                )
            }
        )
    }
}
