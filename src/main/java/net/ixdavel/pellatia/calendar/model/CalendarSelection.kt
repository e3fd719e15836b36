/*
 * Calendar choices keyed by id, where only entries mapped to true count as selected.
 */
package net.ixdavel.pellatia.calendar.model

import java.io.Serializable

data class CalendarSelection(val selection: Map<String, Boolean>) :
    Serializable {

    fun hasCalendarSelection(): Boolean {
        return selection.any { it.value }
    }

    fun getIds(): List<String> = selection.filter { it.value }.keys.toList()


    companion object {
        // It has no entries, so hasCalendarSelection is false and getIds is empty.
        val EMPTY = CalendarSelection(mapOf())
    }
}
