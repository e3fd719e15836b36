/*
 * Contract for loading events asynchronously, with one listener told of success or failure, and
 * then reading, looking up by id or searching the loaded events.
 */
package net.ixdavel.pellatia.events.provider

import net.ixdavel.pellatia.events.model.Event

interface EventRepository {

    /**
     * Loads the events.
     */
    fun loadEvents()

    fun setEventLoadedListener(eventLoadedListener: EventLoadedListener)


    interface EventLoadedListener {
        fun onLoaded(events: List<Event>)


        fun onFailed(e: Exception)
    }

    /**
     * @return all events.
     */
    fun getEvents(): List<Event>

    fun getEvent(id: String): Event?


    fun searchEvents(searchQuery: String): List<Event>
}
