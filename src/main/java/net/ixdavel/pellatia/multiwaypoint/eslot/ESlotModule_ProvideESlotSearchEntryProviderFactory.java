/*
 * Factory that produces the tour repository. It needs Providers for both the tour provider and the
 * bootstrapper, and on get() it resolves both and hands them to the module method.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom.CustomDestinationModule;
import net.ixdavel.pellatia.multiwaypoint.eslot.provider.ESlotTourProvider;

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
    // bootstrapperProvider.get() runs even though the module method discards its value. That call
    // is what causes the bootstrapper to be created whenever the repository is built.
    return provideESlotSearchEntryProvider(module, eSlotTourProvider.get(), bootstrapperProvider.get());
  }

  public static ESlotModule_ProvideESlotSearchEntryProviderFactory create(ESlotModule module,
      Provider<ESlotTourProvider> eSlotTourProvider,
      Provider<CustomDestinationModule.Bootstrapper> bootstrapperProvider) {
    return new ESlotModule_ProvideESlotSearchEntryProviderFactory(module, eSlotTourProvider, bootstrapperProvider);
  }

  public static ESlotTourRepository provideESlotSearchEntryProvider(ESlotModule module,
      ESlotTourProvider eSlotTourProvider, CustomDestinationModule.Bootstrapper bootstrapper) {
    // A null repository is rejected with a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideESlotSearchEntryProvider(eSlotTourProvider, bootstrapper));
  }
}
