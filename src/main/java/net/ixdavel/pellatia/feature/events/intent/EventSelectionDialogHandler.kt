/*
 * Resolves an event intent into a toast, a direct event screen or a selection dialog.
 * showUpcomingEvents shows a cancellable progress dialog, then searches events for the intent's id
 * on an IO coroutine and puts matches that also appear in the history first. It then dismisses the
 * progress dialog and, unless the user cancelled, picks an outcome by the number of results.
 * Before an event is opened, it is wrapped with the intent's role and parking area when they
 * match. The progress dialog and the cancel flag are shared across calls and reset by each new
 * call.
 */
package net.ixdavel.pellatia.feature.events.intent

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.R
import net.ixdavel.pellatia.feature.events.info.InfoFragmentDisplayHandler
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.provider.EventRepository
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository

@Singleton
class EventSelectionDialogHandler @Inject constructor(
        private val contextProvider: ContextProvider,
        private val eventRepository: EventRepository,
        private val historyRepository: HistoryRepository,
        private val infoFragmentDisplayHandler: InfoFragmentDisplayHandler
) {

    /**
     * The search and sorting run here, off the main thread, while the selection dialog goes
     * through mainScope because it builds UI.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + Job())
    private val mainScope = CoroutineScope(Dispatchers.Main)

    private var progressDialog: ProgressDialog? = null
    /**
     * Set by the progress dialog's cancel listener and read after the search, so a finished search
     * is dropped once the user has cancelled.
     */
    private var canceled = false

    /**
     * Looks up the current activity on every read, and throws if the provider holds none.
     */
    private val activityContext: Context
        get() = contextProvider.activityContext!!

    fun showUpcomingEvents(eventIntent: EventIntent) {
        showProgressDialog()
        // Keeps this call's dialog in a local, so the dismiss below reaches it even if a later
        // call replaces progressDialog.
        val dialog = progressDialog
        coroutineScope.launch {

            val history = historyRepository.getHistory()
            // For example, with history [C, A] and results [A, B, C], the partition gives [A, C]
            // and [B], and sorting by history index gives [C, A, B].
            val (historyEntries, remainingEntries) = eventRepository.searchEvents(eventIntent.eventId)
                    .partition { event -> history!!.any { it.id == event.id } }

            // Events found in the history come first, in the order of the history
            val upcomingEvents = historyEntries.sortedBy { errorItem ->
                history!!.indexOfFirst { it.id == errorItem.id }
            } + remainingEntries

            dialog?.dismiss()
            // The progress dialog is dismissed first, so it closes whether or not the result is
            // used.
            if (canceled) return@launch
            when (upcomingEvents.size) {
                0 -> PellatiaToast.show(ResourceUtils.getString(activityContext, R.string.no_event_found))
                // A single match skips the picker and opens directly, with the intent's role and
                // parking area applied.
                1 -> showEvent(upcomingEvents.firstOrNull().applyEventIntent(eventIntent))
                else -> showEventSelection(upcomingEvents, eventIntent)
            }
        }
    }

    /**
     * A null event stays null, and the poi flag decides whether the POI or the plain wrappers are
     * used.
     */
    private fun Event?.applyEventIntent(eventIntent: EventIntent): Event? = when {
        this == null -> null
        poi -> applyEventIntentToPoi(eventIntent)
        else -> applyEventIntentToEvent(eventIntent)
    }

    private fun Event.applyEventIntentToEvent(eventIntent: EventIntent): Event {
       // Returns the event unchanged when no role is selected, the event has no roles, or no role
       // id matches. The parking area is searched only inside the matched role, and if none is
       // found the result is a role-only wrapper.
       val role = roles?.takeIf { eventIntent.hasRoleSelected() }?.firstOrNull { it.id == eventIntent.role } ?: return this
       val parkingArea = role.parkingAreas?.takeIf { eventIntent.hasParkingAreaSelected() }?.firstOrNull { it.id == eventIntent.parkingAreaId }
       return when (parkingArea) {
           null -> RoleSelectedEvent(this, role)
           else -> ParkingAreaSelectedEvent(this, role, parkingArea)
       }
    }

    /**
     * Uses the same matching as applyEventIntentToEvent but yields the POI wrapper types.
     */
    private fun Event.applyEventIntentToPoi(eventIntent: EventIntent): Event {
        val role = roles?.takeIf { eventIntent.hasRoleSelected() }?.firstOrNull { it.id == eventIntent.role } ?: return this
        val parkingArea = role.parkingAreas?.takeIf { eventIntent.hasParkingAreaSelected() }?.firstOrNull { it.id == eventIntent.parkingAreaId }
        return when (parkingArea) {
            null -> RoleSelectedPoi(this, role)
            else -> ParkingAreaSelectedPoi(this, role, parkingArea)
        }
    }

    private fun showProgressDialog() {
        progressDialog = ProgressDialog(activityContext).also {
            it.setMessage(ResourceUtils.getString(activityContext, R.string.loading_events_dialog_message))
            it.setOnCancelListener { canceled = true }
            it.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceUtils.getString(activityContext, android.R.string.cancel)) { dialog, _ -> dialog.cancel() }
            it.show()
        }
        // Clears any cancel left over from an earlier call so it cannot suppress this search.
        canceled = false
    }

    private fun showEvent(event: Event?) = event?.let { infoFragmentDisplayHandler.showEvent(it) }

    /**
     * The item index maps back into events in the same order, and only the chosen event gets the
     * intent applied.
     */
    private fun showEventSelection(events: List<Event>, occurrenceIntent: EventIntent): Job = mainScope.launch {
        AlertDialog.Builder(activityContext).also {
            it.setTitle(ResourceUtils.getString(activityContext, R.string.select_event_title))
            it.setItems(events.map { event -> event.label }.toTypedArray()) { dialog, which ->
                showEvent(events[which].applyEventIntent(occurrenceIntent))
                dialog.dismiss()
            }
            it.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            it.create().show()
        }
    }
}
