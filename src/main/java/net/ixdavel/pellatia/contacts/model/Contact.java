/*
 * Holds one address-book contact as a routable, favorable destination: identity, display data, a
 * usage time, a favorite flag and a list of geocoded places. Only the first place matters to the
 * routing getters: street, label and coordinates all read places.get(0), and the subtitle falls
 * back to the raw address field when no place exists. Title, description and label are built from
 * the name plus that subtitle, so changing the place list changes the text these methods return.
 * Equality and hashing cover only the identity and text fields, leaving out places, icon,
 * checksum, timestamp and favorite.
 */
package net.ixdavel.pellatia.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.feature.contacts.R;
import net.ixdavel.pellatia.common.Place;

public class Contact implements Serializable, Routable, Favorable {
    private static final long serialVersionUID = 693769610828641926L;
    private long contactId;
    private String imageUri;
    private String name;
    private String iconPath;
    private String contactAddressField;
    /**
     * Starts as an empty list, which the isEmpty checks in the getters rely on; setPlaces replaces
     * the reference outright.
     */
    private List<Place> places = new ArrayList<>();
    private int profilePictureChecksum;
    private long usedTimestamp;
    private boolean favorite = false;

    public Contact() {

    }

    public Contact(final Place place) {
        places.add(place);
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(final long contactId) {
        this.contactId = contactId;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(final String imageUri) {
        this.imageUri = imageUri;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        // With the name "Office" and a first place labelled "Main St 1" this yields "Office, Main
        // St 1"; a null name gives "null, ..." through string concatenation.
        return getName() + ", " + getSubTitle();
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getDestinationStreetName() {
        // Returns null when there are no places or when the first entry is null; later places are
        // ignored.
        return !places.isEmpty() && places.get(0) != null ? places.get(0).getDestinationStreetName() : null;
    }

    @Override
    public String getSubTitle() {
        // Falls back to the raw contact address field when there is no place; a geocoded place
        // carries the address as its label.
        if (!places.isEmpty() && places.get(0) != null) {
            return places.get(0).getLabel();
        } else {
            return getContactAddressField();
        }
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public int getIconId() {
        // Always the fixed contact drawable, whatever iconPath holds.
        return R.drawable.ic_place_contact;
    }

    @Override
    public long getLastUsedTimestamp() {
        return usedTimestamp;
    }

    @Override
    public void setLastUsedTimestamp(long usedTimestamp) {
        this.usedTimestamp = usedTimestamp;
    }

    @Override
    public String getId() {
        // A contactId of 42 becomes the id "42"; the default 0 becomes "0".
        return String.valueOf(contactId);
    }

    public void setIconPath(final String iconPath) {
        this.iconPath = iconPath;
    }

    @Override
    public LatLng getLatLng() {
        if (!getPlaces().isEmpty()) {
            // Takes the coordinates of the first place only; an empty list yields null.
            return getPlaces().get(0).getLatLng();
        }
        return null;
    }

    public String getContactAddressField() {
        return contactAddressField;
    }

    public void setContactAddressField(final String contactAddressField) {
        this.contactAddressField = contactAddressField;
    }

    public int getProfilePictureChecksum() {
        return profilePictureChecksum;
    }

    public void setProfilePictureChecksum(final int profilePictureChecksum) {
        this.profilePictureChecksum = profilePictureChecksum;
    }


    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(final List<Place> places) {
        this.places = places;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        if (contactId != contact.contactId) return false;
        if (imageUri != null ? !imageUri.equals(contact.imageUri) : contact.imageUri != null)
            return false;
        if (name != null ? !name.equals(contact.name) : contact.name != null) return false;
        return !(contactAddressField != null ? !contactAddressField.equals(contact.contactAddressField) : contact.contactAddressField != null);

    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds in the same four fields that equals compares; with contactId 1 and all strings
        // null, the steps give 1, 31, 961 and finally 29791.
        result = 31 * result + (int) (contactId ^ (contactId >>> 32));
        result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (contactAddressField != null ? contactAddressField.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Contact [contactId=" + contactId + ", name=" + name + "]";
    }

    public void setPlace(Place place) {
        // Clears the held list in place, so a list passed in earlier through setPlaces is emptied
        // as well, then adds the place unless it is null.
        this.places.clear();
        if (place != null) {
            this.places.add(place);
        }
    }

    public void setUsedTimestamp(long usedTimestamp) {
        this.usedTimestamp = usedTimestamp;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(final boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String getLabel() {
        return getName() + ", " + getSubTitle();
    }
}
