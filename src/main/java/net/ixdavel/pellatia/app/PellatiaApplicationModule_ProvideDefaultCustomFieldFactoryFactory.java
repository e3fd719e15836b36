/*
 * Builds DefaultCustomFieldFactory values for a Dagger graph from four inputs: device-info,
 * app-info and navigation custom-field providers, plus a LocationRepository. The constructor keeps
 * the four Provider references without resolving them. get() resolves them in that order and
 * passes the values through the static provideDefaultCustomFieldFactory, which calls
 * PellatiaApplicationModule and rejects a null result. Since no value is stored here, every get()
 * resolves all four inputs and calls the module again.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.feedback.zendesk.customfields.AppInfoCustomFieldsProvider;
import net.ixdavel.pellatia.feedback.zendesk.customfields.DeviceInfoCustomFieldsProvider;
import net.ixdavel.pellatia.feedback.zendesk.customfields.NavigationCustomFieldsProvider;
import net.ixdavel.pellatia.feedback.zendesk.customfields.factory.DefaultCustomFieldFactory;

public final class PellatiaApplicationModule_ProvideDefaultCustomFieldFactoryFactory implements Factory<DefaultCustomFieldFactory> {
  private final PellatiaApplicationModule module;

  private final Provider<DeviceInfoCustomFieldsProvider> deviceInfoCustomFieldsProvider;

  private final Provider<AppInfoCustomFieldsProvider> appInfoCustomFieldsProvider;

  private final Provider<NavigationCustomFieldsProvider> navigationCustomFieldsProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public PellatiaApplicationModule_ProvideDefaultCustomFieldFactoryFactory(
      PellatiaApplicationModule module,
      Provider<DeviceInfoCustomFieldsProvider> deviceInfoCustomFieldsProvider,
      Provider<AppInfoCustomFieldsProvider> appInfoCustomFieldsProvider,
      Provider<NavigationCustomFieldsProvider> navigationCustomFieldsProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.deviceInfoCustomFieldsProvider = deviceInfoCustomFieldsProvider;
    this.appInfoCustomFieldsProvider = appInfoCustomFieldsProvider;
    this.navigationCustomFieldsProvider = navigationCustomFieldsProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public DefaultCustomFieldFactory get() {
    // Providers are asked left to right: device info, app info, navigation, then location
    // repository. An exception from one stops the later ones and the module call, so a partially
    // resolved set never reaches the module.
    return provideDefaultCustomFieldFactory(module, deviceInfoCustomFieldsProvider.get(), appInfoCustomFieldsProvider.get(), navigationCustomFieldsProvider.get(), locationRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; like it, this resolves no provider, so it can run before
   * any dependency is available.
   */
  public static PellatiaApplicationModule_ProvideDefaultCustomFieldFactoryFactory create(
      PellatiaApplicationModule module,
      Provider<DeviceInfoCustomFieldsProvider> deviceInfoCustomFieldsProvider,
      Provider<AppInfoCustomFieldsProvider> appInfoCustomFieldsProvider,
      Provider<NavigationCustomFieldsProvider> navigationCustomFieldsProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new PellatiaApplicationModule_ProvideDefaultCustomFieldFactoryFactory(module, deviceInfoCustomFieldsProvider, appInfoCustomFieldsProvider, navigationCustomFieldsProvider, locationRepositoryProvider);
  }

  /**
   * Lets callers pass concrete values directly instead of providers. The module receives them
   * unchanged, and a null return is converted into a NullPointerException so no null factory is
   * injected.
   */
  public static DefaultCustomFieldFactory provideDefaultCustomFieldFactory(
      PellatiaApplicationModule instance,
      DeviceInfoCustomFieldsProvider deviceInfoCustomFieldsProvider,
      AppInfoCustomFieldsProvider appInfoCustomFieldsProvider,
      NavigationCustomFieldsProvider navigationCustomFieldsProvider,
      LocationRepository locationRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultCustomFieldFactory(deviceInfoCustomFieldsProvider, appInfoCustomFieldsProvider, navigationCustomFieldsProvider, locationRepository));
  }
}
