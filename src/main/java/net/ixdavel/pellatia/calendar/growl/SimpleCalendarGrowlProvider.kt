/*
 * Shows or hides a clickable growl depending on whether any calendar is selected, and keeps a
 * reference to the last growl it added so it can take it off again. A change in selection arrives
 * through onCalendarSelectionChanged, which picks between displayCalendarSelectionGrowl and
 * removeCalendarSelectionGrowl. Displaying needs an activity context to resolve the text. Clicking
 * the growl opens the calendar selection dialog.
 */
package net.ixdavel.pellatia.calendar.growl

import android.content.Context
import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler
import net.ixdavel.pellatia.calendar.model.CalendarSelection
import net.ixdavel.pellatia.calendar.repository.CalendarRepository
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.calendar.R

class SimpleCalendarGrowlProvider(
    private val growlRepository: GrowlRepository,
    private val calendarSelectionDialogHandler: CalendarSelectionDialogHandler,
    private val contextProvider: ContextProvider,
    private val calendarAccessHandler: CalendarAccessHandler
) :
    CalendarGrowlProvider, CalendarRepository.CalendarSelectionChangedListener {

    /**
     * The last growl built and added here, or null before the first display; removal reads it.
     */
    private var calendarSelectionGrowl: GrowlRepository.Growl? = null

    /**
     * One builder is reused for every growl, and each build sets title, icon, padding and click
     * action again.
     */
    private val growlBuilder = GrowlRepository.GrowlBuilder.getNewInstance()

    private fun createSelectCalendarGrowl(context: Context): GrowlRepository.Growl {
        val text = ResourceUtils.getString(context, R.string.no_calendar_selected_growl_text)
        return growlBuilder.setTitle(text)
            .setIconResource(R.drawable.ic_baseline_calendar_selection)
            .setIconPadding(8)
            .setOnClickRunnable { calendarSelectionDialogHandler.display() }.build()
    }

    override fun displayCalendarSelectionGrowl() {
        // With no activity context at hand nothing is shown and the stored growl is left
        // untouched.
        contextProvider.activityContext?.let {
            // The previous growl from this provider is removed before the new one is added, so
            // repeated calls do not stack copies in the repository.
            removeCalendarSelectionGrowl()
            val growl = createSelectCalendarGrowl(it)
            calendarSelectionGrowl = growl
            growlRepository.addGrowl(growl)
        }
    }

    override fun removeCalendarSelectionGrowl() {
        // Only the growl stored by the last display call is removed; before any display call this
        // does nothing.
        calendarSelectionGrowl?.let { growlRepository.removeGrowl(it) }
    }

    /**
     * An empty map or all-false values count as no selection: {a=false} shows the growl, {a=false,
     * b=true} removes it.
     */
    override fun onCalendarSelectionChanged(selection: CalendarSelection) {
        if (!selection.hasCalendarSelection()) {
            displayCalendarSelectionGrowl()
        } else {
            removeCalendarSelectionGrowl()
        }
    }

}
