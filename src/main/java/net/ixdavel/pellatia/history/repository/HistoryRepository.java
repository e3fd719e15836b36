/*
 * Contract for the store of used Favorable items. It covers storing one or many items, removing by
 * id, reading the list, looking up and updating favourite state, and registering listeners that
 * receive the stored items when they change.
 */
package net.ixdavel.pellatia.history.repository;

import java.util.Collection;
import java.util.List;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository;
import net.ixdavel.pellatia.android.base.ui.Favorable;

public interface HistoryRepository extends FavorableRepository {

    void storeHistoryItem(Favorable favorable);

    void storeHistoryItems(List<Favorable> favorable);

    void removeHistoryItem(String itemId);

    List<Favorable> getHistory();

    void addOnHistoryItemsChangedListeners(OnHistoryItemsChangedListener listener);

    void removeOnHistoryItemsChangedListeners(OnHistoryItemsChangedListener listener);

    boolean isFavorite(String id);

    /**
     * Second lookup form that takes a Routable rather than a raw id; how it maps to an entry is
     * left to implementations.
     */
    boolean isFavorite(Routable routable);

    void updateFavoriteState(String id, boolean isFavorite);

    interface OnHistoryItemsChangedListener {
        void onHistoryItemChanged(Collection<Favorable> storedContacts);
    }
}
