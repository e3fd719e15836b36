/*
 * Persists values with Java serialization in the app's private files, one file per name, and
 * always writes a list, even for a single item. Stores and deletes that change a file then notify
 * the registered listeners with that name. Loading falls back to an empty list on any failure.
 * Appending reloads the list, copies it and rewrites the whole file.
 */
package net.ixdavel.pellatia.core.common.persistence;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;

/**
 * Android-specific implementation of {@link PersistenceProvider}
 */
public class AndroidPersistence implements PersistenceProvider {

    /**
     * A set, so a listener registered twice is still notified once per change; the notification
     * order is not defined.
     */
    private final Set<OnPersistedItemChangedListener> itemChangedListeners = new HashSet<>();
    private final Context context;

    public AndroidPersistence(Context context) {
        this.context = context;
    }

    @Override
    public <A> boolean storeItem(A item, String name) {
        // Checked up front so a non-serializable value fails at once with a clear message, instead
        // of a serialization error that storeItems would catch and turn into false.
        if (item != null && !(item instanceof Serializable)) {
            throw new RuntimeException(item + " must implement Serializable");
        }
        //storeItems accepts only lists so here we maintain a simple 'API' conversion to facilitate
        //the persistence of single items
        if (item != null) {
            return storeItems(List.of(item), name);
        } else {
            // A null item means removal and always reports true, whether or not a file existed.
            this.deleteItem(name);
            return true;
        }
    }

    @Override
    public <A> A loadItem(String name) {
        List<A> items = this.loadItems(name);
        // Only the first element of the stored list is returned, so a name written by storeItems
        // with several items yields just its first one here.
        if (items != null && items.size() > 0)
            return items.get(0);
        return null;
    }

    @Override
    public <A> boolean storeItems(List<A> items, String name) {
        if (items == null) {
            if (hasItem(name))
                deleteItem(name);
            return true;
        }

        try {

            // MODE_PRIVATE replaces any existing file with this name, so the file always holds the
            // latest whole list.
            try (FileOutputStream fileOutputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
                 ObjectOutputStream outputStream = new ObjectOutputStream(fileOutputStream)) {
                outputStream.writeObject(items);
                outputStream.close();
            }

            // Listeners hear about the change only after the write succeeded; any exception skips
            // them and returns false.
            notifyItemChangeListeners(name);

            LogUtilsKt.gmLogDebug(this, () -> String.format("Storing [%s] of type [%s]", name, items.getClass().getSimpleName()));
        } catch (Exception e) {
            GMLog.e(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean hasItem(String name) {
        try {
            // Existence is tested by opening the file, and any failure to open counts as absent.
            FileInputStream fileInputStream = context.openFileInput(name);
            fileInputStream.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> List<A> loadItems(String name) {
        try (FileInputStream fileInputStream = context.openFileInput(name);
             ObjectInputStream inputStream = new SerialIdIgnoringInputStream(fileInputStream)) {
            // A stored object that is not a List fails this cast with a ClassCastException, which
            // the generic catch turns into an empty result.
            List<A> items = (List<A>) inputStream.readObject();

            if (items != null) {
                LogUtilsKt.gmLogDebug(this, () -> String.format("Loading [%s] of type [%s]", name,
                                items.getClass().getSimpleName()));
                return items;
            }

        } catch (FileNotFoundException e) {
            GMLog.e(String.format("No stored data found for [%s]", name));
        } catch (Exception e) {
            GMLog.e(e);
        }
        // A missing file, a read failure or a stored null all end here, so callers get an empty
        // immutable list and never null.
        return Collections.emptyList();
    }

    @Override
    public <A> void addItems(String name, A... items) {
        // Example: with [a] stored, addItems(name, b, c) loads [a], copies it, appends to get [a,
        // b, c] and rewrites the file.
        List<A> itemsList = loadItems(name);
        if (itemsList == null) {
            itemsList = new ArrayList<>();
        } else {
            // loaded lists may be immutable, so copy before adding
            itemsList = new ArrayList<>(itemsList);
        }
        Collections.addAll(itemsList, items);
        this.storeItems(itemsList, name);
    }

    private void notifyItemChangeListeners(String name) {
        for (OnPersistedItemChangedListener listener : itemChangedListeners) {
            listener.onPersistedItemChanged(name);
        }
    }

    @Override
    public void deleteItem(String name) {
        // Listeners are notified only when a file existed and the deletion succeeded.
        if (hasItem(name) && context.deleteFile(name)) {
            LogUtilsKt.gmLogDebug(this, () -> String.format("Deleting [%s] ", name));
            notifyItemChangeListeners(name);
        }
    }

    @Override
    public void registerItemChangedListener(OnPersistedItemChangedListener listener) {
        if (listener != null) {
            this.itemChangedListeners.add(listener);
        }
    }

    @Override
    public void unregisterItemChangedListener(OnPersistedItemChangedListener listener) {
        if (listener != null) {
            this.itemChangedListeners.remove(listener);
        }
    }

    @Override
    public void unregisterAllListeners() {
        this.itemChangedListeners.clear();
    }
}
