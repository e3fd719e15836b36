/*
 * Factory for the intent consumer. It combines a navigation start delegate with the tour provider
 * through the module's provide method and rejects a null result. get() resolves both Providers
 * each time it is called and keeps nothing between calls.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.multiwaypoint.eslot.intent.ESlotIntentConsumer;
import net.ixdavel.pellatia.multiwaypoint.eslot.provider.ESlotTourProvider;
import net.ixdavel.pellatia.navigation.NavigationStartDelegate;

public final class ESlotModule_ProvideESlotIntentConsumerFactory implements Factory<ESlotIntentConsumer> {
  private final ESlotModule module;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  /**
   * This field holds a Provider, so .get() is needed to obtain the tour provider itself.
   */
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
    // Both dependencies are fetched before the module method runs, with the delegate fetched
    // first.
    return provideESlotIntentConsumer(module, navigationStartDelegateProvider.get(), eSlotTourProvider.get());
  }

  public static ESlotModule_ProvideESlotIntentConsumerFactory create(ESlotModule module,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<ESlotTourProvider> eSlotTourProvider) {
    return new ESlotModule_ProvideESlotIntentConsumerFactory(module, navigationStartDelegateProvider, eSlotTourProvider);
  }

  public static ESlotIntentConsumer provideESlotIntentConsumer(ESlotModule module,
      NavigationStartDelegate navigationStartDelegate, ESlotTourProvider eSlotTourProvider) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideESlotIntentConsumer(navigationStartDelegate, eSlotTourProvider));
  }
}
