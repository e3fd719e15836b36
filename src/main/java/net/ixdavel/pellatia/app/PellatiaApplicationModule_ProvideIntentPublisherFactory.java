/*
 * Hands Dagger an IntentPublisher built by PellatiaApplicationModule.provideIntentPublisher from a
 * List of IntentPublishValidator. The list comes whole from one Provider, so how many validators
 * it holds, and in what order, is set by that Provider's binding and not here. Each get() fetches
 * the list again and calls the module method.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.List;
import net.ixdavel.pellatia.core.common.intent.IntentPublishValidator;
import net.ixdavel.pellatia.core.common.intent.IntentPublisher;

public final class PellatiaApplicationModule_ProvideIntentPublisherFactory implements Factory<IntentPublisher> {
  private final PellatiaApplicationModule module;

  /**
   * Whatever list this yields, including an empty one, is passed on unchanged, because this
   * factory checks neither its size nor its entries.
   */
  private final Provider<List<IntentPublishValidator>> intentPublishValidatorsProvider;

  public PellatiaApplicationModule_ProvideIntentPublisherFactory(PellatiaApplicationModule module,
      Provider<List<IntentPublishValidator>> intentPublishValidatorsProvider) {
    this.module = module;
    this.intentPublishValidatorsProvider = intentPublishValidatorsProvider;
  }

  @Override
  public IntentPublisher get() {
    return provideIntentPublisher(module, intentPublishValidatorsProvider.get());
  }

  public static PellatiaApplicationModule_ProvideIntentPublisherFactory create(
      PellatiaApplicationModule module,
      Provider<List<IntentPublishValidator>> intentPublishValidatorsProvider) {
    return new PellatiaApplicationModule_ProvideIntentPublisherFactory(module, intentPublishValidatorsProvider);
  }

  public static IntentPublisher provideIntentPublisher(PellatiaApplicationModule instance,
      List<IntentPublishValidator> intentPublishValidators) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntentPublisher(intentPublishValidators));
  }
}
