package net.ixdavel.pellatia.android.base.ui;

/**
 * A list entry that the user can mark as a favourite, such as a history entry or a contact.
 * The mark lives in the entry itself; repositories store the entries with it.
 */
public interface Favorable extends ListEntry {

    boolean isFavorite();

    void setFavorite(boolean isFavorite);
}
