/*
 * Supplies a HandleGeoIntentDataUseCase that PellatiaAppModule.INSTANCE builds from a
 * StartPreviewUseCase. The StartPreviewUseCase provider is kept from create onward and is called
 * only inside get(), so every get() fetches the dependency again and builds through the module
 * once more.
 */
package net.ixdavel.pellatia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.domain.usecase.HandleGeoIntentDataUseCase;
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase;

public final class PellatiaAppModule_ProvideHandleGeoIntentDataUseCaseFactory implements Factory<HandleGeoIntentDataUseCase> {
  private final Provider<StartPreviewUseCase> startPreviewUseCaseProvider;

  private PellatiaAppModule_ProvideHandleGeoIntentDataUseCaseFactory(
      Provider<StartPreviewUseCase> startPreviewUseCaseProvider) {
    this.startPreviewUseCaseProvider = startPreviewUseCaseProvider;
  }

  @Override
  public HandleGeoIntentDataUseCase get() {
    return provideHandleGeoIntentDataUseCase(startPreviewUseCaseProvider.get());
  }

  public static PellatiaAppModule_ProvideHandleGeoIntentDataUseCaseFactory create(
      Provider<StartPreviewUseCase> startPreviewUseCaseProvider) {
    return new PellatiaAppModule_ProvideHandleGeoIntentDataUseCaseFactory(startPreviewUseCaseProvider);
  }

  public static HandleGeoIntentDataUseCase provideHandleGeoIntentDataUseCase(
      StartPreviewUseCase startPreviewUseCase) {
    // Callers that already hold a StartPreviewUseCase can call this static method and skip the
    // provider, and both paths reject a null result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(PellatiaAppModule.INSTANCE.provideHandleGeoIntentDataUseCase(startPreviewUseCase));
  }
}
