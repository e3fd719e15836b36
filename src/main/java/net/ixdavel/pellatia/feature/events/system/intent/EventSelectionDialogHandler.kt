/*
 * Turns an event intent into navigation. It shows a cancellable progress dialog, then loads the
 * history and searches events on an IO coroutine, ordering matches so that those found in the
 * history come first. No match shows a toast, one match opens that event's overview directly, and
 * several matches open a chooser on the main thread. Before navigating, the intent's role and
 * parking-area ids are applied to the chosen event. The progress dialog and the canceled flag are
 * state shared between the dialog's cancel listener and the background job.
 */
package net.ixdavel.pellatia.feature.events.system.intent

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
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.R
import net.ixdavel.pellatia.feature.events.domain.repository.EventRepository
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository

@Singleton
class EventSelectionDialogHandler @Inject constructor(
    private val contextProvider: ContextProvider,
    private val eventRepository: EventRepository,
    private val historyRepository: HistoryRepository,
    private val navigator: StackNavigator<EventNavigationTarget>
) {

    /**
     * Holds the most recently shown dialog; showUpcomingEvents copies it to a local at the start,
     * so its coroutine dismisses the dialog it created even if a later call replaces this field.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set by the dialog's cancel listener and reset by showProgressDialog; the search is not
     * stopped, only its result is dropped once this is true.
     */
    private var canceled = false
    /**
     * Repository calls and the result handling in showUpcomingEvents run on this IO scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Used only to build and show the chooser dialog, which must happen on the main thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    private val activityContext: Context
        get() = contextProvider.getActivityContext()

    fun showUpcomingEvents(eventIntent: EventIntent) {
        showProgressDialog()
        val dialog = progressDialog

        coroutineScope.launch {
            // Example: history ids [C, A] and search results [A, B, C] partition into [A, C] and
            // [B]; sorting by history index gives [C, A], so events become [C, A, B].
            val historyEvents = historyRepository.getHistory()
            // Events found in the history come first, ordered as in the history
            val events = eventRepository.searchEvents(eventIntent.eventId)
                .partition { historyEvents.any { historyEvent -> historyEvent.id == it.id } }
                .let { (eventIsInHistory, eventIsNotInHistory) ->
                    eventIsInHistory.sortedBy { historyEvents.indexOfFirst { historyEvent -> historyEvent.id == it.id } } + eventIsNotInHistory
                }

            // Dismissed before the canceled check, so the dialog closes whether or not the result
            // is used.
            dialog?.dismiss()
            if (canceled) return@launch
            when (events.size) {
                0 -> {
                    PellatiaToast.show(ResourceUtils.getString(activityContext, R.string.no_event_found))
                }

                1 -> {
                    // A single match skips the chooser but still gets the intent's role and
                    // parking area applied.
                    showEvent(applyEventIntent(events.first(), eventIntent))
                }

                else -> {
                    showEventSelection(events, eventIntent)
                }
            }
        }
    }

    /**
     * The event's poi flag chooses between the POI and non-POI wrapper types.
     */
    private fun applyEventIntent(event: Event, eventIntent: EventIntent) =
        if (event.poi) {
            applyEventIntentToPoi(event, eventIntent)
        } else {
            applyEventIntentToEvent(event, eventIntent)
        }

    /**
     * Returns the event unchanged if no role is selected in the intent, the event has no roles, or
     * no role id matches. With a matching role, it returns ParkingAreaSelectedEvent when a
     * selected parking area also matches, else RoleSelectedEvent.
     */
    private fun applyEventIntentToEvent(event: Event, eventIntent: EventIntent): Event {
        val roleId = eventIntent.role
        event.roles
            ?.takeIf { eventIntent.hasRoleSelected() }
            ?.firstOrNull { it.id == roleId }
            ?.let { role ->
                val parkingAreaId = eventIntent.parkingAreaId
                // This return leaves applyEventIntentToEvent from inside the lambda, so the final
                // return is reached only when no role matched.
                return role.parkingAreas
                    ?.takeIf { eventIntent.hasParkingAreaSelected() }
                    ?.firstOrNull { parkingArea -> parkingArea.id == parkingAreaId }
                    ?.let { parkingArea ->
                        ParkingAreaSelectedEvent(
                            event = event,
                            role = role,
                            parkingArea = parkingArea
                        )
                    }
                    ?: RoleSelectedEvent(
                        event = event,
                        role = role
                    )
            }
        return event
    }

    /**
     * Same matching rules as applyEventIntentToEvent, producing the POI wrapper types instead.
     */
    private fun applyEventIntentToPoi(event: Event, eventIntent: EventIntent): Event {
        val roleId = eventIntent.role
        event.roles
            ?.takeIf { eventIntent.hasRoleSelected() }
            ?.firstOrNull { it.id == roleId }
            ?.let { role ->
                val parkingAreaId = eventIntent.parkingAreaId
                return role.parkingAreas
                    ?.takeIf { eventIntent.hasParkingAreaSelected() }
                    ?.firstOrNull { parkingArea -> parkingArea.id == parkingAreaId }
                    ?.let { parkingArea ->
                        ParkingAreaSelectedPoi(
                            event = event,
                            role = role,
                            parkingArea = parkingArea
                        )
                    }
                    ?: RoleSelectedPoi(
                        event = event,
                        role = role
                    )
            }
        return event
    }

    private fun showProgressDialog() {
        val progressDialog = ProgressDialog(activityContext)
        progressDialog.setMessage(
            ResourceUtils.getString(
                activityContext,
                R.string.loading_events_dialog_message
            )
        )
        // Runs on back press and also when the negative button calls dialog.cancel().
        progressDialog.setOnCancelListener { canceled = true }
        progressDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            ResourceUtils.getString(
                activityContext,
                android.R.string.cancel
            )
        )
        { dialog, _ ->
            dialog.cancel()
        }
        progressDialog.show()
        this.progressDialog = progressDialog
        // Cleared after the new dialog is shown, so a cancel from an earlier load does not
        // suppress this one.
        canceled = false
    }

    private fun showEvent(event: Event) {
        navigator.replaceAll(EventNavigationTarget.Overview(event))
    }

    /**
     * Launched on the main scope because showUpcomingEvents calls it from the IO coroutine.
     */
    private fun showEventSelection(events: List<Event>, eventIntent: EventIntent) = mainScope.launch {
        val eventLabels = events.map { it.label }
        val adapter = AlertDialog.Builder(activityContext).apply {
            setTitle(ResourceUtils.getString(activityContext, R.string.select_event_title))
            // which is the index of the tapped label, and labels were mapped from events in the
            // same order, so events[which] is the chosen event.
            setItems(eventLabels.toTypedArray()) { dialog, which ->
                val event = applyEventIntent(events[which], eventIntent)
                navigator.replaceAll(EventNavigationTarget.Overview(event))
                dialog.dismiss()
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        }.create()
        adapter.show()
    }
}
