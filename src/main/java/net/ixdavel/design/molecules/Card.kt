/*
 * Draws themed cards on top of the Material 3 card: a plain card whose body is supplied by the
 * caller, and a titled card with a header row, the caller's body, and an optional footer action.
 * The two PellatiaCard functions only forward to the deprecated Card overloads, which hold all the
 * styling. The titled Card builds on the untitled one, so both share the same shape, colours,
 * outline and flat elevation. A preview renders the plain card once for each colour scheme flavour
 * supplied by the parameter provider.
 */
package net.ixdavel.design.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import net.ixdavel.design.ColorSchemeFlavourPreviewParameterProvider
import net.ixdavel.design.LightDarkPreviews
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaSize
import net.ixdavel.design.atoms.PellatiaTypography
import net.ixdavel.design.atoms.Shapes
import net.ixdavel.design.atoms.colorscheme.ColorSchemeFlavour
import net.ixdavel.design.molecules.buttons.TextButton

/**
 * Forwards the arguments unchanged, so the public name and the deprecated name always produce the
 * same card.
 */
@Composable
public fun PellatiaCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = Card(modifier = modifier, content = content)

/**
 * ReplaceWith lets the IDE rewrite a call to PellatiaCard with the same arguments and add the
 * needed import.
 */
@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith(
        expression = "PellatiaCard(modifier, content)",
        imports = ["net.ixdavel.design.molecules.PellatiaCard"]
    )
)
@Composable
fun Card(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Every elevation state is 0 dp, so pressing, focusing, hovering or dragging never adds a
    // shadow. The card stands apart from its background only through its container colour and
    // outline border.
    androidx.compose.material3.Card(
        shape = Shapes.surfaceCard,
        colors = CardDefaults.cardColors(
            containerColor = PellatiaTheme.colors.surfaceCard,
            contentColor = PellatiaTheme.colors.onSurfacePrimary
        ),
        border = BorderStroke(PellatiaSize.SurfaceCard.outlineWidth, PellatiaTheme.colors.cardOutline),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            draggedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        modifier = modifier,
        content = content
    )
}

/**
 * Passes all five arguments by name to the titled Card overload below.
 */
@Composable
public fun PellatiaCard(
    cardTitle: String,
    modifier: Modifier = Modifier,
    headerAction: CardAction? = null,
    footerAction: CardAction? = null,
    content: @Composable ColumnScope.() -> Unit,
) = Card(
    cardTitle = cardTitle,
    modifier = modifier,
    headerAction = headerAction,
    footerAction = footerAction,
    content = content
)

@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith(
        expression = "PellatiaCard(cardTitle, modifier, headerAction, footerAction, content)",
        imports = ["net.ixdavel.design.molecules.PellatiaCard"]
    )
)
@Composable
fun Card(
    cardTitle: String,
    modifier: Modifier = Modifier,
    headerAction: CardAction? = null,
    footerAction: CardAction? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // This call has no cardTitle, so it resolves to the untitled overload rather than to itself.
    // The header, the caller's content and the footer become children of that card's column, in
    // that order.
    Card(modifier) {
        // Header height matches PellatiaSize.Button.height so the title row keeps one height whether
        // or not a header action is given.
        Row(
            modifier = Modifier
                .padding(start = PellatiaSize.Padding.default)
                .fillMaxWidth()
                .height(PellatiaSize.Button.height),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // SpaceBetween keeps the bold title at the start edge and pushes any header action to
            // the end edge. With no action, the title sits alone.
            PellatiaBodyText(
                text = cardTitle,
                style = BodyTextDefaults.normal(
                    style = PellatiaTypography.Body.small,
                    color = PellatiaTheme.colors.onSurfacePrimary,
                    bold = true
                )
            )

            // The header button receives only a title and a click handler, so any icon in
            // headerAction is not shown.
            headerAction?.let { collapseAction ->
                TextButton(title = collapseAction.title, onClick = collapseAction.onClick)
            }
        }

        content()

        // When footerAction is null, neither the divider nor the button is drawn, and the card
        // ends right after the content.
        footerAction?.let { action ->
            Divider(color = PellatiaTheme.colors.divider)
            TextButton(
                title = action.title,
                icon = action.icon,
                onClick = action.onClick
            )
        }
    }
}

@LightDarkPreviews
@Composable
fun CardPreview(@PreviewParameter(ColorSchemeFlavourPreviewParameterProvider::class) colorSchemeFlavour: ColorSchemeFlavour) {
    // The theme takes the flavour supplied by the provider and the current system dark setting.
    // Each flavour therefore renders in whichever mode the preview runs in.
    PellatiaTheme(colorSchemeFlavour, isSystemInDarkTheme()) {
        // The fixed 400 dp size gives the filling column a bounded area to expand into.
        Card(modifier = Modifier.size(400.dp)) {
            Column(modifier = Modifier.fillMaxSize()) {
                Text(modifier = Modifier.padding(PellatiaSize.Padding.default), text = "Body Text", style = PellatiaTypography.Body.normal)
            }
        }
    }
}
