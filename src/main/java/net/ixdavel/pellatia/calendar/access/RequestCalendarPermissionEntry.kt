/*
 * Describes the calendar-access search entry. Its label is looked up from resources on each read
 * and its icon is fixed. Its action button is a dismiss button, which the provider handles by
 * hiding the hint.
 */
package net.ixdavel.pellatia.calendar.access

import android.content.Context
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.calendar.R

@Suppress("unused", "ConstantConditionIf")
class RequestCalendarPermissionEntry(val context: Context,
                                     originator: String) : SearchEntry(originator) {
    override val label: String
        get() = ResourceUtils.getString(context, R.string.settings_calendar_access_list_entry)

    override val iconResId: Int = R.drawable.ic_calendar_search

    override val actionButtonType: SearchEntry.ActionButtonType = SearchEntry.ActionButtonType.DISMISS
}
