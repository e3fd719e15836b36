/*
 * Screen state for the app shell: Loading before setup, then Initialized with the current stack
 * target, both carrying a status banner.
 */
package net.ixdavel.pellatia.screen

import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.ui.statusbanner.StatusBannerState

sealed class AppScreenState {
    abstract val statusBannerState: StatusBannerState

    data class Loading(override val statusBannerState: StatusBannerState) : AppScreenState()

    data class Initialized(
        override val statusBannerState: StatusBannerState,
        val currentAppScreenNavigationTarget: AppScreenNavigationTarget
    ) : AppScreenState()
}
