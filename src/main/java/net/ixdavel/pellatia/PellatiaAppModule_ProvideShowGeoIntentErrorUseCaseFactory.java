/*
 * Supplies ShowGeoIntentErrorUseCase through PellatiaAppModule.INSTANCE with no inputs, so one
 * shared factory object is enough and create returns it instead of allocating a new one.
 */
package net.ixdavel.pellatia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.domain.usecase.ShowGeoIntentErrorUseCase;

public final class PellatiaAppModule_ProvideShowGeoIntentErrorUseCaseFactory implements Factory<ShowGeoIntentErrorUseCase> {
  @Override
  public ShowGeoIntentErrorUseCase get() {
    return provideShowGeoIntentErrorUseCase();
  }

  public static PellatiaAppModule_ProvideShowGeoIntentErrorUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShowGeoIntentErrorUseCase provideShowGeoIntentErrorUseCase() {
    return Preconditions.checkNotNullFromProvides(PellatiaAppModule.INSTANCE.provideShowGeoIntentErrorUseCase());
  }

  /**
   * The JVM initializes this holder class on the first call to create, which makes the single
   * instance lazy and thread-safe without any locking.
   */
  private static final class InstanceHolder {
    static final PellatiaAppModule_ProvideShowGeoIntentErrorUseCaseFactory INSTANCE = new PellatiaAppModule_ProvideShowGeoIntentErrorUseCaseFactory();
  }
}
