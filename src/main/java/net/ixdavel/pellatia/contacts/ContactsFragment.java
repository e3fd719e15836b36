/*
 * Screen showing the stored contacts, with a sync button, an info view for the empty state, and a
 * toolbar whose collapsing depends on screen type and list content. onViewCreated wires the views
 * and registers for persistence changes. Each onResume refreshes the sync button and starts a
 * sync, and a finished sync reloads the contacts. A change to the stored contacts key reloads them
 * on a single background thread. The result is posted through the handler into the adapter, whose
 * data observer then updates the info view and toolbar.
 */
package net.ixdavel.pellatia.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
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

import dagger.hilt.android.AndroidEntryPoint;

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
import net.ixdavel.pellatia.android.base.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.infrastructure.DrawerEntry;
import net.ixdavel.pellatia.core.common.infrastructure.ITabEntry;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener;
import net.ixdavel.pellatia.android.base.ui.view.PellatiaFloatingActionButton;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.android.utils.PermissionUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.contacts.R;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.contacts.repository.SyncContactsJob;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;

@AndroidEntryPoint
public class ContactsFragment extends Hilt_ContactsFragment
    implements ITabEntry, DrawerEntry, OptionsButtonClickListener,
    PersistenceProvider.OnPersistedItemChangedListener, OnItemClickListener<Contact> {

  /**
   * Request code sent with the contacts permission request, and matched in
   * onRequestPermissionsResult to pick out its result.
   */
  public static final int PERMISSION_REQUEST_CONTACTS = 22;
  /**
   * Has a single thread, so reloads triggered by persistence changes run one after another; it is
   * shut down in onDestroy.
   */
  private final Executor executor = Executors.newSingleThreadExecutor();
  @Inject public ContactsPermissionSearchEntryProvider contactsPermissionSearchEntryProvider;
  @Inject public PermissionRequestHandler permissionRequestHandler;
  @Inject public ContactsRepository contactsRepository;
  @Inject public Handler handler;
  @Inject public ContactsAdapter contactsAdapter;
  @Inject public ContactsPermissionHandler contactsPermissionHandler;
  private View parentView;
  private View infoWrapper;
  private Toolbar toolbar;
  private AppBarLayout appBarLayout;
  private RecyclerView contactsRecyclerView;
  private PellatiaFloatingActionButton syncContactsButtonWrapper;

  /**
   * A set, so adding the same listener twice registers it once; the order of notification is not
   * defined.
   */
  private Set<OnContactClickListener> onContactClickListeners = new HashSet<>();
  private DrawerLayout drawerLayout;
  private RecyclerView.AdapterDataObserver contactsDataObserver;

  /**
   * Needs parentView from onCreateView, so it must run after inflation.
   */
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

    // Reacts only to onChanged, which notifyDataSetChanged triggers; the other observer callbacks
    // keep their default behaviour of doing nothing. The context check skips the update once the
    // fragment is detached.
    contactsDataObserver =
        new RecyclerView.AdapterDataObserver() {
          @Override
          public void onChanged() {
            super.onChanged();

            Context context = getContext();
            if (context != null) {
              updateInfoViewState(context);
            }
          }
        };
    contactsAdapter.registerAdapterDataObserver(contactsDataObserver);

    contactsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 1 is RecyclerView.SCROLL_STATE_DRAGGING: while the user drags the list the drawer must
        // not take the touch, and any other state gives touches back.
        drawerLayout.requestDisallowInterceptTouchEvent(newState == 1);
      }
    });

    infoWrapper = parentView.findViewById(R.id.infoWrapper);
    syncContactsButtonWrapper = parentView.findViewById(R.id.syncContactsButtonWrapper);
    syncContactsButtonWrapper.setOnClickListener(
        view -> {
          // Syncing needs both read and write permission; if either one is missing, both are
          // requested together and the answer arrives in onRequestPermissionsResult.
          if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)
              && PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_CONTACTS)) {
            syncContacts();
          } else {
            permissionRequestHandler.requestPermission(
                this,
                PERMISSION_REQUEST_CONTACTS,
                Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS));
          }
        });

    initToolbar();
  }

  private DividerItemDecoration getItemDecoration() {
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

    // The custom divider drawable is applied only above API 19; older versions keep the default
    // divider.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
      itemDecoration.setDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.divider));
    }

    return itemDecoration;
  }

  private void initToolbar() {
    toolbar = parentView.findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(view -> drawerLayout.closeDrawers());

    ViewUtils.applyWindowInsetPaddingTop(appBarLayout);
  }

  private void updateInfoViewState(Context context) {
    // An empty list shows the info view; the toolbar state is recomputed afterwards because it
    // also depends on whether the list is empty.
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
   * Expanding is allowed only on a phone in portrait with at least one contact; a tablet,
   * landscape, or an empty list each forbid it.
   */
  private boolean isExpandAllowed(Context context) {
    return !(WindowUtils.isTablet(context)
        || WindowUtils.isLandscape(context)
        || contactsAdapter.isEmpty());
  }

  private void updateSyncButtonState() {
    // Shrinks the sync button once read permission is granted and enlarges it otherwise; write
    // permission is not checked here.
    if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
      AnimationUtils.shrinkView(syncContactsButtonWrapper);
    } else {
      AnimationUtils.enlargeView(syncContactsButtonWrapper);
    }
  }

  private void loadContacts() {
    try {
      // Copies the repository's collection into a new list on the calling thread; an exception
      // from the repository is logged and leaves the adapter unchanged.
      Collection<Contact> persistedContacts = contactsRepository.getContacts();
      ArrayList<Contact> contacts = new ArrayList<>(persistedContacts);
      // loadContacts can run on the executor thread, so the adapter is updated and notified
      // through the handler instead of being called directly.
      handler.post(() -> {
        contactsAdapter.setAll(contacts);
        contactsAdapter.notifyDataSetChanged();
      });

    } catch (Exception e) {
      GMLog.INSTANCE.e(e);
    }
  }

  private void syncContacts() {
    // After a finished sync the list is read again from the repository, and the contacts passed to
    // onFinished go unused; a failed sync leaves the shown list as it is.
    contactsRepository.syncContacts(
        new SyncContactsJob.SyncContactsListener() {
          @Override
          public void onFinished(List<Contact> contacts) {
            loadContacts();
          }

          @Override
          public void onFailed(Exception exception) {
          }
        });
  }

  @Override
  public String getTitle(Context context) {
    return context.getResources().getString(R.string.contacts);
  }

  @Override
  public int[] getIcon() {
    // Returns an empty array rather than null.
    return new int[] {};
  }

  @Override
  public void onDrawerOpened() {
    if (contactsAdapter != null) {
      // Rebinds all rows when the drawer opens, which also triggers the data observer.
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
  public void onTabSelected() {

  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // Only this fragment's contacts request starts a sync or shows the hint, while the sync button
    // is refreshed for any request code.
    if (requestCode == PERMISSION_REQUEST_CONTACTS) {
      if (PermissionUtils.isPermissionGranted(grantResults)) {
        syncContacts();
      } else {
        PellatiaToast.show(R.string.hint_missing_permission_contact);
      }
    }

    updateSyncButtonState();

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept in a field because initViews and initToolbar look up their views from it.
    parentView = inflater.inflate(R.layout.fragment_contacts, container, false);
    return parentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    // Sets the info view before any data arrives, so an empty adapter shows it at once.
    updateInfoViewState(view.getContext());
    // Pairs with the unregister call in onDestroy.
    PersistenceManager.registerItemChangedListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    updateSyncButtonState();
    // Every resume starts a sync, and when it finishes, loadContacts reloads the list.
    syncContacts();

    Context context = getContext();
    if (context != null) {
      updateInfoViewState(context);

      // Expands the app bar with animation only when expanding is allowed, matching the lock
      // chosen in handleToolbarCollapseState.
      if (isExpandAllowed(context)) {
        appBarLayout.setExpanded(true, true);
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removes the observer along with the view, so adapter changes no longer touch destroyed
    // views; setting the field to null stops a second call from unregistering again.
    if (contactsDataObserver != null) {
      contactsAdapter.unregisterAdapterDataObserver(contactsDataObserver);
      contactsDataObserver = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    PersistenceManager.unregisterItemChangedListener(this);
    ((ExecutorService) executor).shutdown();
  }

  @Override
  public void onOptionsButtonClicked(View optionsButton, Object contactObject) {
    // The adapter passes the row's Contact, so the cast holds; the only menu action opens that
    // contact by its id in the system contacts screen, and every item click is reported as
    // handled.
    Contact contact = (Contact) contactObject;
    PopupMenu optionsMenu = new PopupMenu(getContext(), optionsButton);
    optionsMenu.inflate(R.menu.menu_contact_options);

    optionsMenu.setOnMenuItemClickListener(
        item -> {
          if (item.getItemId() == R.id.modifyInContacts) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri =
                Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getContactId()));
            intent.setData(uri);
            getActivity().startActivity(intent);
          }

          return true;
        });

    optionsMenu.show();
  }

  @Override
  public void onPersistedItemChanged(String key) {
    // Only the STORED_CONTACTS key triggers a reload, and the reload runs on the executor rather
    // than the calling thread.
    if (StringUtils.equals(key, "STORED_CONTACTS")) {
      executor.execute(this::loadContacts);
    }
  }

  @Override
  public void onItemClick(Contact contact) {
    // The usage time is set before the listeners run, so they already see it.
    contact.setUsedTimestamp(System.currentTimeMillis());
    for (OnContactClickListener listener: onContactClickListeners) {
      listener.onContactClicked(contact);
    }
  }

  public void addOnContactClickListener(OnContactClickListener onContactClickListener) {
    onContactClickListeners.add(onContactClickListener);
  }

  public void removeOnContactClickListener(OnContactClickListener onContactClickListener) {
    onContactClickListeners.remove(onContactClickListener);
  }

  public interface OnContactClickListener {
    void onContactClicked(Contact contact);
  }
}
