/*
 * Shows a CalendarSelectionDialog on the current activity's fragment manager and passes it the
 * repository. It keeps a reference to the last dialog it showed, and each display call dismisses
 * that dialog first, so repeated calls do not stack dialogs. If the current context is not an
 * AppCompatActivity, the previous dialog is still dismissed but no new one is shown.
 */
package net.ixdavel.pellatia.calendar.view.handler

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import net.ixdavel.pellatia.calendar.repository.CalendarRepository
import net.ixdavel.pellatia.calendar.view.CalendarSelectionDialog
import net.ixdavel.pellatia.core.common.app.ContextProvider

class DefaultCalendarSelectionDialogHandler(
        private val contextProvider: ContextProvider,
        private val calendarRepository: CalendarRepository,
) : CalendarSelectionDialogHandler {

    private var calendarSelectionDialog: CalendarSelectionDialog? = null

    /**
     * This is evaluated on every access, so it follows whichever activity the provider returns at
     * that moment.
     */
    private val activeFragmentManager: FragmentManager?
        get() = (contextProvider.activityContext as? AppCompatActivity)?.supportFragmentManager

    override fun display() {
        calendarSelectionDialog?.dismiss()

        activeFragmentManager?.also {
            val dialogFragment = CalendarSelectionDialog().apply {
                // The repository is set before show, because the dialog reads it when its view is
                // created.
                this.calendarRepository = this@DefaultCalendarSelectionDialogHandler.calendarRepository
            }
            dialogFragment.show(it, "dialog")
            calendarSelectionDialog = dialogFragment
        }
    }
}
