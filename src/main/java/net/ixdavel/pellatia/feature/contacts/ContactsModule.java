/*
 * Dagger module declaring how the contacts feature's objects are built. Every binding except
 * ContactsFragment and ContactsAdapter is @Singleton, so each of those is built once per component
 * and shared. Several bindings depend on each other here: the geocoder takes the
 * ContactsRepository bound below, and the search entry provider takes the permission handler and
 * the privacy dialog handler, both also bound in this module.
 */
package net.ixdavel.pellatia.feature.contacts;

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
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.contacts.location.ContactsGeoCoder;
import net.ixdavel.pellatia.feature.contacts.map.ContactsLayer;
import net.ixdavel.pellatia.feature.contacts.media.ContactImageProvider;
import net.ixdavel.pellatia.feature.contacts.navigation.ContactRoutableHandler;
import net.ixdavel.pellatia.feature.contacts.permission.AndroidContactsPermissionHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPrivacyDialogHandler;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.contacts.repository.SimpleContactsRepository;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

@dagger.Module
public class ContactsModule {

    @Provides
    @Singleton
    ContactsGeoCoder provideContactsGeoCoder(ContactsRepository contactsRepository,
                                             PlaceDataSource placeDataSource) {
        return new ContactsGeoCoder(contactsRepository, placeDataSource);
    }

    @Provides
    ContactsFragment provideContactsFragment() {
        return new ContactsFragment();
    }

    @Provides
    ContactsAdapter providesContactsListAdapter(ImageProvider imageProvider) {
        return new ContactsAdapter(imageProvider);
    }

    @Provides
    @Singleton
    ContactImageProvider provideContactImageProvider(Context context) {
        return new ContactImageProvider(context);
    }

    @Provides
    @Singleton
    ContactsLayer provideContactLayer(
            AppThemeProvider themeProvider,
            GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor,
            LayerFactory layerFactory,
            RouteDataRepository routeDataRepository
    ) {
        // Builds the layer with a fixed layer name passed as the last constructor argument.
        ContactsLayer contactsLayer = new ContactsLayer(themeProvider,
                geoCodingWorkflowInterceptor,
                layerFactory,
                routeDataRepository,
                "reference-symbol-layer");
        // Registers the layer for route repository updates; because the binding is a singleton,
        // this registration happens once per component.
        routeDataRepository.addOnRepositoryUpdatedListener(contactsLayer);
        return contactsLayer;
    }

    @Provides
    @Singleton
    ContactsRepository provideContactsManger(
            Context context,
            Executor executor
    ) {
        return new SimpleContactsRepository(context, executor);
    }

    @Provides
    @Singleton
    ContactRoutableHandler provideContactRoutableHandler(
            GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor
    ) {
        return new ContactRoutableHandler(geoCodingWorkflowInterceptor);
    }

    @Provides
    @Singleton
    ContactsPermissionHandler providesContactsPermissionHandler(
            Context context,
            PermissionRequestHandler permissionRequestHandler
    ) {
        return new AndroidContactsPermissionHandler(context, permissionRequestHandler);
    }

    @Provides
    @Singleton
    ContactsPermissionSearchEntryProvider providesContactsPermissionSearchEntryProvider(
            ContextProvider contextProvider,
            ContactsPermissionHandler contactsPermissionHandler,
            ContactsPrivacyDialogHandler contactsPrivacyDialogHandler
    ) {
        // Combines the context provider, the permission handler and the privacy dialog handler
        // bound in this module into one shared search entry provider.
        return new ContactsPermissionSearchEntryProvider(
                contextProvider,
                contactsPermissionHandler,
                contactsPrivacyDialogHandler
        );
    }

    @Provides
    @Singleton
    ContactsPrivacyDialogHandler providesContactsPrivacyDialogHandler(
            ContextProvider contextProvider
    ) {
        return new ContactsPrivacyDialogHandler(contextProvider);
    }

}
