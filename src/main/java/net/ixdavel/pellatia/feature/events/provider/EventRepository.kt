/*
 * Defines access to events: loadEvents starts a load whose outcome goes to the listener passed to
 * setEventLoadedListener, with search and lookup by id.
 */
package net.ixdavel.pellatia.feature.events.provider

import net.ixdavel.pellatia.events.model.Event

interface EventRepository {

    interface EventLoadedListener {
        fun onLoaded(events: List<Event>)
        fun onFailed(e: Exception)
    }

    fun getEvents(): MutableList<Event>

    fun loadEvents()
    fun setEventLoadedListener(eventLoadedListener: EventLoadedListener)

    fun searchEvents(searchQuery: String): List<Event>

    fun getEvent(id: String): Event?
}
