/*
 * Assembles a NavigationStatisticsHandler from six dependencies: a Context, a
 * SettingEntityFactory, a LocationRepository, the NavigationSdk, a LocationProvider and a
 * FeaturesRepository. The factory stores one Provider per dependency plus the module, resolves all
 * six in get(), and hands them through the static method to the module's
 * provideNavigationStatisticsHandler. Nothing is resolved at construction time, and no result is
 * kept between calls.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.app.logging.settings.SettingEntityFactory;
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler;
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository;

public final class BaseApplicationModule_ProvideNavigationStatisticsHandlerFactory implements Factory<NavigationStatisticsHandler> {
  private final BaseApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingEntityFactory> settingEntityFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Unlike the other fields it lacks a Provider suffix, but it is still a Provider of
   * LocationProvider, not a LocationProvider itself.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  /**
   * Only stores the seven references and calls none of the providers, so dependencies are resolved
   * later, in get().
   */
  public BaseApplicationModule_ProvideNavigationStatisticsHandlerFactory(
      BaseApplicationModule module, Provider<Context> contextProvider,
      Provider<SettingEntityFactory> settingEntityFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingEntityFactoryProvider = settingEntityFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationProvider = locationProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
  }

  @Override
  public NavigationStatisticsHandler get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // context, setting entity factory, location repository, navigation SDK, location provider,
    // features repository. If one throws, the later ones are not queried and the module method is
    // not reached.
    return provideNavigationStatisticsHandler(module, contextProvider.get(), settingEntityFactoryProvider.get(), locationRepositoryProvider.get(), navigationSdkProvider.get(), locationProvider.get(), featuresRepositoryProvider.get());
  }

  public static BaseApplicationModule_ProvideNavigationStatisticsHandlerFactory create(
      BaseApplicationModule module, Provider<Context> contextProvider,
      Provider<SettingEntityFactory> settingEntityFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> locationProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    return new BaseApplicationModule_ProvideNavigationStatisticsHandlerFactory(module, contextProvider, settingEntityFactoryProvider, locationRepositoryProvider, navigationSdkProvider, locationProvider, featuresRepositoryProvider);
  }

  public static NavigationStatisticsHandler provideNavigationStatisticsHandler(
      BaseApplicationModule instance, Context context,
      SettingEntityFactory settingEntityFactory, LocationRepository locationRepository,
      NavigationSdk navigationSdk, LocationProvider locationProvider,
      FeaturesRepository featuresRepository) {
    // Passes the six values straight through to the module and throws NullPointerException if it
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationStatisticsHandler(context, settingEntityFactory, locationRepository, navigationSdk, locationProvider, featuresRepository));
  }
}
