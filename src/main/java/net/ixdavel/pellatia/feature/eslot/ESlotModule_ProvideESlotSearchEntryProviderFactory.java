/*
 * Dagger factory that builds the ESlotTourRepository through
 * ESlotModule.provideESlotSearchEntryProvider. Each get() resolves both the tour provider and the
 * Bootstrapper provider before calling the module. As a result, the Bootstrapper is built whenever
 * a repository is requested, even though the module constructs the repository from the tour
 * provider alone.
 */
package net.ixdavel.pellatia.feature.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.eslot.destination.custom.CustomDestinationModule;
import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider;

public final class ESlotModule_ProvideESlotSearchEntryProviderFactory implements Factory<ESlotTourRepository> {
  private final ESlotModule module;

  private final Provider<ESlotTourProvider> eSlotTourProvider;

  private final Provider<CustomDestinationModule.Bootstrapper> bootstrapperProvider;

  public ESlotModule_ProvideESlotSearchEntryProviderFactory(ESlotModule module,
      Provider<ESlotTourProvider> eSlotTourProvider,
      Provider<CustomDestinationModule.Bootstrapper> bootstrapperProvider) {
    this.module = module;
    this.eSlotTourProvider = eSlotTourProvider;
    this.bootstrapperProvider = bootstrapperProvider;
  }

  @Override
  public ESlotTourRepository get() {
    // Both providers are resolved before the module call, so a failure while building the
    // Bootstrapper stops the repository from being created.
    return provideESlotSearchEntryProvider(module, eSlotTourProvider.get(), bootstrapperProvider.get());
  }

  public static ESlotModule_ProvideESlotSearchEntryProviderFactory create(ESlotModule module,
      Provider<ESlotTourProvider> eSlotTourProvider,
      Provider<CustomDestinationModule.Bootstrapper> bootstrapperProvider) {
    return new ESlotModule_ProvideESlotSearchEntryProviderFactory(module, eSlotTourProvider, bootstrapperProvider);
  }

  public static ESlotTourRepository provideESlotSearchEntryProvider(ESlotModule instance,
      ESlotTourProvider eSlotTourProvider,
      CustomDestinationModule.Bootstrapper bootstrapper) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideESlotSearchEntryProvider(eSlotTourProvider, bootstrapper));
  }
}
