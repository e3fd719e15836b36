/*
 * Declares an event store with lookup and search; loadEvents reports its outcome to the listener
 * passed to setEventLoadedListener, through onLoaded with the events or onFailed with the
 * exception.
 */
package net.ixdavel.pellatia.feature.events.domain.repository

import net.ixdavel.pellatia.events.model.Event

interface EventRepository {
    fun loadEvents()
    fun getEvents(): List<Event>
    fun getEvent(id: String): Event?
    fun searchEvents(searchQuery: String): List<Event>
    fun setEventLoadedListener(eventLoadedListener: EventLoadedListener)

    interface EventLoadedListener {
        fun onLoaded(events: List<Event>)
        fun onFailed(exception: Exception)
    }
}
