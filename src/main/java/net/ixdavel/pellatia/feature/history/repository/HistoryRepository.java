package net.ixdavel.pellatia.feature.history.repository;

import java.util.Collection;
import java.util.List;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository;

/**
 * Repository for getting and storing history items.
 */
public interface HistoryRepository extends FavorableRepository {
    /**
     * Returns the history items.
     */
    List<Favorable> getHistory();

    /**
     * Stores the given favorable in the history.
     */
    void storeHistoryItem(Favorable favorable);

    /**
     * Stores the given favorables in the history.
     */
    void storeHistoryItems(List<Favorable> favorables);

    /**
     * Remove the item from history.
     */
    void removeHistoryItem(String id);

    /**
     * Changes the favorite status of an item in the history.
     */
    void updateFavoriteState(String id, boolean isFavorite);

    /**
     * Returns true if favorable with the given id is marked as favorite.
     */
    boolean isFavorite(String id);

    /**
     * Favorite check keyed by a Routable instead of an id.
     */
    boolean isFavorite(Routable routable);

    /**
     * Registers a listener that is handed a collection of Favorable items when the history
     * changes.
     */
    void addOnHistoryItemsChangedListeners(OnHistoryItemsChangedListener listener);

    /**
     * Unregisters a listener added through addOnHistoryItemsChangedListeners.
     */
    void removeOnHistoryItemsChangedListeners(OnHistoryItemsChangedListener listener);

    /**
     * Callback for history changes. Items arrive typed as Favorable, not as any specific subtype.
     */
    interface OnHistoryItemsChangedListener {
        void onHistoryItemChanged(Collection<Favorable> items);
    }

}
