/*
 * Holds composable lambdas as shared values: one picks the banner shown for each StatusBannerState
 * inside an AnimatedContent transition, with NONE drawing an empty banner, and the other renders
 * the no-network banner for previews.
 */
package net.ixdavel.pellatia.ui.statusbanner

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

object ComposableSingletons {
    internal val statusBannerContent: @Composable AnimatedContentScope.(StatusBannerState) -> Unit =
        { targetState ->
            when (targetState) {
                StatusBannerState.NO_NETWORK -> NoNetworkStatusBanner()
                StatusBannerState.BEACON_NAVIGATION -> BeaconNavigationBanner()
                StatusBannerState.NONE -> EmptyStatusBanner()
                else -> {}
            }
        }

    internal val statusBannerPreviewContent: @Composable () -> Unit = {
        StatusBanner(StatusBannerState.NO_NETWORK)
    }
}
