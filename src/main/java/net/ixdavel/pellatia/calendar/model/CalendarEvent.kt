/*
 * A serializable calendar event with its time span, location and edit and use stamps, shown in
 * search and favorites lists.
 */
package net.ixdavel.pellatia.calendar.model

import java.io.Serializable
import java.util.Date
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.calendar.CalendarEventUtils
import net.ixdavel.pellatia.core.common.ui.Searchable
import net.ixdavel.pellatia.feature.calendar.R

data class CalendarEvent(
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val eventLocation: String,
    var lastEdited: Date,
    var lastUsed: Long,
    override val title: String = name,
    override val id: String = name,
) : Serializable, Favorable, Searchable {
    override val iconPath: String? = null
    /**
     * The flag sits in the class body, so equals, hashCode and copy ignore it, and a copy starts
     * unfavored.
     */
    private var isFavorite: Boolean = false
    override fun isFavorite(): Boolean = isFavorite
    override fun setFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }
    /**
     * Built once at construction, e.g. formatted start, " - ", name, a space, then location.
     */
    override val description: String =
        CalendarEventUtils.formatTimestampByLocale(startTime) + " - " + name + " " + eventLocation
    override val subTitle: String = eventLocation
    override val iconId: Int = R.drawable.ic_calendar_search
    /**
     * This is copied from lastUsed at construction, and later changes to either var are not
     * mirrored in the other.
     */
    override var lastUsedTimestamp: Long = lastUsed

    override fun getSearchString(): String = "$name, $eventLocation"
}
