/*
 * Supplies a NavigationNotificationProvider to the Dagger graph. It holds providers for a
 * ContextProvider, the NavigationSdk and a MeasurementSystemProvider, resolves all three inside
 * get() and passes them to NavigationModule.provideNavigationNotificationProvider through the
 * static helper. Because resolution waits until get(), none of the three is obtained when the
 * factory is created.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider;

public final class NavigationModule_ProvideNavigationNotificationProviderFactory implements Factory<NavigationNotificationProvider> {
  private final NavigationModule module;

  /**
   * A Provider of ContextProvider, named after the type it yields; calling get() on it gives the
   * ContextProvider instance.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Likewise a Provider whose get() yields the MeasurementSystemProvider handed to the module
   * method.
   */
  private final Provider<MeasurementSystemProvider> measurementSystemProvider;

  public NavigationModule_ProvideNavigationNotificationProviderFactory(NavigationModule module,
      Provider<ContextProvider> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.measurementSystemProvider = measurementSystemProvider;
  }

  @Override
  public NavigationNotificationProvider get() {
    // Resolution order is context, SDK, then measurement system; the module is called again on
    // every get().
    return provideNavigationNotificationProvider(module, contextProvider.get(), navigationSdkProvider.get(), measurementSystemProvider.get());
  }

  public static NavigationModule_ProvideNavigationNotificationProviderFactory create(
      NavigationModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    return new NavigationModule_ProvideNavigationNotificationProviderFactory(module, contextProvider, navigationSdkProvider, measurementSystemProvider);
  }

  public static NavigationNotificationProvider provideNavigationNotificationProvider(
      NavigationModule instance, ContextProvider contextProvider, NavigationSdk navigationSdk,
      MeasurementSystemProvider measurementSystemProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationNotificationProvider(contextProvider, navigationSdk, measurementSystemProvider));
  }
}
