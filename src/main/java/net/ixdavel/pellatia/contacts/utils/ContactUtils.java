/*
 * Reads device contacts through the content resolver and turns each one with a usable street
 * address into a Contact that points at its photo URI, keeping one per contact id. Also renders a
 * square placeholder bitmap with white centred text on a randomly chosen resource colour, tests
 * whether a contact has non-zero coordinates, and maps a content URI to a row id. Every member is
 * static, and the random generator is the only shared state.
 */
package net.ixdavel.pellatia.contacts.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.contacts.R;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.utils.StringUtils;

public class ContactUtils {

    /**
     * Shared across calls, so the same text can get a different background colour on each call.
     */
    private static Random rng = new Random();

    /**
     * Reads only the _ID column from the given URI and returns the first row's value, or an empty
     * string when the query has no rows.
     */
    public static String getContactIdByUri(Context pContext, Uri pContactUri) {
        Cursor lCursor = pContext.getContentResolver().query(pContactUri, new String[]{ContactsContract.CommonDataKinds.Phone._ID}, null, null, null);
        String lResult = (lCursor.moveToFirst()) ? lCursor.getString(lCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)) : "";
        lCursor.close();
        return lResult;
    }

    /**
     * Any coordinates other than 0,0 count as geocoded, including points south of the equator or
     * west of Greenwich.
     */
    public static boolean isGeoCoded(Contact pContact) {
        // A null LatLng counts as not geocoded, and the null check runs before either coordinate
        // is read.
        return pContact.getLatLng() != null && (pContact.getLatLng().getLatitude() != 0 || pContact.getLatLng().getLongitude() != 0);
    }

    /**
     * Builds a pSize by pSize ARGB bitmap filled with one random contact colour and draws pText in
     * white, centred both ways. The text size is pSize / 2.3 truncated to int, so pSize 100 gives
     * 43.
     */
    public static Bitmap createTextImage(Context pContext, String pText, int pSize) {
        TextPaint tPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setColor(Color.WHITE);
        tPaint.setTextSize((int) (pSize / 2.3));
        tPaint.setTextAlign(Paint.Align.CENTER);
        // A font asset that fails to load is only logged, and the paint keeps its default
        // typeface.
        try {
            Typeface font = Typeface.createFromAsset(pContext.getAssets(), "Avenir-Light.ttf");
            if (font != null) {
                tPaint.setTypeface(font);
            }
        } catch (Exception pException) {
            GMLog.INSTANCE.d(pException.getMessage());
        }
        String[] lContactColorSet = pContext.getResources().getStringArray(R.array.contact_colors);
        // The contact_colors array must be non-empty and hold strings that Color.parseColor
        // accepts, because nextInt throws on a bound of zero.
        int lColor = Color.parseColor(lContactColorSet[rng.nextInt(lContactColorSet.length)]);
        Paint bgPaint = new Paint();
        bgPaint.setDither(true);
        bgPaint.setColor(lColor);
        Bitmap result = Bitmap.createBitmap(pSize, pSize, Bitmap.Config.ARGB_8888);
        Canvas tCanvas = new Canvas(result);
        tCanvas.drawPaint(bgPaint);
        int x = (tCanvas.getWidth() / 2);
        // Moves the baseline so the glyph box, not the baseline, sits at mid-height. Ascent is
        // negative, so with height 100, ascent -40 and descent 10 the term is -15 and y becomes
        // 65.
        int y = (int) ((tCanvas.getHeight() / 2) - ((tPaint.descent() + tPaint.ascent()) / 2));
        tCanvas.save();
        tCanvas.translate(0, 0);
        tCanvas.drawText(pText, x, y, tPaint);
        tCanvas.restore();
        return result;
    }

    /**
     * Walks every contact row, queries that contact's postal-address data rows, and keeps at most
     * one address per contact id. The list is built from a HashMap, so its order is not defined.
     */
    public static List<Contact> retrieveContactsOnDevice(Context context) {
        Map<Long, Contact> contactMap = new HashMap<>();

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor postalAddressCursor = cr.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                        new String[]{id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE},
                        null);
                while (postalAddressCursor.moveToNext()) {
                    long contactId = postalAddressCursor.getLong(postalAddressCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                    String name = postalAddressCursor.getString(postalAddressCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String addressField = postalAddressCursor.getString(postalAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                    String addressFieldSupplement = postalAddressCursor.getString(postalAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                    // A row without a street is skipped even when it has a city.
                    if (!StringUtils.isNullOrEmpty(addressField)) {
                        Contact contact = createContact(contactId, name, addressField, addressFieldSupplement);
                        // The length test runs after the city is appended. Street "Rd" alone has
                        // length 2 and is dropped, while "Rd" with city "Bonn" gives "Rd Bonn" and
                        // is kept. containsKey keeps a contact's first qualifying address.
                        if (contact != null && contact.getContactAddressField().length() > 3 && !contactMap.containsKey(contactId)) {
                            contactMap.put(contactId, contact);
                        }
                    }
                }
                postalAddressCursor.close();
            }
            cursor.close();
        }

        return new ArrayList<>(contactMap.values());
    }

    /**
     * Uses the same photo URI string for both the image URI and the icon path.
     */
    private static Contact createContact(long contactId, String name, String addressField, String addressFieldSupplement) {
        Contact contact = new Contact();
        contact.setContactId(contactId);

        addressField = assembleAddressField(addressField, addressFieldSupplement);
        contact.setName(name);
        contact.setContactAddressField(addressField);

        String photoUri = getPhotoUri(contactId);
        contact.setImageUri(photoUri);
        contact.setIconPath(photoUri);

        return contact;
    }

    /**
     * Appends the city after one space only when it is non-empty, so a null city leaves the street
     * unchanged.
     */
    private static String assembleAddressField(String addressField, String addressFieldSupplement) {
        if (!StringUtils.isNullOrEmpty(addressFieldSupplement)) {
            addressField = addressField + " " + addressFieldSupplement;
        }
        return addressField;
    }

    /**
     * Appends the contact id and the photo directory segment to the contacts content URI. The URI
     * is built whether or not a photo exists, and null comes back only when building it throws.
     */
    private static String getPhotoUri(long contactId) {
        String result = null;
        try {
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            Uri photoUri = Uri.withAppendedPath(contactUri,
                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            result = photoUri.toString();
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }

        return result;
    }

    /**
     * Throws on every call and does no geocoding.
     */
    @Deprecated
    public static void geoCodeContact(Contact pContact, PlaceDataSource pPlaceProvider) throws Exception {
        throw new Exception("remove this");
    }

}
