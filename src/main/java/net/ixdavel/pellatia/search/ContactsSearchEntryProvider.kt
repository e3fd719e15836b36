/*
 * Turns stored contacts into search results for a text query and resolves a picked result into
 * something routable. filterEntries matches labels through FilterHelper, keeps the first three
 * matches and builds entries with an icon and a straight-line distance from the current location.
 * When a result is picked, a contact without coordinates is geocoded from its address and written
 * back to the repository before it is returned.
 */
package net.ixdavel.pellatia.search

import android.content.Context
import android.graphics.drawable.Icon

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder
import net.ixdavel.pellatia.core.common.infrastructure.FilterHelper
import net.ixdavel.pellatia.core.common.infrastructure.GenericSearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.feature.contacts.R
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository
import net.ixdavel.pellatia.feature.contacts.utils.ContactUtils

class ContactsSearchEntryProvider(
    private val contextProvider: ContextProvider,
    private val contactsRepository: ContactsRepository,
    private val uiGeoCoder: UiGeoCoder,
    private val locationRepository: LocationRepository
) : SearchEntryProvider() {
    /**
     * Filtering covers the whole contact list before the cap, so results keep repository order
     * rather than relevance or distance. With five matches, only the first three become entries.
     */
    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> {
        val contacts: List<Contact> = contactsRepository
            .getContacts()
            .filter {
                val label: String = it.label
                FilterHelper.filter(filterQuery, label)
            }

        val entries = contacts.take(MAX_RESULTS).map {
            val label: String = it.label
            GenericSearchEntry(
                label = label,
                entity = it,
                icon = if (it.iconPath != null) {
                    Icon.createWithFilePath(it.iconPath)
                } else {
                    Icon.createWithResource(
                        contextProvider.applicationContext,
                        R.drawable.ic_place_contact
                    )
                },
                iconPath = it.iconPath,
                iconResId = R.drawable.ic_place_contact,
                originator = name,
                distance = it.getDistance()
            )
        }
        return entries
    }

    /**
     * Throws when the entry holds no Contact or when geocoding finds no place. Only contacts not
     * yet geocoded cause a repository update.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable {
        // Geocoding prefers the activity context and falls back to the application context.
        val context = contextProvider.activityContext ?: contextProvider.applicationContext

        val contact = searchEntry.entity as? Contact
            ?: throw Exception("Entity is not a contact")

        return if (ContactUtils.isGeoCoded(contact)) {
            contact
        } else {
            val updatedContact = geocodeContact(context, contact)
            contactsRepository.updateContact(updatedContact)
            // geocodeContact hands back the same instance it passed to setPlace.
            contact
        }
    }

    private suspend fun geocodeContact(context: Context, contact: Contact): Contact {
        // A missing address field becomes an empty string rather than a null argument.
        val addressField = contact.getContactAddressField() ?: ""
        val place = uiGeoCoder.geocode(context, addressField)
            ?: throw Exception("Geocoding failed")

        contact.setPlace(place)
        return contact
    }

    /**
     * Returns null when no current location is known or the receiver is not Routable. Any
     * exception is reported to analytics and also yields null, so one contact cannot break the
     * result list.
     */
    private fun Favorable.getDistance(): Length? {
        return try {
            val currentLatLng: LatLng? = locationRepository.location?.latLng
            val latLng = (this as? Routable)?.latLng

            if (currentLatLng != null && latLng != null) {
                Geodesy.pointToPointDistance(currentLatLng, latLng)
            } else {
                null
            }
        } catch (e: Exception) {
            GMAnalytics.postError(e)
            null
        }
    }

    private companion object {
        /**
         * Cap on contact results per query.
         */
        const val MAX_RESULTS = 3
    }
}
