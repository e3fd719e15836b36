/*
 * Shows the list of recent and favorite places inside a drawer, loading entries from the history
 * repository on the injected executor and handing the built view models to the adapter through the
 * injected handler. An observer on the adapter switches between the list and an info view whenever
 * the adapter reports a full change, and the same step decides whether the toolbar may collapse.
 * The options popup writes changes back to the history or user-places repositories, and repository
 * change callbacks trigger a reload. Clicks on routable entries go to every registered click
 * listener. Registrations come in pairs: repository listener onStart/onDetach, persistence
 * listener onResume/onPause, adapter observer initViews/onDestroyView.
 */
package net.ixdavel.pellatia.history;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.DrawerEntry;
import net.ixdavel.pellatia.core.common.infrastructure.ITabEntry;
import net.ixdavel.pellatia.core.common.ui.EditableListEntry;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.android.base.ui.ListEntry;
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.contacts.utils.ContactUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.userplace.UserPlace;
import net.ixdavel.pellatia.userplace.UserPlacesRepository;

public class HistoryFragment extends Hilt_HistoryFragment implements PersistenceProvider.OnPersistedItemChangedListener,
        ITabEntry, DrawerEntry, OptionsButtonClickListener,
        HistoryRepository.OnHistoryItemsChangedListener, OnItemClickListener<Object> {

    /**
     * Request code that onActivityResult matches before it attaches a picked contact to
     * favorableToBeAttachedToContact.
     */
    public static final int CONTACT_SELECT = 4;

    @Inject
    public HistoryEntryUpdater historyEntryUpdater;

    @Inject
    public HistoryRepository historyRepository;

    @Inject
    public HistoryAdapter historyAdapter;

    private View parentView;
    @Inject public Handler handler;
    @Inject public Executor executor;

    @Inject public ContextProvider contextProvider;
    @Inject public UserPlacesRepository userPlacesRepository;
    @Inject public NavigationSdk navigationSdk;

    private Toolbar toolbar;
    private RecyclerView historyRecylcerView;
    private AppBarLayout appBarLayout;
    private View infoWrapper;

    private DrawerLayout drawerLayout;

    /**
     * Only onChanged is overridden, so only whole-list notifications such as notifyDataSetChanged
     * update the list and info view and the collapse state. Item-range notifications leave them as
     * they are.
     */
    private final RecyclerView.AdapterDataObserver historyDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateViewState();
        }
    };

    /**
     * A HashSet, so adding the same listener twice still delivers each click only once. Delivery
     * order is not defined.
     */
    private Set<OnHistoryItemClickListener> onHistoryItemClickListeners = new HashSet<>();
    /**
     * Pending entry for a contact pick. onActivityResult sets its id from the returned contact and
     * then clears it, whatever the outcome.
     */
    private ListEntry favorableToBeAttachedToContact;

    /**
     * Removal happens in onDetach rather than onStop, so this registration outlives a stop.
     * onHistoryItemChanged checks isDetached to ignore late callbacks.
     */
    @Override
    public void onStart() {
        super.onStart();
        historyRepository.addOnHistoryItemsChangedListeners(this);
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.favorites);
    }

    @Override
    public int[] getIcon() {
        return new int[0];
    }

    /**
     * Reloads each time the drawer opens, so changes made while it was closed show up.
     */
    @Override
    public void onDrawerOpened() {
        loadPersistedHistory();
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void onDrawerClosed() {
    }

    @Override
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        historyRepository.removeOnHistoryItemsChangedListeners(this);
    }

    /**
     * Needs parentView, so it may run only after onCreateView has inflated the layout.
     * onViewCreated calls it.
     */
    private void initViews() {
        appBarLayout = parentView.findViewById(R.id.appBarLayout);
        historyRecylcerView = parentView.findViewById(R.id.historyEntriesRecycler);
        historyRecylcerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecylcerView.setItemAnimator(new DefaultItemAnimator());
        historyRecylcerView.addItemDecoration(getItemDecoration());
        historyRecylcerView.setAdapter(historyAdapter);
        // While the user drags the list, the drawer is told not to intercept touches, so the drag
        // scrolls the list instead of moving the drawer. The flag is released as soon as the
        // scroll state leaves DRAGGING.
        historyRecylcerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (drawerLayout != null) {
                    drawerLayout.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
                }
            }
        });

        infoWrapper = parentView.findViewById(R.id.infoWrapper);

        // Paired with the unregister call in onDestroyView, so a recreated view does not leave a
        // second observer on the shared adapter.
        historyAdapter.registerAdapterDataObserver(historyDataObserver);

        historyAdapter.setOptionsButtonClickListener(this);
        historyAdapter.setOnItemClickListener(this);
        initToolbar();
    }

    private DividerItemDecoration getItemDecoration() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(contextProvider.getApplicationContext(), RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.divider));
        return dividerItemDecoration;
    }

    private void initToolbar() {
        toolbar = parentView.findViewById(R.id.toolbar);
        // Expects setDrawerLayout to have been called before the user can press the navigation
        // button.
        toolbar.setNavigationOnClickListener(view -> drawerLayout.closeDrawers());
        ViewUtils.applyWindowInsetPaddingTop(parentView.findViewById(R.id.appBarLayout));
    }

    /**
     * The repository read and the view-model building run on the executor. Only the adapter update
     * is posted to the handler. notifyDataSetChanged then fires historyDataObserver, which updates
     * visibility and the collapse lock. If no executor was injected, nothing loads.
     */
    private void loadPersistedHistory() {
        if (executor != null) {
            executor.execute(() -> {
                List<HistoryAdapter.ViewModel> viewModels = createViewModel(historyRepository.getHistory());
                handler.post(() -> {
                    historyAdapter.setAll(viewModels);
                    historyAdapter.notifyDataSetChanged();
                });
            });
        }
    }

    /**
     * Builds one view model per favorable, in the repository's order. A drawable value of 0 means
     * the entry has no small icon or no destination marker.
     */
    private List<HistoryAdapter.ViewModel> createViewModel(List<Favorable> favorables) {
        List<HistoryAdapter.ViewModel> viewModels = new ArrayList<>();

        for (Favorable favorable : favorables) {
            HistoryAdapter.ViewModel viewModel;
            viewModel = new HistoryAdapter.ViewModel(favorable.getTitle(),
                    favorable.getSubTitle(),
                    favorable.getIconPath(),
                    getSmallIcon(favorable),
                    isCurrentDestination(favorable) ? R.drawable.ic_destination_small : 0,
                    favorable);

            viewModels.add(viewModel);
        }
        return viewModels;
    }

    /**
     * Returns false when no navigation state exists. Otherwise it compares the destination id with
     * the entry id using equals.
     */
    private boolean isCurrentDestination(Favorable favorable) {
        NavigationState navigationState = navigationSdk.getNavigationState();
        if (navigationState == null) {
            return false;
        }

        return navigationState.getDestination().getId().equals(favorable.getId());
    }

    /**
     * Precedence is home, then work, then favorite. For example, a favorite entry whose id is the
     * home address gets the home icon, not the favorite one.
     */
    private int getSmallIcon(Favorable favorable) {
        if (UserPlace.isHomeAddress(favorable.getId())) {
            return R.drawable.ic_home_small;
        }
        if (UserPlace.isWorkAddress(favorable.getId())) {
            return R.drawable.ic_work_small;
        }
        if (favorable.isFavorite()) {
            return R.drawable.ic_favorite_small;
        }
        return 0;
    }

    /**
     * An empty adapter shows the info view and removes the list (GONE). A non-empty one hides the
     * info view as INVISIBLE, so it keeps its layout space. The collapse state is applied again
     * because isExpandAllowed depends on emptiness.
     */
    private void updateViewState() {
        if (historyAdapter.getItemCount() > 0) {
            infoWrapper.setVisibility(View.INVISIBLE);
            historyRecylcerView.setVisibility(View.VISIBLE);
        } else {
            infoWrapper.setVisibility(View.VISIBLE);
            historyRecylcerView.setVisibility(View.GONE);
        }
        handleToolbarCollapseState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Orientation may have changed, and the landscape check in isExpandAllowed depends on it.
        super.onConfigurationChanged(newConfig);
        handleToolbarCollapseState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so persistence changes are heard only while
        // the fragment is resumed.
        PersistenceManager.registerItemChangedListener(this);
        loadPersistedHistory();
        // The app bar is expanded, animated, only where expansion is allowed at all.
        if (isExpandAllowed()) {
            appBarLayout.setExpanded(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PersistenceManager.unregisterItemChangedListener(this);
    }

    private void handleToolbarCollapseState() {
        if (!isExpandAllowed()) {
            ViewUtils.lockToolbarCollapse(historyRecylcerView, appBarLayout);
        } else {
            ViewUtils.unlockToolbarCollapse(historyRecylcerView, appBarLayout);
        }
    }

    /**
     * True only on a non-tablet in portrait with a non-empty adapter. For example, a portrait
     * phone with three entries gives true. The same phone in landscape, or with an empty list,
     * gives false.
     */
    private boolean isExpandAllowed() {
        Context context = contextProvider.getApplicationContext();
        return !(WindowUtils.isTablet(context) ||
                WindowUtils.isLandscape(context)) && !historyAdapter.getEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast assumes the pending entry is an EditableListEntry. Any exception from the cast
        // or from the contact lookup is logged, and the finally block always clears the pending
        // entry, so a later result cannot reuse it.
        if (requestCode == CONTACT_SELECT) {
            try {
                if (data != null && favorableToBeAttachedToContact != null) {
                    String contactId = ContactUtils.getContactIdByUri(getActivity(), data.getData());
                    ((EditableListEntry) favorableToBeAttachedToContact).setId(contactId);
                }
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            } finally {
                favorableToBeAttachedToContact = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in parentView because initViews and initToolbar look up their
        // views from it.
        parentView = inflater.inflate(R.layout.fragment_favorites, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so the observer stops calling updateViewState, which would
        // touch views that are being torn down.
        historyAdapter.unregisterAdapterDataObserver(historyDataObserver);
        super.onDestroyView();
    }

    @Override
    public void onPersistedItemChanged(String id) {
        // Only the home-place id causes a rebind of the current items, without reloading from the
        // repository. Any other id is ignored.
        if (StringUtils.equals(id, "USER_HOME_PLACE")) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOptionsButtonClicked(View button, Object object) {
        // Objects that are not Favorable get no menu.
        if (object instanceof Favorable) {
            showPopUpMenu(button, (Favorable) object);
        }
    }

    /**
     * Menu rules: modifyInContacts shows only for Contact entries. setFavorite is hidden for home
     * or work entries, and its check mark mirrors the favorite flag. setHome and setWork are
     * hidden when the entry already is the home or work place. Every click is consumed by
     * returning true.
     */
    private void showPopUpMenu(View view, final Favorable favorable) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.menu_recents);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.modifyInContacts) {
                item.setVisible(favorable instanceof Contact);
            } else if (item.getItemId() == R.id.setFavorite) {
                if (UserPlace.isHomeAddress(favorable.getId()) ||
                        UserPlace.isWorkAddress(favorable.getId())) {
                    item.setVisible(false);
                }
                item.setChecked(favorable.isFavorite());
            } else if (item.getItemId() == R.id.setHome) {
                item.setVisible(canDisplayAsWorkOrHomeAddress(favorable));
            } else if (item.getItemId() == R.id.setWork) {
                item.setVisible(canDisplayAsWorkOrHomeAddress(favorable));
            }
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.setHome) {
                storeNewHomeAddress(favorable);
            } else if (item.getItemId() == R.id.setWork) {
                storeNewWorkAddress(favorable);
            } else if (item.getItemId() == R.id.setFavorite) {
                toggleFavoriteState(favorable);
            } else if (item.getItemId() == R.id.removeFromList) {
                removeListEntry(favorable);
            } else if (item.getItemId() == R.id.modifyInContacts) {
                // The cast relies on this item being visible only for Contact entries.
                openContactActivity((Contact) favorable);
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Removing a home or work entry from history also clears that user place.
     */
    private void removeListEntry(Favorable favorable) {
        historyRepository.removeHistoryItem(favorable.getId());

        if (UserPlace.isHomeAddress(favorable.getId())) {
            userPlacesRepository.clearUserPlace(UserPlace.Type.HOME);
        } else if (UserPlace.isWorkAddress(favorable.getId())) {
            userPlacesRepository.clearUserPlace(UserPlace.Type.WORK);
        }
    }

    private void storeNewHomeAddress(Favorable favorable) {
        // Entries that are not Routable are ignored. A new home place is also marked as favorite.
        if (favorable instanceof Routable) {
            userPlacesRepository.storeUserPlace(UserPlace.Type.HOME, (Routable) favorable);
            setFavorite(favorable, true);
        }
    }

    private void storeNewWorkAddress(Favorable favorable) {
        // Same as storeNewHomeAddress, but for the work place.
        if (favorable instanceof Routable) {
            userPlacesRepository.storeUserPlace(UserPlace.Type.WORK, (Routable) favorable);
            setFavorite(favorable, true);
        }
    }

    private boolean canDisplayAsWorkOrHomeAddress(Favorable favorable) {
        return !UserPlace.isWorkAddress(favorable.getId()) && !UserPlace.isHomeAddress(favorable.getId());
    }

    private void openContactActivity(Contact contact) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds the system contacts URI for this contact id and opens it with ACTION_VIEW.
        Uri viewUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getContactId()));
        intent.setData(viewUri);
        startActivity(intent);
    }

    private void toggleFavoriteState(Favorable favorable) {
        setFavorite(favorable, !favorable.isFavorite());
    }

    /**
     * Refreshes the last-used timestamp, then sets the flag, then persists the entry through the
     * history repository.
     */
    private void setFavorite(Favorable favorable, boolean fav) {
        favorable.setLastUsedTimestamp(System.currentTimeMillis());
        favorable.setFavorite(fav);
        historyRepository.storeHistoryItem(favorable);
    }

    @Override
    public void onHistoryItemChanged(Collection<Favorable> favorables) {
        // Callbacks that arrive after the fragment is detached are dropped. Otherwise the whole
        // list reloads, whatever the changed items were.
        if (isDetached()) {
            return;
        }

        loadPersistedHistory();
    }

    @Override
    public void onItemClick(Object object) {
        // Objects that are not Routable are not forwarded.
        if (object instanceof Routable) {
            for (OnHistoryItemClickListener onHistoryItemClickListener : onHistoryItemClickListeners) {
                onHistoryItemClickListener.onHistoryItemClicked((Routable) object);
            }
        }
    }

    public void addOnHistoryItemClickListener(OnHistoryItemClickListener onHistoryItemClickListener) {
        onHistoryItemClickListeners.add(onHistoryItemClickListener);
    }

    public void removeOnHistoryItemClickListener(OnHistoryItemClickListener onHistoryItemClickListener) {
        onHistoryItemClickListeners.remove(onHistoryItemClickListener);
    }

    public interface OnHistoryItemClickListener {
        void onHistoryItemClicked(Routable routable);
    }
}
