/*
 * Base class for screen view models: it holds one state flow seeded with defaultState, and
 * subclasses implement initialize, onInteraction and dispose for a screen to call.
 */
package net.ixdavel.pellatia.core.design.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class PellatiaViewModel<NavigationTarget, Interaction, State>(
    val defaultState: State
) : ViewModel() {
    abstract fun initialize(navigationTarget: NavigationTarget)

    abstract fun onInteraction(interaction: Interaction)

    abstract fun dispose()

    /**
     * Public and mutable, so subclasses emit new states by assigning its value; state is the
     * read-only view of it.
     */
    val _state = MutableStateFlow(defaultState)

    val state: StateFlow<State> = _state.asStateFlow()
}
