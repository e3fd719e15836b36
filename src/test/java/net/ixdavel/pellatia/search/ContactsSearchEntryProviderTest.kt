package net.ixdavel.pellatia.search

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository
import net.ixdavel.pellatia.feature.contacts.repository.SyncContactsJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsSearchEntryProviderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private val contextProvider = object : ContextProvider {
        override val applicationContext: Context = context
        override val activityContext: Context? = null
    }

    private val noLocation = object : LocationRepository {
        override val location: Location? = null
        override val rawLocation: Location? = null
        override fun addLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {}
        override fun removeLocationUpdateListener(locationUpdateListener: LocationUpdateListener) {}
        override fun getLastLocations(maxAge: Duration?, maxCount: Int): List<Location> = emptyList()
    }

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
        override fun getPlace(placeId: String): Place =
            Place(placeId, "Found", LatLng(50.0 + placeId.length, 8.0))
    }

    private fun contact(name: String, address: String) = Contact().apply {
        this.name = name
        contactAddressField = address
    }

    @Test
    fun aChosenContactIsGeocodedFromItsAddressOnceAndStored() = runBlocking {
        val anna = contact("Anna", "Main St 5, Berlin")
        val contacts = Contacts(listOf(anna, contact("Ben", "Elm St 1")))
        val provider = ContactsSearchEntryProvider(contextProvider, contacts, UiGeoCoder(places), noLocation)

        val entries = provider.filterEntries("ann")
        assertEquals(listOf("Anna, Main St 5, Berlin"), entries.map { it.label })

        val routable = provider.onSearchEntrySelected(entries.single())
        assertSame(anna, routable)
        assertEquals(listOf("Main St 5, Berlin"), places.queries)
        assertEquals(LatLng(50.0 + "id-Main St 5, Berlin".length, 8.0), routable?.latLng)
        assertEquals(listOf(anna), contacts.updated)

        provider.onSearchEntrySelected(entries.single())
        assertEquals(1, places.queries.size)
    }
}
