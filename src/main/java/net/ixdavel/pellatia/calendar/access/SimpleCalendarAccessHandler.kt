/*
 * Answers the permission and search-enabled queries, and starts the READ_CALENDAR permission
 * request through the shared request handler.
 */
package net.ixdavel.pellatia.calendar.access

import android.Manifest
import android.app.Activity
import android.content.Context
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler
import net.ixdavel.pellatia.core.persistence.PreferenceManager

class SimpleCalendarAccessHandler(private val contextProvider: ContextProvider,
                                  private val permissionRequestHandler: PermissionRequestHandler) : CalendarAccessHandler {

    private val context: Context
        get() = contextProvider.applicationContext

    override val hasCalendarPermission: Boolean
        get() = PermissionUtils.hasPermission(context, Manifest.permission.READ_CALENDAR)

    /**
     * Reads the flag that CalendarPermissionSearchEntryProvider stores when its entry is selected;
     * it is false until then.
     */
    override val calendarSearchEnabled: Boolean
        get() = PreferenceManager.getBoolean(SETTINGS_SELECT_CALENDAR_TOGGLE, false)

    override fun requestCalendarPermission() {
        val context = contextProvider.activityContext
        // The request needs an Activity; with no current activity, or a context that is not an
        // Activity, it returns without asking.
        val activity = context as? Activity ?: return
        permissionRequestHandler.requestPermission(activity, CALENDAR_PERMISSION_REQUEST_CODE, listOf(Manifest.permission.READ_CALENDAR))
    }

    companion object {
        /**
         * Tags the permission request so that its result can be matched to this handler.
         */
        const val CALENDAR_PERMISSION_REQUEST_CODE = 35
        private const val SETTINGS_SELECT_CALENDAR_TOGGLE = "settings_grant_calendar_permission"
    }
}
