/*
 * Puts an in-memory map from file name to last known value in front of another persistence
 * provider and tells listeners about changes. Writes go to the wrapped provider first, and only a
 * successful store updates the cache and notifies. Reads answer from the cache when the name is
 * present; otherwise they load from the provider and cache any non-null result. Deletes and added
 * items keep the cache in step.
 */
package net.ixdavel.pellatia.core.persistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CacheablePersistenceWrapper implements PersistenceProvider {

    private final Map<Object, Object> cache = new ConcurrentHashMap<>();

    private final Set<OnPersistedItemChangedListener> itemChangedListeners = new HashSet<>();

    private final PersistenceProvider persistenceProvider;

    public CacheablePersistenceWrapper(PersistenceProvider persistenceProvider){
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public <A> boolean storeItem(A item, String fileName) {
        boolean success = persistenceProvider.storeItem(item, fileName);
        if(success){
            // Storing a null item clears the cached entry, so the next load goes to the provider.
            putIntoCache(fileName, item);
            notifyItemChangeListeners(fileName);
        }
        return success;
    }

    @Override
    public <A> A loadItem(String fileName) {
        try{
            // The cached object is returned as is, not copied; the generic cast is unchecked, so a
            // wrong type only fails at the caller.
            if(cache.containsKey(fileName)){
                return (A) cache.get(fileName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Object loadedObject = persistenceProvider.loadItem(fileName);
        if(loadedObject != null){
            putIntoCache(fileName, loadedObject);
        }
        return (A) loadedObject;
    }

    @Override
    public <A> boolean storeItems(List<A> items, String fileName) {
        boolean success = persistenceProvider.storeItems(items, fileName);
        if(success){
            putIntoCache(fileName, items);
            notifyItemChangeListeners(fileName);
        }
        return success;
    }

    private synchronized <A> void putIntoCache(String fileName, Object loadedObject) {
        try{
            if(loadedObject == null){
                cache.remove(fileName);
            }else{
                cache.put(fileName, loadedObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasItem(String fileName) {
        // A cache hit answers true without consulting the provider.
        if(cache.containsKey(fileName)){
            return true;
        }
        return persistenceProvider.hasItem(fileName);
    }

    @Override
    public <A> List<A> loadItems(String fileName) {
        try{
            // A cached value that is not a List makes the cast throw; the exception is caught and
            // the provider is asked instead. Hits return a fresh copy, so changes to the returned
            // list do not reach the cache.
            if(cache.containsKey(fileName)){
                return new ArrayList<>((List<A>) cache.get(fileName));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        List<A> loadedItems = persistenceProvider.loadItems(fileName);
        if(loadedItems != null){
            putIntoCache(fileName, new ArrayList<>(loadedItems));
        }
        return loadedItems;
    }

    @Override
    public <A> void addItems(String fileName, A... items) throws Exception {
        persistenceProvider.addItems(fileName, items);

        // Only an already cached list is extended: loadItems returns a copy, the new items are
        // appended, and the copy replaces the entry. Without a cached entry, the next load reads
        // the provider.
        if(cache.containsKey(fileName)){
            List<A> itemsList = loadItems(fileName);
            Collections.addAll(itemsList, items);
            putIntoCache(fileName, itemsList);
        }

        notifyItemChangeListeners(fileName);
    }

    @Override
    public void deleteItem(String fileName) {
        // The entry is dropped before the provider delete, and listeners are notified even if
        // nothing was stored.
        cache.remove(fileName);
        persistenceProvider.deleteItem(fileName);

        notifyItemChangeListeners(fileName);
    }

    @Override
    public void registerItemChangedListener(OnPersistedItemChangedListener itemChangedListener) {
        if (itemChangedListener != null) {
            itemChangedListeners.add(itemChangedListener);
        }
    }

    @Override
    public void unregisterItemChangedListener(OnPersistedItemChangedListener itemChangedListener) {
        if (itemChangedListener != null) {
            itemChangedListeners.remove(itemChangedListener);
        }
    }

    @Override
    public void unregisterAllListeners() {
        itemChangedListeners.clear();
    }

    private void notifyItemChangeListeners(String fileName) {
        // Iterating over a copy lets a listener register or unregister during the callback without
        // disturbing the loop.
        List<OnPersistedItemChangedListener> list = new ArrayList<>(itemChangedListeners);
        for(int i = 0; i < list.size(); i++){
            list.get(i).onPersistedItemChanged(fileName);
        }
    }
}
