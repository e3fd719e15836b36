/*
 * Builds an AppInitializer from six injected dependencies. The constructor and create only store
 * the providers. Each get call reads every provider once, in parameter order, and passes the
 * values to newInstance, which calls the AppInitializer constructor directly. The factory keeps no
 * built instance, so whether AppInitializer or its inputs are shared depends on the providers
 * passed in.
 */
package net.ixdavel.pellatia.core.common.app;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.intent.IntentPublisher;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider;

public final class AppInitializer_Factory implements Factory<AppInitializer> {
  /**
   * Supplies an array of this package's Logger type, not the multiplatform Logger used for probe
   * send errors.
   */
  private final Provider<Logger[]> loggersProvider;

  private final Provider<MetaDataProvider[]> metaDataProvidersProvider;

  private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

  private final Provider<IntentPublisher> intentPublisherProvider;

  /**
   * Uses the multiplatform Logger type, which is a different class from the Logger imported above;
   * the full name keeps the two apart.
   */
  private final Provider<net.ixdavel.multiplatform.core.logging.Logger> probeSendingErrorLoggerProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public AppInitializer_Factory(Provider<Logger[]> loggersProvider,
      Provider<MetaDataProvider[]> metaDataProvidersProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<IntentPublisher> intentPublisherProvider,
      Provider<net.ixdavel.multiplatform.core.logging.Logger> probeSendingErrorLoggerProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.loggersProvider = loggersProvider;
    this.metaDataProvidersProvider = metaDataProvidersProvider;
    this.permissionRequestHandlerProvider = permissionRequestHandlerProvider;
    this.intentPublisherProvider = intentPublisherProvider;
    this.probeSendingErrorLoggerProvider = probeSendingErrorLoggerProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public AppInitializer get() {
    // The providers are queried on every call and nothing is cached here, so two calls build two
    // separate AppInitializer objects.
    return newInstance(loggersProvider.get(), metaDataProvidersProvider.get(), permissionRequestHandlerProvider.get(), intentPublisherProvider.get(), probeSendingErrorLoggerProvider.get(), pellatiaConfigProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory and does not call any
   * of them yet.
   */
  public static AppInitializer_Factory create(Provider<Logger[]> loggersProvider, Provider<MetaDataProvider[]> metaDataProvidersProvider, Provider<PermissionRequestHandler> permissionRequestHandlerProvider, Provider<IntentPublisher> intentPublisherProvider, Provider<net.ixdavel.multiplatform.core.logging.Logger> probeSendingErrorLoggerProvider, Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new AppInitializer_Factory(loggersProvider, metaDataProvidersProvider, permissionRequestHandlerProvider, intentPublisherProvider, probeSendingErrorLoggerProvider, pellatiaConfigProvider);
  }

  /**
   * Lets callers that already hold the values build an AppInitializer without going through
   * providers.
   */
  public static AppInitializer newInstance(Logger[] loggers, MetaDataProvider[] metaDataProviders,
      PermissionRequestHandler permissionRequestHandler, IntentPublisher intentPublisher,
      net.ixdavel.multiplatform.core.logging.Logger probeSendingErrorLogger, PellatiaConfig pellatiaConfig) {
    return new AppInitializer(loggers, metaDataProviders, permissionRequestHandler, intentPublisher, probeSendingErrorLogger, pellatiaConfig);
  }
}
