/*
 * Lists calendar column names as enum constants and flattens them into a string array in
 * declaration order, which suits a query projection.
 */
package net.ixdavel.pellatia.calendar.provider

enum class CalendarProjection(val value: String) {
    ID("_id"),
    ACCOUNT_TYPE("account_type"),
    CALENDAR_ACCESS_LEVEL("calendar_access_level"),
    OWNER_ACCOUNT("ownerAccount"),
    IS_PRIMARY("isPrimary"),
    ACCOUNT_NAME("account_name"),
    CALENDAR_LOCATION("calendar_location"),
    CALENDAR_DISPLAY_NAME("calendar_displayName"),
    COLOR_KEY("calendar_color"),
    NAME("name");

    companion object {
        /**
         * The array order follows values(), which is declaration order, so ID's "_id" lands at
         * index 0 and NAME's "name" at index 9.
         */
        fun asStringArray(): Array<String> {
            val list = mutableListOf<String>()

            CalendarProjection.values().forEach {
                list.add(it.value)
            }

            return list.toTypedArray()
        }
    }
}
