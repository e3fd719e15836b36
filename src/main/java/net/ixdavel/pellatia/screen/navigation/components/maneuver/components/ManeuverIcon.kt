/*
 * Shows a maneuver icon that animates whenever its drawable resource changes. The new icon slides
 * in from the right while the old one slides out to the left, both fading, over a duration the
 * caller supplies.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import net.ixdavel.design.PellatiaTheme

/**
 * Being a RowScope extension lets it call align(), so it can only be used inside a Row.
 */
@Composable
fun RowScope.ManeuverIcon(
    @DrawableRes iconId: Int,
    animationDuration: Int,
    modifier: Modifier = Modifier
) {
    // Keyed on iconId, so only a changed resource starts a transition. Slides are full-width: with
    // a 24 px icon, the incoming one moves from +24 to 0 and the outgoing one from 0 to -24 within
    // animationDuration ms, while the fades keep their default timing. Centre alignment sits on
    // the animated container, and the caller's modifier is applied to the inner Image.
    AnimatedContent(
        targetState = iconId,
        modifier = Modifier.align(alignment = Alignment.CenterVertically),
        transitionSpec = {
            slideInHorizontally(tween(animationDuration)) { it } + fadeIn() togetherWith
                    slideOutHorizontally(tween(animationDuration)) { -it } + fadeOut()
        },
        label = "condensed_maneuver"
    ) { iconId ->
        Image(
            modifier = Modifier
                .then(modifier),
            painter = painterResource(id = iconId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(PellatiaTheme.colors.onSurfacePrimary)
        )
    }
}
