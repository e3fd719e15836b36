/*
 * Registers FakeCalendarContentProvider under CalendarContract's authority before each test, so
 * GoogleCalendarProvider queries fixed rows through the application's real ContentResolver. Three
 * tests call the provider directly. They cover merging and capping of events from two calendars,
 * no reads without permission, and a start bound worked out at query time. The last test drives
 * the full map screen through MapScreenRun and SearchSheet, from the permission entry through the
 * calendar dialog to the preview of an event's place.
 */
package net.ixdavel.pellatia.calendar

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler
import net.ixdavel.pellatia.calendar.provider.CalendarProjection
import net.ixdavel.pellatia.calendar.provider.GoogleCalendarProvider
import net.ixdavel.pellatia.calendar.provider.infrastructure.EventProjection
import net.ixdavel.pellatia.calendar.provider.parser.SimpleCalendarEventParser
import net.ixdavel.pellatia.calendar.view.CalendarSelectionDialog
import net.ixdavel.pellatia.feature.calendar.R
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import net.ixdavel.pellatia.search.SearchSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.TimeZone

/**
 * Most tests need only a plain Application; the map-screen test overrides this with
 * PellatiaApplication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleCalendarProviderTest {

    /**
     * Answers calendar queries with one calendar, and event queries with rows per calendar id, in
     * the column order of EventProjection.
     */
    class FakeCalendarContentProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // Kept in the companion so a test can read the where clause of the last query. It is
            // never reset, so it holds whatever was asked last.
            lastSelection = selection
            if (uri == CalendarContract.Calendars.CONTENT_URI) {
                return MatrixCursor(CalendarProjection.asStringArray()).apply {
                    addRow(arrayOf<Any>("2", "local", "700", "me", "1", "me", "", "Work", 0x3366ff, "work"))
                }
            }
            val cursor = MatrixCursor(EventProjection.asStringArray())
            // Only the first selection argument picks rows, compared with each row's first column.
            // The selection text is ignored, and null arguments give an empty cursor.
            events.filter { it[0] == selectionArgs?.first() }.forEach { cursor.addRow(it) }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            var lastSelection: String? = null
        }
    }

    /**
     * Permission can be switched per test; calendar search is always on.
     */
    private class Access(override val hasCalendarPermission: Boolean) : CalendarAccessHandler {
        override fun requestCalendarPermission() {}
        override val calendarSearchEnabled = true
    }

    private fun provider(permission: Boolean = true) = GoogleCalendarProvider(
        ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver,
        SimpleCalendarEventParser(),
        Access(permission)
    )

    @Before
    fun registerProvider() {
        // Queries to the calendar authority now reach FakeCalendarContentProvider instead of the
        // system calendar.
        Robolectric.setupContentProvider(FakeCalendarContentProvider::class.java, CalendarContract.AUTHORITY)
    }

    @Test
    fun eventsOfTheSelectedCalendarsAreMergedByStartAndCappedAtTheLimit() {
        // Starts in calendars 1 and 2 are Standup 9000, Lunch 10000, Trade fair 11000 and Review
        // 12000; a limit of 2 keeps the first two.
        val events = provider().getCalendarEvents(listOf("1", "2"), 2)

        assertEquals(listOf("Standup", "Lunch"), events.map { it.name })
        assertEquals("Room 2", events.first().eventLocation)
        assertEquals(9_000L, events.first().startTime)
    }

    @Test
    fun withoutPermissionNoCalendarIsRead() {
        // A limit of 5 would admit all four rows, so the empty result comes from the missing
        // permission alone.
        assertTrue(provider(permission = false).getCalendarEvents(listOf("1", "2"), 5).isEmpty())
    }

    @Test
    fun eventsAreAskedForTheDayOfTheQueryNotTheDayTheProviderWasBuilt() {
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"))
            val provider = provider()
            // The day changes under the living provider, here by moving to a zone 25 hours behind.
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Pago_Pago"))
            provider.getCalendarEvents("1", 5)
            // minEpochToday is evaluated after the zone change, so the match holds only if the
            // provider works out the bound at query time. The bound must also appear in exactly
            // this text.
            assertTrue(FakeCalendarContentProvider.lastSelection!!.contains("(dtstart > ${CalendarEventUtils.minEpochToday()})"))
        } finally {
            // The default zone is JVM-wide, so it is put back even when the assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    /**
     * As the map screen joins it: the sheet's entry asks for the calendar, its calendars are
     * picked, and an event of the day is found in the sheet and opens the preview of its place.
     */
    @Test
    @Config(application = PellatiaApplication::class)
    fun calendarsPickedFromTheSheetGiveTheirEventsAsDestinations() = MapScreenRun().use { run ->
        run.locate(LatLng(52.37, 9.74))
        val sheet = SearchSheet(run)
        // Only entries from calendar-related originators are kept; before permission, the sole one
        // asks for it.
        val ask = sheet.type("fair").filter { "Calendar" in it.originator }
        assertEquals(listOf("CalendarPermissionSearchEntryProvider"), ask.map { it.originator })
        sheet.choose(ask.single())
        // Robolectric records the request without answering it, so the test grants the permissions
        // and delivers the result by hand; 0 is PERMISSION_GRANTED.
        val request = shadowOf(run.map).lastRequestedPermission
        shadowOf(run.application).grantPermissions(*request.requestedPermissions)
        run.map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        run.idle(500)

        // The picker opens under the tag dialog once permission is given.
        val selection = run.map.supportFragmentManager.findFragmentByTag("dialog") as CalendarSelectionDialog
        val calendars = selection.requireView().findViewById<RecyclerView>(R.id.calendar_selection_recycler)
        assertEquals("Work", calendars.getChildAt(0).findViewById<TextView>(R.id.calendar_selection_name).text)
        selection.requireView().findViewById<View>(R.id.submit_selection).performClick()
        run.idle(500)

        // After the calendar is picked, the same query yields exactly one event entry.
        val event = sheet.type("fair").single { it.originator == "CalendarSearchEntryProvider" }
        assertTrue(event.label, event.label.startsWith("Trade fair, ") && event.label.endsWith(", Messegelände Hannover"))
        sheet.choose(event)
        // await returns once the preview fragment has its preview; the route has one stop.
        val stop = run.await { run.fragment<PreviewFragment>()?.preview }.stops.single()
        assertEquals("Trade fair" to LatLng(52.3216, 9.8066), stop.label to stop.latLng)
    }

    companion object {
        /**
         * Columns are in EventProjection order; each event lasts 1000 ms and is in UTC.
         */
        private fun row(calendar: String, title: String, location: String, start: Long): Array<Any?> =
            arrayOf(calendar, "me", title, location, "", start, start + 1_000, "UTC", "UTC", null, 0, null, null, 0)

        /**
         * Listed out of start order with calendars interleaved, so merging must sort.
         */
        val events = listOf(
            row("1", "Review", "Room 1", 12_000),
            row("2", "Standup", "Room 2", 9_000),
            row("1", "Lunch", "Canteen", 10_000),
            row("2", "Trade fair", "Messegelände Hannover", 11_000),
        )
    }
}
