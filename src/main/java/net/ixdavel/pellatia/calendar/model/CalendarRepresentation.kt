/*
 * Plain data holder for one calendar's id, account, access level, owner, primary flag, names and
 * color key.
 */
package net.ixdavel.pellatia.calendar.model

data class CalendarRepresentation(
    val id: String,
    val accountType: String,
    val calendarAccessLevel: String,
    val ownerAccount: String,
    val isPrimary: String,
    val accountName: String,
    val displayName: String,
    val colorKey: Int,
    val name: String
)
