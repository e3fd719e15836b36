/*
 * Geocodes contacts on demand for routing. A location needs geocoding only when it is a Contact
 * that ContactUtils does not report as geocoded. geoCode then resolves it through the place data
 * source and writes the contact back through the repository, so later loads of stored contacts
 * carry the result.
 */
package net.ixdavel.pellatia.feature.contacts.location;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.common.geocoding.RoutableGeoCoder;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.contacts.utils.ContactUtils;

public class ContactsGeoCoder implements RoutableGeoCoder {

    private final PlaceDataSource autoCompletePlaceProvider;
    private final ContactsRepository contactsRepository;

    public ContactsGeoCoder(ContactsRepository contactsRepository, PlaceDataSource autoCompletePlaceProvider) {
        this.autoCompletePlaceProvider = autoCompletePlaceProvider;
        this.contactsRepository = contactsRepository;
    }

    @Override
    public boolean isGeoCodingNeeded(Routable location) {
        return location instanceof Contact && !ContactUtils.isGeoCoded((Contact) location);
    }

    @Override
    public Routable geoCode(Routable location) throws Exception {
        // The cast assumes callers only pass locations for which isGeoCodingNeeded returned true;
        // any other Routable type throws ClassCastException here.
        Contact contact = (Contact) location;
        ContactUtils.geoCodeContact(contact, autoCompletePlaceProvider);
        contactsRepository.updateContact(contact);
        // Returns the same object that was passed in and handed to updateContact.
        return location;
    }

}
