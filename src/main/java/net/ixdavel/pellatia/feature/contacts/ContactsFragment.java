/*
 * Shows the device's contacts in a list and keeps it in step with a ContactsRepository. Each
 * onResume starts a repository sync, and when it finishes, loadContacts reads the contacts, copies
 * them and posts them to the injected Handler, which sets them on the adapter and notifies it. A
 * change to the persisted "STORED_CONTACTS" item triggers the same reload on a single background
 * thread. An adapter data observer then toggles the empty-state info view and locks or unlocks
 * toolbar collapsing. Row taps stamp the contact's use time and fan out to registered
 * OnContactClickListeners. setDrawerLayout must be called before the list is dragged or the
 * toolbar navigation is tapped, since both use drawerLayout.
 */
package net.ixdavel.pellatia.feature.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.utils.PermissionUtils;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.infrastructure.DrawerEntry;
import net.ixdavel.pellatia.core.common.infrastructure.ITabEntry;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener;
import net.ixdavel.pellatia.android.base.ui.view.PellatiaFloatingActionButton;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.contacts.repository.SyncContactsJob;

import org.apache.commons.lang3.StringUtils;

public class ContactsFragment extends Hilt_ContactsFragment
        implements ITabEntry,
        DrawerEntry,
        OptionsButtonClickListener,
        PersistenceProvider.OnPersistedItemChangedListener,
        OnItemClickListener<Contact> {

    /**
     * Passed with the permission request and matched in onRequestPermissionsResult to recognise
     * the answer to it.
     */
    public static final int PERMISSION_REQUEST_CONTACTS = 22;

    /**
     * A single thread runs persistence-triggered reloads one at a time, in the order they were
     * submitted; it is shut down in onDestroy.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    @Inject
    public ContactsRepository contactsRepository;

    @Inject
    public ContactsAdapter contactsAdapter;

    @Inject
    public PermissionRequestHandler permissionRequestHandler;

    @Inject
    public Handler handler;

    @Inject
    public ContactsPermissionSearchEntryProvider contactsPermissionSearchEntryProvider;

    @Inject
    public ContactsPermissionHandler contactsPermissionHandler;

    private View parentView;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    private RecyclerView contactsRecyclerView;
    private View infoWrapper;

    private PellatiaFloatingActionButton syncContactsButtonWrapper;

    private DrawerLayout drawerLayout;
    private RecyclerView.AdapterDataObserver contactsDataObserver;

    /**
     * A set, so adding the same listener twice registers it once; the order in which listeners are
     * called is unspecified.
     */
    private final Set<OnContactClickListener> onContactClickListeners = new HashSet<>();

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Initialize root view
        parentView = inflater.inflate(R.layout.fragment_contacts, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because updateInfoViewState reads infoWrapper,
        // contactsRecyclerView and appBarLayout, which initViews assigns.
        initViews();
        updateInfoViewState(view.getContext());

        // Register for changes in the persistence
        PersistenceManager.registerItemChangedListener(this);
    }

    private void initViews() {
        appBarLayout = parentView.findViewById(R.id.appBarLayout);

        contactsRecyclerView = parentView.findViewById(R.id.contacts_list_view);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contactsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        contactsRecyclerView.addItemDecoration(getItemDecoration());
        contactsRecyclerView.setAdapter(contactsAdapter);
        contactsAdapter.setOptionsButtonClickListener(this);
        contactsAdapter.setOnItemClickListener(this);


        contactsAdapter.setOptionsButtonClickListener(this);
        // onChanged fires on notifyDataSetChanged, e.g. after the update posted by loadContacts,
        // and refreshes the info view only while the fragment is still attached to a context.
        contactsDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                Context context = getContext();
                if (context != null) {
                    updateInfoViewState(context);
                }
            }
        };
        // Unregistered in onDestroyView so the observer stops reaching into a destroyed layout.
        contactsAdapter.registerAdapterDataObserver(contactsDataObserver);

        contactsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list is being dragged, stops the drawer from intercepting the touch;
                // any other scroll state hands touches back to the drawer.
                drawerLayout.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
            }
        });

        infoWrapper = parentView.findViewById(R.id.infoWrapper);

        syncContactsButtonWrapper = parentView.findViewById(R.id.syncContactsButtonWrapper);
        syncContactsButtonWrapper.setOnClickListener(v -> {
            // Syncs only when both READ_CONTACTS and WRITE_CONTACTS are granted; otherwise it asks
            // for both under PERMISSION_REQUEST_CONTACTS, and the answer arrives in
            // onRequestPermissionsResult.
            if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS) && PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_CONTACTS)) {
                syncContacts();
            } else {
                permissionRequestHandler.requestPermission(this, PERMISSION_REQUEST_CONTACTS,
                        Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS));
            }
        });

        initToolbar();
    }

    private DividerItemDecoration getItemDecoration() {
        // Draws a vertical-list divider between rows using the shared divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(getContext(),
                net.ixdavel.pellatia.core.common.R.drawable.divider));
        return itemDecoration;
    }

    private void initToolbar() {
        toolbar = parentView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> drawerLayout.closeDrawers());
        // Pads the app bar by the top window inset so the toolbar sits below the status bar.
        ViewUtils.applyWindowInsetPaddingTop(appBarLayout);
    }

    private void updateInfoViewState(Context context) {
        // With 0 contacts the info view is shown; with 1 or more it is hidden.
        if (contactsAdapter.getItemCount() > 0) {
            infoWrapper.setVisibility(View.GONE);
        } else {
            infoWrapper.setVisibility(View.VISIBLE);
        }

        handleToolbarCollapseState(context);
    }

    private void handleToolbarCollapseState(Context context) {
        if (!isExpandAllowed(context)) {
            ViewUtils.lockToolbarCollapse(contactsRecyclerView, appBarLayout);
        } else {
            ViewUtils.unlockToolbarCollapse(contactsRecyclerView, appBarLayout);
        }
    }

    /**
     * True only on a phone in portrait with at least one contact; e.g. a portrait phone with an
     * empty list gives false, so handleToolbarCollapseState locks collapsing.
     */
    private boolean isExpandAllowed(Context context) {
        return !WindowUtils.isTablet(context) &&
                !WindowUtils.isLandscape(context) &&
                !contactsAdapter.isEmpty();
    }

    private void updateSyncButtonState() {
        // Checks only READ_CONTACTS: the button shrinks once it is granted and enlarges otherwise,
        // although a tap needs both read and write permission to sync.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            AnimationUtils.shrinkView(syncContactsButtonWrapper);
        } else {
            AnimationUtils.enlargeView(syncContactsButtonWrapper);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSyncButtonState();
        // Starts a sync on every resume; its result comes back through the listener in
        // syncContacts and reaches the list via loadContacts.
        syncContacts();

        Context context = getContext();
        if (context != null) {
            updateInfoViewState(context);
            // Re-expands the app bar with animation only where isExpandAllowed permits it.
            if (isExpandAllowed(context)) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contactsDataObserver != null) {
            // The adapter field outlives the view, so the observer is removed here and nulled so a
            // repeated call does not unregister it twice.
            contactsAdapter.unregisterAdapterDataObserver(contactsDataObserver);
            contactsDataObserver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop receiving item changes events of the persistence
        PersistenceManager.unregisterItemChangedListener(this);
        ((ExecutorService) executor).shutdown();
    }

    @Override
    public void onOptionsButtonClicked(View view, Object data) {
        // The adapter always passes the row's Contact as data, so the cast holds for calls coming
        // from it.
        Contact contact = (Contact) data;
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.menu_contact_options);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.modifyInContacts) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Appends the contact id to the contacts content URI, e.g. id 42 gives the
                // contacts URI followed by "/42", which ACTION_VIEW opens in the system contacts
                // app.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String
                        .valueOf(contact.getContactId()));
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
            // Returns true for every menu item, so each click counts as handled, even though only
            // modifyInContacts acts.
            return true;
        });
        popupMenu.show();
    }

    /**
     * Runs on whichever thread calls it, the sync listener's or the executor's, and copies the
     * collection so the adapter gets its own list; the adapter update is posted to the handler's
     * thread. On an exception the error is logged and the adapter keeps its previous list.
     */
    private void loadContacts() {
        try {
            Collection<Contact> contacts = contactsRepository.getContacts();
            List<Contact> copy = new ArrayList<>(contacts);
            handler.post(() -> {
                contactsAdapter.setAll(copy);
                contactsAdapter.notifyDataSetChanged();
            });
        } catch (Exception error) {
            GMLog.INSTANCE.e(error);
        }
    }

    private void syncContacts() {
        // onFailed is empty, so a failed sync leaves the current list shown and shows no message.
        contactsRepository.syncContacts(new SyncContactsJob.SyncContactsListener() {
            @Override
            public void onFinished(List<Contact> syncedContacts) {
                loadContacts();
            }

            @Override
            public void onFailed(Exception error) {

            }

        });
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.contacts);
    }

    @Override
    public int[] getIcon() {
        // Returns an empty icon array, so this tab supplies no icons.
        return new int[0];
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onDrawerOpened() {
        if (contactsAdapter != null) {
            // Rebinds every row when the drawer opens; the null check covers a call before
            // injection has set the adapter.
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDrawerClosed() {

    }

    @Override
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions are requested together, so grantResults[0] and [1] are READ and WRITE
        // in request order; it syncs only when both are granted and otherwise shows the
        // missing-permission toast.
        if (requestCode == PERMISSION_REQUEST_CONTACTS) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                syncContacts();
            } else {
                PellatiaToast.show(R.string.hint_missing_permission_contact);
            }
        }
        // Runs for every request code, so the sync button reflects the current READ_CONTACTS state
        // after any permission answer.
        updateSyncButtonState();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPersistedItemChanged(String itemId) {
        // StringUtils.equals treats a null itemId as not equal, so only the STORED_CONTACTS item
        // triggers a reload, which runs off the main thread.
        if (StringUtils.equals(itemId, "STORED_CONTACTS")) {
            executor.execute(this::loadContacts);
        }
    }

    @Override
    public void onItemClick(Contact item) {
        // The timestamp is set on the Contact object before any listener is called, so listeners
        // already see the new use time.
        item.setUsedTimestamp(System.currentTimeMillis());
        for (OnContactClickListener onContactClickListener : onContactClickListeners) {
            onContactClickListener.onContactClicked(item);
        }
    }

    /**
     * Implemented by whoever wants to hear about contact taps; register through
     * addOnContactClickListener.
     */
    public interface OnContactClickListener {
        void onContactClicked(Contact item);
    }

    public void addOnContactClickListener(OnContactClickListener onContactClickListener) {
        onContactClickListeners.add(onContactClickListener);
    }

    public void removeOnContactClickListener(OnContactClickListener onContactClickListener) {
        onContactClickListeners.remove(onContactClickListener);
    }

}
