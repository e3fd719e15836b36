/*
 * Lists event column names and turns them into a projection array whose positions match each
 * constant's ordinal.
 */
package net.ixdavel.pellatia.calendar.provider.infrastructure

enum class EventProjection(val value: String) {
    CALENDAR_ID("calendar_id"),
    ORGANIZER("organizer"),
    TITLE("title"),
    EVENT_LOCATION("eventLocation"),
    DESCRIPTION("description"),
    DTSTART("dtstart"),
    DTEND("dtend"),
    EVENT_TIMEZONE("eventTimezone"),
    EVENT_END_TIMEZONE("eventEndTimezone"),
    DURATION("duration"),
    ALL_DAY("allDay"),
    RRULE("rrule"),
    RDATE("rdate"),
    AVAILABILITY("availability");

    companion object {
        fun asStringArray(): Array<String> {
            val result: MutableList<String> = ArrayList()
            // values() keeps declaration order, so TITLE (ordinal 2) lands at index 2, the column
            // SimpleCalendarEventParser reads for it; reordering constants shifts those indexes.
            for (projection in values()) {
                result.add(projection.value)
            }
            return result.toTypedArray()
        }
    }
}
