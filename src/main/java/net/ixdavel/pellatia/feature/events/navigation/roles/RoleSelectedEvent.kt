package net.ixdavel.pellatia.feature.events.navigation.roles

import java.io.Serializable

import net.ixdavel.pellatia.events.model.Event

/**
 * An event and a role which is associated with it.
 */
open class RoleSelectedEvent(event: Event, val role: Event.Role) : Event(event), Serializable
