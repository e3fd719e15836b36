/*
 * Resolves a calendar event to a geocoded event behind a spinner dialog, then hands the result to
 * the optional callback on the UI thread. The dialog is shown on the calling thread while the work
 * runs on the executor. A result already stored in the repository is delivered at once. Otherwise
 * the event's location is searched, the first place is persisted with the event, and the result
 * arrives after at least two seconds. Failures are logged and toasted, and the dialog is still
 * dismissed.
 */
package net.ixdavel.pellatia.calendar.geocoding

import android.app.ProgressDialog
import android.content.Context
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.calendar.model.CalendarEvent
import net.ixdavel.pellatia.calendar.model.GeoCodedCalendarEvent
import net.ixdavel.pellatia.calendar.repository.CalendarRepository
import net.ixdavel.pellatia.core.PayloadRunnable
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import java.util.concurrent.Executor
import kotlin.math.max

class DialogCalendarGeoCodingHandler(private val currentActivityProvider: CurrentActivityProvider,
                                     private val executor: Executor,
                                     private val placeProvider: PlaceDataSource,
                                     private val calendarRepository: CalendarRepository)  {

    /**
     * Dialogs are built on the current activity, not on the application context.
     */
    private val context: Context
        get() = currentActivityProvider.currentActivity

    fun handleGeoCoding(searchEntry: CalendarEvent, payloadRunnable: PayloadRunnable<GeoCodedCalendarEvent>?) {
        val progressDialog = createDialog(searchEntry)
        progressDialog.show()
        executor.execute {
            var dismissDelay = 0L
            try {
                val geoCodedCalendarEvent = calendarRepository.findGeoCodedEvent(searchEntry.id)
                if (geoCodedCalendarEvent == null) {
                    val startTime = System.currentTimeMillis()
                    geoCodeSearchEntry(searchEntry, payloadRunnable)
                    // For example, if geocoding took 500 ms, the dialog stays up 1500 ms longer;
                    // after 3000 ms the max clamps the delay to 0. If geoCodeSearchEntry throws,
                    // this line is skipped and the delay stays 0.
                    dismissDelay = max(MIN_PROGRESS_DIALOG_DISPLAY_TIME - (System.currentTimeMillis() - startTime), 0)
                } else {
                    gmLogDebug(this) { "$searchEntry was already geocoded" }
                    // On the cached path the callback still runs on the UI thread, and the dialog
                    // closes right away because the delay stays 0.
                    currentActivityProvider.currentActivity.runOnUiThread {
                        payloadRunnable?.run(geoCodedCalendarEvent)
                    }
                }
            } catch (e: Exception) {
                GMLog.e(e)
                PellatiaToast.show(R.string.error_could_not_load_data)
            } finally {
                // Runs on success and on failure; a fresh lookup keeps the dialog up for the minimum display time.
                if (dismissDelay > 0) {
                    currentActivityProvider.currentActivity.runDelayedOnUiThread({
                        progressDialog.dismiss()
                    }, dismissDelay)
                } else {
                    progressDialog.dismiss()
                }
            }
        }
    }

    private fun geoCodeSearchEntry(calendarEvent: CalendarEvent, payloadRunnable: PayloadRunnable<GeoCodedCalendarEvent>?) {
        gmLogDebug(this) { "Starting geocoding for CalendarEvent " + calendarEvent.name}
        val startTime = System.currentTimeMillis()
        val geoCodedCalendarEvent = selectPlaceFromSuggestions(calendarEvent)
        // The event is stored before the callback is scheduled, so a failure here skips the
        // callback.
        calendarRepository.persistCalendarEvent(geoCodedCalendarEvent)
        // The delay is measured from this method's own start, so the callback fires close to when
        // handleGeoCoding dismisses the dialog.
        val remainingProgressTime = max(MIN_PROGRESS_DIALOG_DISPLAY_TIME - (System.currentTimeMillis() - startTime), 0)
        currentActivityProvider.currentActivity.runDelayedOnUiThread({
            payloadRunnable?.run(geoCodedCalendarEvent)
        }, remainingProgressTime)
    }


    /**
     * Searches places for the location of the event and geocodes the event with the first result.
     * Throws an exception if no results are found.
     */
    private fun selectPlaceFromSuggestions(event : CalendarEvent): GeoCodedCalendarEvent {
        val searchResults = placeProvider.searchPlaces(event.eventLocation)
        if (searchResults.isEmpty()) {
            throw Exception("No place results found")
        }
        // Only the first search result's id is looked up, and a null place raises the same kind of
        // exception as an empty search.
        val place = placeProvider.getPlace(searchResults[0].id) ?: throw Exception("No place found")
        return GeoCodedCalendarEvent(event, place.latLng)
    }

    private fun createDialog(searchEntry: CalendarEvent): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        val format = ResourceUtils.getString(context, R.string.progress_dialog_retrieving_address)
        // The resource string is a format whose placeholder receives the event title.
        progressDialog.setTitle(String.format(format, searchEntry.title))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        return progressDialog
    }

    companion object {
        /**
         * Two seconds, expressed in milliseconds for the arithmetic with System.currentTimeMillis.
         */
        private val MIN_PROGRESS_DIALOG_DISPLAY_TIME = Duration.fromSeconds(2).inWholeMilliseconds()
    }
}
