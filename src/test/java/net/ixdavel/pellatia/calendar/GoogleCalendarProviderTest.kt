package net.ixdavel.pellatia.calendar

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler
import net.ixdavel.pellatia.calendar.provider.GoogleCalendarProvider
import net.ixdavel.pellatia.calendar.provider.infrastructure.EventProjection
import net.ixdavel.pellatia.calendar.provider.parser.SimpleCalendarEventParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleCalendarProviderTest {

    /**
     * Answers event queries with rows per calendar id, in the column order of EventProjection.
     */
    class FakeCalendarContentProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(EventProjection.asStringArray())
            events.filter { it[0] == selectionArgs?.first() }.forEach { cursor.addRow(it) }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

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
        Robolectric.setupContentProvider(FakeCalendarContentProvider::class.java, CalendarContract.AUTHORITY)
    }

    @Test
    fun eventsOfTheSelectedCalendarsAreMergedByStartAndCappedAtTheLimit() {
        val events = provider().getCalendarEvents(listOf("1", "2"), 2)

        assertEquals(listOf("Standup", "Lunch"), events.map { it.name })
        assertEquals("Room 2", events.first().eventLocation)
        assertEquals(9_000L, events.first().startTime)
    }

    @Test
    fun withoutPermissionNoCalendarIsRead() {
        assertTrue(provider(permission = false).getCalendarEvents(listOf("1", "2"), 5).isEmpty())
    }

    companion object {
        private fun row(calendar: String, title: String, location: String, start: Long): Array<Any?> =
            arrayOf(calendar, "me", title, location, "", start, start + 1_000, "UTC", "UTC", null, 0, null, null, 0)

        val events = listOf(
            row("1", "Review", "Room 1", 12_000),
            row("2", "Standup", "Room 2", 9_000),
            row("1", "Lunch", "Canteen", 10_000),
        )
    }
}
