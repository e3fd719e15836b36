/*
 * Wraps an Event, which is handed to the superclass constructor, together with the role chosen for
 * it; getAssignedRole reads the role back, and no setter changes it.
 */
package net.ixdavel.pellatia.events.navigation.roles;

import net.ixdavel.pellatia.events.model.Event;

public class RoleSelectedEvent extends Event {

    private Event.Role assignedRole;

    public RoleSelectedEvent(Event event, Event.Role assignedRole) {
        super(event);
        this.assignedRole = assignedRole;
    }

    public Event.Role getAssignedRole() {
        return assignedRole;
    }
}
