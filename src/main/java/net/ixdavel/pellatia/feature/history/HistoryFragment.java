/*
 * Shows the stored history list and reloads it whenever it may have changed, and lets the user
 * edit each entry through a popup menu. A reload reads the repository on the injected executor,
 * turns each entry into an adapter view model there, and then fills the adapter on the handler's
 * thread. The adapter's data observer then switches between the empty-state info view and the
 * list, and locks or unlocks toolbar collapse. Reloads happen on resume, when the drawer opens,
 * and on repository change callbacks registered in onStart. Menu actions write to the history and
 * user-places repositories, not to the adapter, and clicks on routable entries go to the
 * registered click listeners.
 */
package net.ixdavel.pellatia.feature.history;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import org.jetbrains.annotations.NotNull;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.android.base.ui.ListEntry;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.DrawerEntry;
import net.ixdavel.pellatia.core.common.infrastructure.ITabEntry;
import net.ixdavel.pellatia.core.common.ui.EditableListEntry;
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.feature.contacts.utils.ContactUtils;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.userplace.UserPlace;
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository;

@AndroidEntryPoint
public class HistoryFragment extends Hilt_HistoryFragment implements PersistenceProvider.OnPersistedItemChangedListener,
        ITabEntry, DrawerEntry, OptionsButtonClickListener, HistoryRepository.OnHistoryItemsChangedListener, OnItemClickListener<Object> {

    /**
     * Request code that onActivityResult matches; results with any other code are ignored there.
     */
    public static final int CONTACT_SELECT = 4;
    /**
     * Runs on each full data-set change, which every reload triggers through notifyDataSetChanged,
     * so visibility and the collapse lock follow each new list; item-range notifications reach
     * other observer methods, which are not overridden here.
     */
    private final RecyclerView.AdapterDataObserver historyDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateViewState();
        }
    };
    /**
     * A HashSet, so adding the same listener twice still gives it one call per click, and the
     * order in which listeners are called is unspecified.
     */
    private final Set<OnHistoryItemClickListener> onHistoryItemClickListeners = new HashSet<>();
    private View parentView;
    private View infoWrapper;
    private AppBarLayout appBarLayout;
    private RecyclerView historyRecylcerView;
    @Inject
    public HistoryEntryUpdater historyEntryUpdater;
    @Inject
    public HistoryRepository historyRepository;
    @Inject
    public HistoryAdapter historyAdapter;
    @Inject
    public Handler handler;
    @Inject
    public Executor executor;
    @Inject
    public ContextProvider contextProvider;
    @Nullable
    private Toolbar toolbar;
    @Nullable
    private DrawerLayout drawerLayout;
    /**
     * Entry that onActivityResult gives the picked contact's id; it is reset to null after every
     * CONTACT_SELECT result, including early returns and failures.
     */
    private ListEntry favorableToBeAttachedToContact;
    @Inject
    public UserPlacesRepository userPlacesRepository;
    @Inject
    public NavigationSdk navigationSdk;

    @Override
    public void onStart() {
        super.onStart();
        // Registration for history change callbacks; the matching removal is in onDetach.
        historyRepository.addOnHistoryItemsChangedListeners(this);
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.favorites);
    }

    @Override
    public int[] getIcon() {
        return new int[]{};
    }

    @Override
    public void onDetach() {
        super.onDetach();
        historyRepository.removeOnHistoryItemsChangedListeners(this);
    }

    private void initViews() {
        appBarLayout = parentView.findViewById(R.id.appBarLayout);
        historyRecylcerView = parentView.findViewById(R.id.historyEntriesRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        historyRecylcerView.setLayoutManager(linearLayoutManager);
        historyRecylcerView.setItemAnimator(new DefaultItemAnimator());
        historyRecylcerView.addItemDecoration(getItemDecoration());
        historyRecylcerView.setAdapter(historyAdapter);
        // While the list is being dragged, the drawer is told not to intercept touches so it
        // cannot take over the gesture, and it is allowed again in any other scroll state; nothing
        // happens until a drawer layout has been set.
        historyRecylcerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (drawerLayout != null) {
                    drawerLayout.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
                }
            }
        });

        infoWrapper = parentView.findViewById(R.id.infoWrapper);
        // Paired with the unregistration in onDestroyView, so each created view holds exactly one
        // observer registration.
        historyAdapter.registerAdapterDataObserver(historyDataObserver);
        historyAdapter.setOptionsButtonClickListener(this);
        historyAdapter.setOnItemClickListener(this);

        initToolbar();
    }

    private DividerItemDecoration getItemDecoration() {
        // The decoration is built on the application context, but its divider drawable is resolved
        // through the fragment's own context.
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(contextProvider.getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(getContext(),
                net.ixdavel.pellatia.core.common.R.drawable.divider));
        return itemDecoration;
    }

    private void initToolbar() {
        toolbar = parentView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> drawerLayout.closeDrawers());

        // insert padding to avoid content being behind the status bar
        ViewUtils.applyWindowInsetPaddingTop(parentView.findViewById(R.id.appBarLayout));
    }

    // load the persisted history in the background and hand it to the adapter on the handler's thread
    private void loadPersistedHistory() {
        // With no executor nothing is loaded, and the adapter keeps whatever items it already has.
        if (executor != null) {
            executor.execute(() -> {
                // The repository read and the view model building run on the executor, off the
                // handler's thread.
                final List<Favorable> history = historyRepository.getHistory();
                final List<HistoryAdapter.ViewModel> viewModels = createViewModel(history);
                // The adapter is only changed inside this post; notifyDataSetChanged then reaches
                // historyDataObserver, which updates the view state.
                handler.post(() -> {
                    historyAdapter.setAll(viewModels);
                    historyAdapter.notifyDataSetChanged();
                });

            });
        }
    }

    private List<HistoryAdapter.ViewModel> createViewModel(List<Favorable> favorites) {

        List<HistoryAdapter.ViewModel> list = new ArrayList<>();
        for (final Favorable favorable : favorites) {
            // Each entry is built in its own try, so an entry whose getters throw is reported to
            // analytics and left out while the rest are still shown; an empty input gives an empty
            // list.
            try {
                // A badge value of 0 means no destination badge; getSmallIcon also returns 0 when
                // no small icon applies.
                final HistoryAdapter.ViewModel item = new HistoryAdapter.ViewModel(favorable.getTitle(), favorable.getSubTitle(),
                        favorable.getIconPath(), getSmallIcon(favorable),
                        isCurrentDestination(favorable) ? R.drawable.ic_destination_small : 0, favorable);
                list.add(item);
            } catch (Exception e) {
                GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
            }
        }
        return list;
    }

    private boolean isCurrentDestination(Favorable favorable) {
        final NavigationState navigationState = navigationSdk.getNavigationState();
        // Without a navigation state no entry is marked; otherwise an entry counts as the
        // destination when the destination id equals the entry's id.
        if (navigationState == null) {
            return false;
        }
        return navigationState.getDestination().getId().equals(favorable.getId());
    }

    @DrawableRes
    private int getSmallIcon(Favorable favorable) {

        // Home is checked before work and work before the favourite flag, so a home entry that is
        // also a favourite gets the home icon.
        if (UserPlace.isHomeAddress(favorable.getId())) {
            return net.ixdavel.pellatia.feature.userplace.R.drawable.ic_home_small;
        } else if (UserPlace.isWorkAddress(favorable.getId())) {
            return net.ixdavel.pellatia.feature.userplace.R.drawable.ic_work_small;
        } else if (favorable.isFavorite() ) {
            return R.drawable.ic_favorite_small;
        }
        return 0;
    }

    private void updateViewState() {
        // INVISIBLE keeps the info view's layout space while the list shows, and an empty adapter
        // (count 0) removes the list with GONE.
        if (historyAdapter.getItemCount() > 0) {
            infoWrapper.setVisibility(View.INVISIBLE);
            historyRecylcerView.setVisibility(View.VISIBLE);
        } else {
            infoWrapper.setVisibility(View.VISIBLE);
            historyRecylcerView.setVisibility(View.GONE);
        }
        // Emptiness is one input of isExpandAllowed, so the collapse lock has to be re-evaluated
        // after each visibility change.
        handleToolbarCollapseState();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleToolbarCollapseState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so persisted-item changes reach this
        // fragment only while it is resumed.
        PersistenceManager.registerItemChangedListener(this);
        loadPersistedHistory();

        // The app bar is expanded with an animation only when expansion is allowed, e.g. not on a
        // tablet.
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
            // Collapse is locked exactly when expanding is not allowed, and unlocked otherwise.
            ViewUtils.lockToolbarCollapse(historyRecylcerView, appBarLayout);
        } else {
            ViewUtils.unlockToolbarCollapse(historyRecylcerView, appBarLayout);
        }
    }

    private boolean isExpandAllowed() {
        Context context = contextProvider.getApplicationContext();
        // Expansion needs all three conditions: on a tablet, in landscape, or with an empty
        // adapter the toolbar stays locked.
        return !WindowUtils.isTablet(context)
                && !WindowUtils.isLandscape(context)
                && !historyAdapter.getEmpty();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONTACT_SELECT) {
            try {
                // Returning here still runs the finally block, so the pending entry is cleared
                // even when there is no result data.
                if (data == null || favorableToBeAttachedToContact == null) {
                    return;
                }
                // The cast throws if the pending entry is not an EditableListEntry; that exception
                // is caught and logged like any failure of the id lookup.
                String id = ContactUtils.getContactIdByUri(getActivity(), data.getData());
                ((EditableListEntry) favorableToBeAttachedToContact).setId(id);
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            } finally {
                this.favorableToBeAttachedToContact = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_favorites, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the view is torn down, so later adapter changes no longer
        // touch this fragment's views.
        historyAdapter.unregisterAdapterDataObserver(historyDataObserver);
        super.onDestroyView();
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void onPersistedItemChanged(String key) {
        // Only the USER_HOME_PLACE key redraws the current items, without reloading them from the
        // repository; all other keys are ignored.
        if (StringUtils.equals(key, "USER_HOME_PLACE")) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOptionsButtonClicked(View view, Object data) {
        // Option clicks on data that is not a Favorable open no menu.
        if (data instanceof Favorable) {
            showPopUpMenu(view, (Favorable) data);
        }
    }

    /**
     * Shows the options of an entry; 'Home' and 'Work' are only offered for entries that are neither of both yet.
     */
    private void showPopUpMenu(View view, Favorable clickedFavorable) {

        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.menu_recents);
        for (int i = 0; i < popupMenu.getMenu().size(); i++) {
            MenuItem item = popupMenu.getMenu().getItem(i);
            if (item.getItemId() == R.id.modifyInContacts) {
                // Editing in contacts is offered only for contact entries.
                item.setVisible(clickedFavorable instanceof Contact);
            } else if (item.getItemId() == R.id.setFavorite) {

                // The favourite option is hidden for home and work entries, but its checked state
                // is still set from the entry.
                if (UserPlace.isHomeAddress(clickedFavorable.getId()) || UserPlace.isWorkAddress(clickedFavorable.getId())) {
                    item.setVisible(false);
                }
                item.setChecked(clickedFavorable.isFavorite());
            } else if (item.getItemId() == R.id.setHome) {
                // Home and work are offered only when the entry is neither yet, e.g. a work entry
                // shows neither option.
                item.setVisible(canDisplayAsWorkOrHomeAddress(clickedFavorable));
            } else if (item.getItemId() == R.id.setWork) {
                item.setVisible(canDisplayAsWorkOrHomeAddress(clickedFavorable));
            }
        }

        // The listener returns true for every item, so each click counts as handled.
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.setHome) {
                storeNewHomeAddress(clickedFavorable);
            } else if (menuItem.getItemId() == R.id.setWork) {
                storeNewWorkAddress(clickedFavorable);
            } else if (menuItem.getItemId() == R.id.setFavorite) {
                toggleFavoriteState(clickedFavorable);
            } else if (menuItem.getItemId() == R.id.removeFromList) {
                removeListEntry(clickedFavorable);
            } else if (menuItem.getItemId() == R.id.modifyInContacts) {
                openContactActivity((Contact) clickedFavorable);
            }
            return true;
        });
        popupMenu.show();
    }

    private void removeListEntry(Favorable favorable) {
        // The entry is removed from the history first; if it was home or work, that user place is
        // cleared as well.
        historyRepository.removeHistoryItem(favorable.getId());
        if (UserPlace.isHomeAddress(favorable.getId())) {
            userPlacesRepository.clearUserPlace(UserPlace.Type.HOME);
        } else if (UserPlace.isWorkAddress(favorable.getId())) {
            userPlacesRepository.clearUserPlace(UserPlace.Type.WORK);
        }
    }

    private void storeNewHomeAddress(Favorable newHome) {
        // An entry that is not Routable is neither stored as a user place nor marked as a
        // favourite.
        if (newHome instanceof Routable) {
            userPlacesRepository.storeUserPlace(UserPlace.Type.HOME, (Routable) newHome);
            // A new home is also marked as a favourite and stored back to the history.
            setFavorite(newHome, true);
        }
    }

    private void storeNewWorkAddress(Favorable newWork) {
        if (newWork instanceof Routable) {
            userPlacesRepository.storeUserPlace(UserPlace.Type.WORK, (Routable) newWork);
            setFavorite(newWork, true);
        }
    }

    private boolean canDisplayAsWorkOrHomeAddress(Favorable favorable) {
        return !UserPlace.isWorkAddress(favorable.getId()) && !UserPlace.isHomeAddress(favorable.getId());
    }

    private void openContactActivity(Contact contact) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The contact's id is appended to the Contacts content URI, and ACTION_VIEW opens that
        // contact.
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                String.valueOf(contact.getContactId()));
        intent.setData(uri);
        startActivity(intent);
    }

    private void toggleFavoriteState(Favorable favorable) {
        setFavorite(favorable, !favorable.isFavorite());
    }

    private void setFavorite(Favorable favorable, boolean favorite) {
        // The timestamp is refreshed before storing, so any change of the favourite flag also
        // marks the entry as just used.
        favorable.setLastUsedTimestamp(System.currentTimeMillis());
        favorable.setFavorite(favorite);
        historyRepository.storeHistoryItem(favorable);
    }

    @Override
    public void onDrawerOpened() {
        loadPersistedHistory();
    }

    @Override
    public void onDrawerClosed() {
    }

    @Override
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onHistoryItemChanged(final Collection<Favorable> newItemList) {
        // A detached fragment does not reload.
        if (!isDetached()) {
            loadPersistedHistory();
        }
    }

    @Override
    public void onItemClick(Object data) {
        // Only Routable data is forwarded, and each registered listener receives it.
        if (data instanceof Routable) {
            for (OnHistoryItemClickListener onHistoryItemClickListener : onHistoryItemClickListeners) {
                onHistoryItemClickListener.onHistoryItemClicked((Routable) data);
            }
        }
    }

    public void addOnHistoryItemClickListener(OnHistoryItemClickListener onHistoryItemClickListener) {
        this.onHistoryItemClickListeners.add(onHistoryItemClickListener);
    }

    public void removeOnHistoryItemClickListener(OnHistoryItemClickListener onHistoryItemClickListener) {
        this.onHistoryItemClickListeners.remove(onHistoryItemClickListener);
    }

    public interface OnHistoryItemClickListener {
        void onHistoryItemClicked(Routable routable);
    }
}
