/*
 * Builds a GeoIntentConsumer by taking a HandleGeoIntentDataUseCase and a
 * ShowGeoIntentErrorUseCase from their providers and passing both to
 * PellatiaAppModule.INSTANCE.provideGeoIntentConsumer. create only stores the two providers and
 * does not call them. Each get() resolves both dependencies and asks the module again, so the
 * factory caches nothing itself.
 */
package net.ixdavel.pellatia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.domain.usecase.HandleGeoIntentDataUseCase;
import net.ixdavel.pellatia.domain.usecase.ShowGeoIntentErrorUseCase;
import net.ixdavel.pellatia.system.intent.GeoIntentConsumer;

public final class PellatiaAppModule_ProvideGeoIntentConsumerFactory implements Factory<GeoIntentConsumer> {
  private final Provider<HandleGeoIntentDataUseCase> handleGeoIntentDataUseCaseProvider;

  private final Provider<ShowGeoIntentErrorUseCase> showGeoIntentErrorUseCaseProvider;

  private PellatiaAppModule_ProvideGeoIntentConsumerFactory(
      Provider<HandleGeoIntentDataUseCase> handleGeoIntentDataUseCaseProvider,
      Provider<ShowGeoIntentErrorUseCase> showGeoIntentErrorUseCaseProvider) {
    this.handleGeoIntentDataUseCaseProvider = handleGeoIntentDataUseCaseProvider;
    this.showGeoIntentErrorUseCaseProvider = showGeoIntentErrorUseCaseProvider;
  }

  @Override
  public GeoIntentConsumer get() {
    // Arguments are evaluated left to right, so the data use case is requested before the error
    // use case, and an exception from the first provider means the second is never asked.
    return provideGeoIntentConsumer(handleGeoIntentDataUseCaseProvider.get(), showGeoIntentErrorUseCaseProvider.get());
  }

  public static PellatiaAppModule_ProvideGeoIntentConsumerFactory create(
      Provider<HandleGeoIntentDataUseCase> handleGeoIntentDataUseCaseProvider,
      Provider<ShowGeoIntentErrorUseCase> showGeoIntentErrorUseCaseProvider) {
    return new PellatiaAppModule_ProvideGeoIntentConsumerFactory(handleGeoIntentDataUseCaseProvider, showGeoIntentErrorUseCaseProvider);
  }

  public static GeoIntentConsumer provideGeoIntentConsumer(
      HandleGeoIntentDataUseCase handleGeoIntentDataUseCase,
      ShowGeoIntentErrorUseCase showGeoIntentErrorUseCase) {
    // A null from the module method throws NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(PellatiaAppModule.INSTANCE.provideGeoIntentConsumer(handleGeoIntentDataUseCase, showGeoIntentErrorUseCase));
  }
}
