/*
 * Dagger module that tells the injector how to build the contacts feature's objects and under
 * which types to offer them. Methods marked Singleton give one shared instance per component,
 * while the fragment and adapter methods run again on every request. Some bindings depend on
 * others declared here: the geocoder needs the repository, and the permission search-entry
 * provider needs the permission handler, so Dagger builds those first.
 */
package net.ixdavel.pellatia.contacts;

import android.content.Context;

import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor;
import net.ixdavel.pellatia.contacts.location.ContactsGeoCoder;
import net.ixdavel.pellatia.contacts.map.ContactsLayer;
import net.ixdavel.pellatia.contacts.media.ContactImageProvider;
import net.ixdavel.pellatia.contacts.navigation.ContactRoutableHandler;
import net.ixdavel.pellatia.contacts.permission.AndroidContactsPermissionHandler;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.contacts.repository.SimpleContactsRepository;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.route.data.RouteDataRepository;

@dagger.Module
public class ContactsModule {

  @Provides
  @Singleton
  ContactsGeoCoder provideContactsGeoCoder(
      final ContactsRepository contactsRepository, final PlaceDataSource autoCompletePlace) {
    return new ContactsGeoCoder(contactsRepository, autoCompletePlace);
  }

  /**
   * Not scoped, so each injection point gets a new fragment.
   */
  @Provides
  ContactsFragment provideContactsFragment() {
    return new ContactsFragment();
  }

  @Provides
  ContactsAdapter providesContactsListAdapter(final ImageProvider imageProvider) {
    return new ContactsAdapter(imageProvider);
  }

  @Provides
  @Singleton
  ContactImageProvider provideContactImageProvider(final Context context) {
    return new ContactImageProvider(context);
  }

  @Provides
  @Singleton
  ContactsLayer provideContactLayer(
      final AppThemeProvider appThemeProvider,
      final GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor,
      final LayerFactory layerFactory,
      final RouteDataRepository routeDataRepository
  ) {
    // The layer is registered as a listener on the route repository right after it is built, so it
    // receives repository updates; because the method is Singleton, this registration happens once
    // per component, not once per request.
    ContactsLayer contactsLayer =
        new ContactsLayer(
            appThemeProvider, geoCodingWorkflowInterceptor,
            layerFactory,
            routeDataRepository);
    routeDataRepository.addOnRepositoryUpdatedListener(contactsLayer);
    return contactsLayer;
  }

  @Provides
  @Singleton
  ContactsRepository provideContactsManger(
      final Context context, final Executor executorService) {
    return new SimpleContactsRepository(context, executorService);
  }

  @Provides
  @Singleton
  ContactRoutableHandler provideContactRoutableHandler(
      final GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor) {
    return new ContactRoutableHandler(geoCodingWorkflowInterceptor);
  }

  @Provides
  @Singleton
  ContactsPermissionHandler providesContactsPermissionHandler(
      final Context context, final PermissionRequestHandler permissionRequestHandler) {
    return new AndroidContactsPermissionHandler(context, permissionRequestHandler);
  }

  @Provides
  @Singleton
  ContactsPermissionSearchEntryProvider providesContactsPermissionSearchEntryProvider(
      final ContextProvider contextProvider,
      final ContactsPermissionHandler contactsPermissionHandler) {
    return new ContactsPermissionSearchEntryProvider(contextProvider, contactsPermissionHandler);
  }
}
