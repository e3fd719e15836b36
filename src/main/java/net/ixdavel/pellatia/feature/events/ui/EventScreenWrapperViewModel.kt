/*
 * Turns event navigation targets into fragment display actions. The view model registers with the
 * stack navigator in initialize. On each target change it posts an analytics message, opens or
 * closes the overview and configuration fragments through the two display handlers, and then
 * stores the target in state. dispose unregisters it and resets state to the None default, so
 * initialize and dispose belong together.
 */
package net.ixdavel.pellatia.feature.events.ui

import javax.inject.Inject

import kotlinx.coroutines.flow.update

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.core.navigation.stack.StackNavigationListener
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.ui.fragment.EventConfigurationDisplayHandler
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget
import net.ixdavel.pellatia.feature.events.ui.screen.overview.InfoFragmentDisplayHandler

class EventScreenWrapperViewModel @Inject constructor(
    private val navigator: StackNavigator<EventNavigationTarget>,
    private val infoFragmentDisplayHandler: InfoFragmentDisplayHandler,
    private val eventConfigurationDisplayHandler: EventConfigurationDisplayHandler,
) : PellatiaViewModel<EventNavigationTarget, Unit, EventScreenWrapperState>(defaultState = EventScreenWrapperState(navigationTarget = EventNavigationTarget.None)), StackNavigationListener<EventNavigationTarget> {

    override fun initialize(navigationTarget: EventNavigationTarget) {
        // Target changes reach this view model only between this registration and the removal in
        // dispose.
        navigator.addNavigationListener(this)

        // The initial target is only stored, and its display actions do not run; they run only
        // when the navigator reports a change.
        _state.update {
            EventScreenWrapperState(
                navigationTarget = navigationTarget,
            )
        }
    }

    override fun onInteraction(interaction: Unit) {

    }

    override fun dispose() {
        navigator.removeNavigationListener(this)

        // Returning to the None default lets a later initialize start from the same baseline.
        _state.update { defaultState }
    }

    override fun onStackNavigationTargetChanged(navigationTarget: EventNavigationTarget) {
        logEventNavigation(navigationTarget)

        // None closes both fragments, Overview closes configuration before showing the overview,
        // and both selection targets share one configuration path.
        when (navigationTarget) {
            EventNavigationTarget.None -> closeEventScreen()
            is EventNavigationTarget.Overview -> showEventOverview(navigationTarget.event)
            is EventNavigationTarget.RoleSelection -> showEventConfiguration()
            is EventNavigationTarget.ParkingAreaSelection -> showEventConfiguration()
        }

        // State changes after the display handlers run, so observers see the new target once the
        // fragments have been switched.
        _state.update {
            EventScreenWrapperState(
                navigationTarget = navigationTarget
            )
        }
    }

    private fun logEventNavigation(navigationTarget: EventNavigationTarget) {
        val message = when (navigationTarget) {
            EventNavigationTarget.None -> "Closed event navigation"
            is EventNavigationTarget.Overview -> "Opened event overview for event id ${navigationTarget.event.id}"
            is EventNavigationTarget.RoleSelection -> "Opened role selection for event id ${navigationTarget.event.id}"
            is EventNavigationTarget.ParkingAreaSelection -> "Opened parking selection for event id ${navigationTarget.event.id}"
        }
        // The message is posted for every change, including None; for example, a role selection
        // for event id 7 logs "Opened role selection for event id 7".
        GMAnalytics.postEvent("EventNavigation", message)
    }

    private fun showEventOverview(event: Event) {
        // Closing configuration first means that moving back to the overview from role or parking
        // selection removes the configuration fragment.
        eventConfigurationDisplayHandler.closeEventConfiguration()
        infoFragmentDisplayHandler.showEventOverview(event)
    }

    private fun showEventConfiguration() {
        // An already added configuration fragment is closed first, so the show call below starts
        // with no added fragment when switching between role and parking selection.
        if (eventConfigurationDisplayHandler.isFragmentAdded()) {
            eventConfigurationDisplayHandler.closeEventConfiguration()
        }

        eventConfigurationDisplayHandler.showEventConfiguration()
    }

    private fun closeEventScreen() {
        infoFragmentDisplayHandler.closeEventOverview()
        eventConfigurationDisplayHandler.closeEventConfiguration()
    }
}
