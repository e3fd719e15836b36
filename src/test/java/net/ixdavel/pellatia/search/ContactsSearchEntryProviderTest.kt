/*
 * Tests ContactsSearchEntryProvider with an in-memory contact list that records updates, a place
 * source that records its queries and a location repository without any position. Choosing a
 * contact without a position geocodes its address once, stores the contact through updateContact
 * and returns that same contact. A contact that already has a place is returned without any query.
 * The last test runs the map screen with a content provider answering under the contacts authority
 * and follows the search sheet's permission prompt to the contact's preview.
 */
package net.ixdavel.pellatia.search

import android.app.AlertDialog
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal as Postal
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository
import net.ixdavel.pellatia.feature.contacts.repository.SyncContactsJob
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsSearchEntryProviderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Only the application context is given; there is no activity context.
     */
    private val contextProvider = object : ContextProvider {
        override val applicationContext: Context = context
        override val activityContext: Context? = null
    }

    /**
     * Reports no current, raw or past position, and ignores listeners.
     */
    private val noLocation = object : LocationRepository {
        override val location: Location? = null
        override val rawLocation: Location? = null
        override fun addLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {}
        override fun removeLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {}
        override fun getLastLocations(maxAge: Duration?, maxCount: Int): List<Location> = emptyList()
    }

    /**
     * Returns the fixed list, records every contact passed to updateContact in updated, and does
     * nothing on sync.
     */
    private class Contacts(val contacts: List<Contact>) : ContactsRepository {
        val updated = mutableListOf<Contact>()
        override fun getContacts(): Collection<Contact> = contacts
        override fun updateContact(contact: Contact) {
            updated += contact
        }
        override fun syncContacts(syncContactsListener: SyncContactsJob.SyncContactsListener?) {}
    }

    /** Finds one place per address query, at a position made from the query's length. */
    private val places = object : PlaceDataSource {
        val queries = mutableListOf<String?>()
        override fun searchPlaces(searchQuery: String?): List<PlaceDataSource.AutoCompleteResult> {
            queries += searchQuery
            return listOf(PlaceDataSource.AutoCompleteResult("id-$searchQuery", "Found $searchQuery"))
        }
        // The latitude grows with the id's length: "id-Main St 5, Berlin" has 20 characters, so
        // the place is at 70.0, 8.0.
        override fun getPlace(placeId: String): Place =
            Place(placeId, "Found", LatLng(50.0 + placeId.length, 8.0))
    }

    /**
     * Builds a contact with a name and an address text but no position.
     */
    private fun contact(name: String, address: String) = Contact().apply {
        this.name = name
        contactAddressField = address
    }

    @Test
    fun aChosenContactIsGeocodedFromItsAddressOnceAndStored() = runBlocking {
        val anna = contact("Anna", "Main St 5, Berlin")
        val contacts = Contacts(listOf(anna, contact("Ben", "Elm St 1")))
        val provider = ContactsSearchEntryProvider(contextProvider, contacts, UiGeoCoder(places), noLocation)

        // Only the first contact's name matches the query; its label joins name and address with a
        // comma.
        val entries = provider.filterEntries("ann")
        assertEquals(listOf("Anna, Main St 5, Berlin"), entries.map { it.label })

        // Selecting returns the contact object itself, now carrying the position found for its
        // address.
        val routable = provider.onSearchEntrySelected(entries.single())
        assertSame(anna, routable)
        // The address text is the single query sent to the place source.
        assertEquals(listOf("Main St 5, Berlin"), places.queries)
        assertEquals(LatLng(50.0 + "id-Main St 5, Berlin".length, 8.0), routable?.latLng)
        assertEquals(listOf(anna), contacts.updated)

        // A second selection sends no new query, since the contact now has a position.
        provider.onSearchEntrySelected(entries.single())
        assertEquals(1, places.queries.size)
    }

    @Test
    fun aContactPlacedWestOfGreenwichIsNotGeocodedAgain() = runBlocking {
        // This contact's place lies at a negative longitude; it still counts as placed.
        val kim = contact("Kim", "High St 2, London").apply { setPlace(Place("p", "High St 2", LatLng(51.5, -0.1))) }
        val provider = ContactsSearchEntryProvider(contextProvider, Contacts(listOf(kim)), UiGeoCoder(places), noLocation)

        assertSame(kim, provider.onSearchEntrySelected(provider.filterEntries("kim").single()))
        assertEquals(LatLng(51.5, -0.1), kim.latLng)
        // No query reaches the place source.
        assertEquals(emptyList<String?>(), places.queries)
    }

    /** The device's address book: one contact with a postal address. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The contacts URI yields one row with id 7. Any other query yields the postal data row
         * only when the first selection argument is 7, and an empty cursor otherwise.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            if (uri == ContactsContract.Contacts.CONTENT_URI) MatrixCursor(arrayOf(ContactsContract.Contacts._ID)).apply { addRow(arrayOf("7")) }
            else MatrixCursor(arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, Postal.STREET, Postal.CITY, Postal.POSTCODE)).apply {
                if (selectionArgs?.first() == "7") addRow(arrayOf<Any>(7L, "Anna Berg", "Lister Meile 20", "Hannover", "30161"))
            }
        /**
         * Type, insert, delete and update change nothing and return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /** As the map screen joins it: once allowed from the sheet, a contact is found there and opens its preview. */
    @Test
    @Config(application = PellatiaApplication::class)
    fun theSheetAsksForTheContactsAndThenFindsThem() {
        // The provider is registered before the map screen starts, so the app's contact queries
        // reach it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        MapScreenRun().use { run ->
            run.locate(LatLng(52.37, 9.74))
            val sheet = SearchSheet(run)
            // Before the permission is given, the sheet offers the permission provider's prompt
            // entry.
            val ask = sheet.type("Anna").filter { it.originator == "ContactsPermissionSearchEntryProvider" }
            assertEquals(listOf("Search your contacts too"), ask.map { it.label })
            sheet.choose(ask.single())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The last permission request the activity made is granted, and its result is
            // delivered by hand.
            val request = shadowOf(run.map).lastRequestedPermission
            shadowOf(run.application).grantPermissions(*request.requestedPermissions)
            // An array of zeros reports every permission as granted, since PERMISSION_GRANTED is
            // 0.
            run.map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))

            // Waits until the contacts provider lists exactly one matching entry.
            val anna = run.await { sheet.type("Anna").singleOrNull { it.originator == "ContactsSearchEntryProvider" } }
            // The label joins name, street, postcode and city.
            assertEquals("Anna Berg, Lister Meile 20 30161 Hannover", anna.label)
            sheet.choose(anna)
            // The preview's only stop is at the position resolved for the contact's address.
            assertEquals(LatLng(52.3808, 9.7472), run.await { run.fragment<PreviewFragment>()?.preview }.stops.single().latLng)
        }
    }
}
