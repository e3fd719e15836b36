/*
 * State holding the event navigation target the wrapper view model last applied.
 */
package net.ixdavel.pellatia.feature.events.ui

import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget

data class EventScreenWrapperState(
    val navigationTarget: EventNavigationTarget
)
