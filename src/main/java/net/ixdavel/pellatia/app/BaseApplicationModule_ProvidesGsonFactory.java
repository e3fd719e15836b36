/*
 * Provides a Gson from providesGson on the stored BaseApplicationModule. Each get() asks the
 * module again, so the factory itself shares nothing between calls, and a null result throws
 * NullPointerException.
 */
package net.ixdavel.pellatia.app;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApplicationModule_ProvidesGsonFactory implements Factory<Gson> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvidesGsonFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providesGson(module);
  }

  public static BaseApplicationModule_ProvidesGsonFactory create(BaseApplicationModule module) {
    return new BaseApplicationModule_ProvidesGsonFactory(module);
  }

  public static Gson providesGson(BaseApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesGson());
  }
}
