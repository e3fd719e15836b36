/*
 * Shows a full-width banner under the status bar for one of three states: beacon navigation, no
 * network, or none. StatusBanner picks the composable for the current StatusBannerState inside
 * AnimatedContent, so each state change slides the new banner down while the old one slides up.
 * Both visible banners go through a StatusContainer overload, which wraps its icon in a lambda.
 * That lambda is passed to StatusContainerContent, which draws the shared surface, status-bar
 * padding and centred icon-and-label row.
 */
package net.ixdavel.pellatia.ui.statusbanner

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme

/**
 * Height of the banner below the status bar inset; the empty and visible banners both add it after
 * statusBarsPadding, so every state takes the same vertical space and the content underneath does
 * not jump.
 */
const val STATUS_BANNER_HEIGHT_DP = 32

/**
 * Kept as a Long but converted with toInt() for each tween, so the enter and exit slides both last
 * 300 ms.
 */
const val STATUS_BANNER_ANIMATION_DURATION_MS = 300L

/**
 * Fixed beacon colours that do not come from AppTheme; BeaconNavigationBanner picks the light or
 * dark pair itself.
 */
private val bluetoothSurfaceLight = Color(0xFFE0ECFD)
private val bluetoothOnSurfaceLight = Color(0xFF4A8BC7)
private val bluetoothSurfaceDark = Color(0xFF23405B)
private val bluetoothOnSurfaceDark = Color(0xFFFFFFFF)

@Composable
fun StatusBanner(
    status: StatusBannerState,
    modifier: Modifier = Modifier,
) {
    // A transition only runs when targetState changes, so setting the same state again does
    // nothing. The { -it } offsets receive the full content height, so each banner moves exactly
    // one banner height above its resting place.
    AnimatedContent(
        targetState = status,
        modifier = modifier,
        // The new banner slides in from above while the old one slides out upwards
        transitionSpec = {
            (slideInVertically(tween(STATUS_BANNER_ANIMATION_DURATION_MS.toInt(), easing = FastOutSlowInEasing)) { -it } togetherWith
                slideOutVertically(tween(STATUS_BANNER_ANIMATION_DURATION_MS.toInt(), easing = FastOutSlowInEasing)) { -it })
        },
        label = "Status",
    ) { state: StatusBannerState ->
        when (state) {
            StatusBannerState.BEACON_NAVIGATION -> BeaconNavigationBanner()
            StatusBannerState.NO_NETWORK -> NoNetworkStatusBanner()
            StatusBannerState.NONE -> EmptyStatusBanner()
        }
    }
}

@Composable
internal fun EmptyStatusBanner(
    modifier: Modifier = Modifier
) {
    // A sized Spacer instead of no content keeps the banner area at the same height while hidden,
    // so sliding to or from NONE does not resize the layout.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(STATUS_BANNER_HEIGHT_DP.dp)
    )
}

@Composable
internal fun NoNetworkStatusBanner() {
    StatusContainer(
        icon = PellatiaIcon.NoInternet,
        label = stringResource(id = R.string.no_internet_connection),
        surfaceColor = AppTheme.colors.errorContainer,
        labelColor = AppTheme.colors.onErrorContainer
    )
}

@Composable
internal fun BeaconNavigationBanner() {
    val label = stringResource(id = R.string.beacon_signal_growl_message)
    // When this flag changes, the banner recomposes with the other colour pair.
    val isDarkMode = LocalDarkModeEnabled.current
    val surfaceColor = if (isDarkMode) bluetoothSurfaceDark else bluetoothSurfaceLight
    val labelColor = if (isDarkMode) bluetoothOnSurfaceDark else bluetoothOnSurfaceLight
    // The icon is a drawable resource Int, so this call resolves to the second StatusContainer
    // overload.
    StatusContainer(
        icon = R.drawable.ic_bluetooth,
        label = label,
        surfaceColor = surfaceColor,
        labelColor = labelColor
    )
}

@Composable
private fun StatusContainer(
    icon: PellatiaIcon,
    label: String,
    surfaceColor: Color,
    labelColor: Color,
    modifier: Modifier = Modifier
) {
    // The lambda captures labelColor, so the icon tint always matches the label text.
    StatusContainerContent(
        label = label,
        surfaceColor = surfaceColor,
        labelColor = labelColor,
        modifier = modifier,
        icon = { PellatiaIcon(icon = icon, tint = labelColor) }
    )
}

/**
 * This overload takes a drawable resource, for icons that PellatiaIcon does not cover, and sizes it
 * to 20 dp.
 */
@Composable
private fun StatusContainer(
    @DrawableRes icon: Int,
    label: String,
    surfaceColor: Color,
    labelColor: Color,
    modifier: Modifier = Modifier
) {
    StatusContainerContent(
        label = label,
        surfaceColor = surfaceColor,
        labelColor = labelColor,
        modifier = modifier,
        icon = {
            Icon(
                painter = painterResource(id = icon),
                modifier = Modifier.size(20.dp),
                contentDescription = null,
                tint = labelColor
            )
        }
    )
}

@Composable
private fun StatusContainerContent(
    label: String,
    surfaceColor: Color,
    labelColor: Color,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit
) {
    // Setting contentColor to labelColor as well means children that set no colour of their own
    // inherit the label colour.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = surfaceColor,
        contentColor = labelColor
    ) {
        // statusBarsPadding sits inside the Surface, so the background colour fills the area
        // behind the status bar while the row content starts below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(STATUS_BANNER_HEIGHT_DP.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon first, then the label with 8 dp start padding as the gap; Arrangement.Center
            // centres the pair as a whole.
            icon()
            PellatiaBodyText(
                text = label,
                modifier = Modifier.padding(start = 8.dp),
                style = BodyTextDefaults.normal(
                    style = MaterialTheme.typography.bodyMedium,
                    color = labelColor
                )
            )
        }
    }
}

/**
 * Previews only the no-network state, wrapped in AppTheme.
 */
@ThemedPreviews
@Composable
private fun StatusBannerPreview() {
    AppTheme {
        StatusBanner(StatusBannerState.NO_NETWORK)
    }
}
