/*
 * Keeps a set of listeners and lets subclasses push a list of items to every one of them. The set
 * is a HashSet, so a listener is held once and the call order is not fixed.
 */
package net.ixdavel.pellatia.android.base.repository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseRepository<T> {
    private Set<BaseRepository.OnRepositoryUpdatedListener> onRepositoryUpdatedListeners = new HashSet<>();

    public interface OnRepositoryUpdatedListener<T> {
        void onRepositoryUpdated(List<T> list);
    }

    public void addOnRepositoryUpdated(BaseRepository.OnRepositoryUpdatedListener listener) {
        if (listener != null) {
            onRepositoryUpdatedListeners.add(listener);
        }
    }

    public void removeOnRepositoryUpdated(BaseRepository.OnRepositoryUpdatedListener listener) {
        if (listener != null) {
            onRepositoryUpdatedListeners.remove(listener);
        }
    }

    /**
     * Passes the same list instance to each listener on the calling thread. Adding or removing
     * listeners from inside a callback breaks this HashSet iteration.
     */
    protected void notifyRepositoryUpdatedListener(List<T> routes) {
        for (BaseRepository.OnRepositoryUpdatedListener listener : onRepositoryUpdatedListeners) {
            listener.onRepositoryUpdated(routes);
        }
    }
}
