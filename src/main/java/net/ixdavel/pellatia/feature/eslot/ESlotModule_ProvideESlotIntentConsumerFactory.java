/*
 * Dagger factory that builds an ESlotIntentConsumer from a NavigationStartDelegate and an
 * ESlotTourProvider taken from their providers. Each get() resolves both providers and calls
 * ESlotModule.provideESlotIntentConsumer again. Any sharing of one instance comes from the scoping
 * that wraps this factory, not from the factory itself.
 */
package net.ixdavel.pellatia.feature.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.eslot.intent.ESlotIntentConsumer;
import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;

public final class ESlotModule_ProvideESlotIntentConsumerFactory implements Factory<ESlotIntentConsumer> {
  private final ESlotModule module;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  private final Provider<ESlotTourProvider> eSlotTourProvider;

  public ESlotModule_ProvideESlotIntentConsumerFactory(ESlotModule module,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<ESlotTourProvider> eSlotTourProvider) {
    this.module = module;
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
    this.eSlotTourProvider = eSlotTourProvider;
  }

  @Override
  public ESlotIntentConsumer get() {
    // Providers are resolved at call time, not at construction, so the dependencies only need to
    // be buildable when the consumer is first requested.
    return provideESlotIntentConsumer(module, navigationStartDelegateProvider.get(), eSlotTourProvider.get());
  }

  public static ESlotModule_ProvideESlotIntentConsumerFactory create(ESlotModule module,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<ESlotTourProvider> eSlotTourProvider) {
    return new ESlotModule_ProvideESlotIntentConsumerFactory(module, navigationStartDelegateProvider, eSlotTourProvider);
  }

  public static ESlotIntentConsumer provideESlotIntentConsumer(ESlotModule instance,
      NavigationStartDelegate navigationStartDelegate, ESlotTourProvider eSlotTourProvider) {
    // A null from the module method is turned into a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideESlotIntentConsumer(navigationStartDelegate, eSlotTourProvider));
  }
}
