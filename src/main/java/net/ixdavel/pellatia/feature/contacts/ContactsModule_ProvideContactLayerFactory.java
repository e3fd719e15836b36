/*
 * Builds a ContactsLayer on request. It pulls an AppThemeProvider, GeoCodingWorkflowInterceptor,
 * LayerFactory and RouteDataRepository from their providers and hands them to
 * ContactsModule.provideContactLayer. The instance path (constructor or create, then get) keeps
 * the module and the four providers in final fields. The static provideContactLayer lets a caller
 * that already holds the dependencies skip the providers, and both paths end in the same null
 * check on the module's result.
 */
package net.ixdavel.pellatia.feature.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.contacts.map.ContactsLayer;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

public final class ContactsModule_ProvideContactLayerFactory implements Factory<ContactsLayer> {
  /**
   * Module instance whose provideContactLayer does the construction; this class adds no logic of
   * its own beyond forwarding and the null check.
   */
  private final ContactsModule module;

  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<RouteDataRepository> routeDataRepositoryProvider;

  public ContactsModule_ProvideContactLayerFactory(ContactsModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.geoCodingWorkflowInterceptorProvider = geoCodingWorkflowInterceptorProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.routeDataRepositoryProvider = routeDataRepositoryProvider;
  }

  @Override
  public ContactsLayer get() {
    // Each call resolves all four providers again, left to right in argument order, and calls the
    // module again; nothing is cached here, so whether the same layer comes back depends on the
    // providers and the module.
    return provideContactLayer(module, appThemeProvider.get(),
        geoCodingWorkflowInterceptorProvider.get(), layerFactoryProvider.get(),
        routeDataRepositoryProvider.get());
  }

  public static ContactsModule_ProvideContactLayerFactory create(ContactsModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<RouteDataRepository> routeDataRepositoryProvider) {
    return new ContactsModule_ProvideContactLayerFactory(module, appThemeProvider, geoCodingWorkflowInterceptorProvider, layerFactoryProvider, routeDataRepositoryProvider);
  }

  public static ContactsLayer provideContactLayer(ContactsModule module,
      AppThemeProvider appThemeProvider, GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor,
      LayerFactory layerFactory, RouteDataRepository routeDataRepository) {
    // A null return from the module is turned into a NullPointerException here rather than being
    // passed on to whoever asked for the layer.
    return Preconditions.checkNotNullFromProvides(module.provideContactLayer(appThemeProvider, geoCodingWorkflowInterceptor, layerFactory, routeDataRepository));
  }
}
