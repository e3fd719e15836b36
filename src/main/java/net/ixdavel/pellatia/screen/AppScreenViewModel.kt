/*
 * Turns navigation SDK events, stack navigator changes and connectivity changes into
 * AppScreenState for the app shell. initialize registers the view model as a listener on all three
 * sources and moves to Initialized; dispose removes the same listeners and restores the default
 * state, so the two calls must come in pairs. A navigation start pushes the Navigation target and
 * a navigation stop resets the stack to Map. Stack target changes and connectivity changes each
 * rebuild Initialized with a freshly computed banner.
 */
package net.ixdavel.pellatia.screen

import javax.inject.Inject
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.navigation.stack.StackNavigationListener
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget
import net.ixdavel.pellatia.feature.beacon.fromBeacon
import net.ixdavel.pellatia.ui.statusbanner.StatusBannerState

class AppScreenViewModel @Inject constructor(
    private val navigationSdk: NavigationSdk,
    private val navigator: StackNavigator<AppScreenNavigationTarget>,
    private val internetConnectionInfoProvider: InternetConnectionInfoProvider
) : PellatiaViewModel<AppScreenNavigationTarget, Unit, AppScreenState>(AppScreenState.Loading(StatusBannerState.NONE)),
    StackNavigationListener<AppScreenNavigationTarget>,
    NavigationEventHandler.OnNavigationStartedListener, NavigationEventHandler.OnNavigationStoppedListener,
    InternetConnectionInfoProvider.InternetConnectionListener {
    /**
     * Connectivity is checked first, so being offline with a beacon fix still gives NO_NETWORK; a
     * null location falls through to NONE.
     */
    private fun getStatusBannerState(): StatusBannerState {
        if (!internetConnectionInfoProvider.connected) {
            return StatusBannerState.NO_NETWORK
        }
        navigationSdk.location?.let { location ->
            if (location.fromBeacon) {
                return StatusBannerState.BEACON_NAVIGATION
            }
        }
        return StatusBannerState.NONE
    }

    /**
     * Listeners are added before the first state is emitted, and the banner is computed at that
     * moment.
     */
    override fun initialize(navigationTarget: AppScreenNavigationTarget) {
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
        navigator.addNavigationListener(this)
        internetConnectionInfoProvider.addInternetConnectionListener(this)
        _state.update {
            AppScreenState.Initialized(getStatusBannerState(), navigationTarget)
        }
    }

    /**
     * Removes exactly the listeners that initialize added, so a later initialize does not register
     * duplicates.
     */
    override fun dispose() {
        navigationSdk.removeOnNavigationStartedListener(this)
        navigationSdk.removeOnNavigationStoppedListener(this)
        navigator.removeNavigationListener(this)
        internetConnectionInfoProvider.removeInternetConnectionListener(this)
        _state.update {
            defaultState
        }
    }

    override fun onInteraction(interaction: Unit) {
    }

    /**
     * The routable is not used; any navigation start pushes the same Navigation target.
     */
    override fun onNavigationStarted(routable: Routable) {
        navigator.add(AppScreenNavigationTarget.Navigation)
    }

    /**
     * replaceAll is used instead of a pop, so the stack is left holding only Map.
     */
    override fun onNavigationStopped() {
        navigator.replaceAll(AppScreenNavigationTarget.Map)
    }

    override fun onStackNavigationTargetChanged(navigationTarget: AppScreenNavigationTarget) {
        _state.update {
            AppScreenState.Initialized(getStatusBannerState(), navigationTarget)
        }
    }

    /**
     * The state argument is ignored; the banner re-reads the provider's connected flag, and the
     * target is taken from the navigator rather than from the previous state.
     */
    override fun onInternetConnectionChanged(state: InternetConnectionInfoProvider.InternetConnectionState) {
        // Refresh the status banner for the current navigation target
        _state.update {
            AppScreenState.Initialized(getStatusBannerState(), navigator.currentNavigationTarget)
        }
    }
}
