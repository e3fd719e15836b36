/*
 * Callback that receives an event together with the role picked for it.
 */
package net.ixdavel.pellatia.feature.events.navigation.roles

import net.ixdavel.pellatia.events.model.Event

interface OnRoleSelectedListener {
    fun onRoleSelected(event: Event, role: Event.Role)
}
