/*
 * Holds the update listeners of a repository of T; a subclass calls
 * notifyRepositoryUpdatedListener with its current list to pass that list to every registered
 * listener.
 */
package net.ixdavel.pellatia.core.common.repository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public abstract class BaseRepository<T> {

    private final Set<OnRepositoryUpdatedListener> onRepositoryUpdatedListeners;

    public BaseRepository() {
        onRepositoryUpdatedListeners = new HashSet<>();
    }


    public void addOnRepositoryUpdated(OnRepositoryUpdatedListener listener) {
        // Null is ignored, and because this is a set, adding the same listener twice still gives
        // one callback.
        if (listener != null) {
            onRepositoryUpdatedListeners.add(listener);
        }
    }


    public void removeOnRepositoryUpdated(OnRepositoryUpdatedListener listener) {
        if (listener != null) {
            onRepositoryUpdatedListeners.remove(listener);
        }
    }


    protected void notifyRepositoryUpdatedListener(List<T> collection) {
        // Iterates the live set, so a listener must not add or remove listeners from inside its
        // callback.
        for (OnRepositoryUpdatedListener listener : onRepositoryUpdatedListeners) {
            listener.onRepositoryUpdated(collection);
        }
    }


    public interface OnRepositoryUpdatedListener<T> {
        void onRepositoryUpdated(List<T> collection);
    }

}
