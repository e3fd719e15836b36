/*
 * Reads the device's contacts through the Android contacts provider and turns each contact that
 * has a non-empty street into a Contact model with a one-line address and a photo URI string.
 * retrieveContactsOnDevice walks every contact and runs one postal-address query per contact. It
 * passes each usable row to createContact, which builds the address with assembleAddressField and
 * the photo path with getPhotoUri. Results are keyed by contact id, so a contact appears once,
 * holding its first qualifying address. Two smaller helpers look up a contact id from a URI and
 * test a contact for non-zero coordinates.
 */
package net.ixdavel.pellatia.feature.contacts.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.core.utils.StringUtils;

public class ContactUtils {
    private static final Random rng = new Random();

    /**
     * Queries only the _ID column at the given URI and reads the first row; with no rows the
     * result is the empty string rather than null.
     */
    public static String getContactIdByUri(final Context context, final Uri uri) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Cursor cursor = contentResolver.query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        String contactId = "";
        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();
        return contactId;
    }

    /**
     * A missing LatLng and exactly 0,0 both count as not geocoded; one non-zero component is
     * enough, so latitude 0 with longitude 13.4 returns true.
     */
    public static boolean isGeoCoded(final Contact contact) {
        return contact.getLatLng() != null
                && (contact.getLatLng().getLatitude() != 0
                || contact.getLatLng().getLongitude() != 0);
    }

    /**
     * Gets, processes, and returns phone contact information. Only street, postal code and
     * locality of each postal address are used.
     */
    public static List<Contact> retrieveContactsOnDevice(final Context context) {
        // Keyed by contact id: the first address that passes the checks below wins, and later rows
        // for the same contact are ignored.
        final Map<Long, Contact> cacheMap = new HashMap<>();

        final ContentResolver contentResolver = context.getContentResolver();
        // Null projection, selection and sort order, so every column of every contact comes back.
        final Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                final String contactId = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts._ID));

                // Data-table query limited to structured postal rows of this contact; a contact
                // with several addresses yields several rows here.
                final Cursor postalCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                        ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                        new String[]{contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}, null);

                while (postalCursor.moveToNext()) {
                    // names
                    final long uniqueContactName = postalCursor.getLong(
                            postalCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                    final String contactName = postalCursor.getString(
                            postalCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));

                    // address
                    final String streetNumber = postalCursor.getString(
                            postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                    final String locality = postalCursor.getString(
                            postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                    final String postalCode = postalCursor.getString(
                            postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));

                    // Rows without a street are dropped even when city or postal code are filled.
                    if (!StringUtils.isNullOrEmpty(streetNumber)) {
                        final Contact contact = createContact(uniqueContactName, contactName,
                                streetNumber, locality, postalCode);
                        // The assembled address must be longer than three characters: a street
                        // "Ab" with no city gives "Ab" and is rejected, while "Ab 1" passes.
                        if (contact != null && contact.getContactAddressField().length() > 3) {
                            if (!cacheMap.containsKey(uniqueContactName)) {
                                cacheMap.put(uniqueContactName, contact);
                            }
                        }
                    }
                }
                // Closed inside the outer loop so each per-contact cursor is released before the
                // next contact's query.
                postalCursor.close();
            }
        }
        cursor.close();
        // List order follows HashMap iteration, not the provider's row order.
        return new ArrayList<>(cacheMap.values());
    }

    private static Contact createContact(final long contactId, final String name,
                                         final String streetNumber, final String locality, final String postalCode) {
        final Contact contact = new Contact();

        contact.setContactId(contactId);
        final String addressField = assembleAddressField(streetNumber, locality, postalCode);
        contact.setName(name);
        contact.setContactAddressField(addressField);
        // The same photo URI string is stored both as image URI and as icon path.
        final String imageUri = getPhotoUri(contactId);
        contact.setImageUri(imageUri); // ImageUri from contacts
        contact.setIconPath(imageUri);

        return contact;
    }

    private static String assembleAddressField(final String streetNumber, final String locality,
                                               final String postalCode) {
        // A postal code is appended only together with a locality: street "Main St 5", code
        // "10115", city "Berlin" gives "Main St 5 10115 Berlin", while a code without a city gives
        // just "Main St 5".
        String addressField = streetNumber;
        if (!StringUtils.isNullOrEmpty(locality)) {
            if (!StringUtils.isNullOrEmpty(postalCode)) {
                addressField += " " + postalCode;
            }
            addressField += " " + locality;
        }
        return addressField;
    }

    /**
     * Builds the contact's photo sub-path from its id without querying the provider, so the string
     * is produced whether or not a photo is stored; any exception is logged and null is returned.
     */
    private static String getPhotoUri(final long contactId) {
        try {
            final Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
            final Uri photoUri = ContentUris.withAppendedId(contactUri, contactId);
            return Uri.withAppendedPath(photoUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY).toString();
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
        return null;
    }

    @Deprecated
    public static void geoCodeContact(final Contact contact, final PlaceDataSource source) throws Exception {
        throw new Exception("remove this");
    }
}
