/*
 * Hands Dagger an android Handler from the BaseMapActivityModule it holds. get delegates to the
 * static provideHandler, which throws if the module returns null instead of passing the null on.
 */
package net.ixdavel.pellatia.app;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseMapActivityModule_ProvideHandlerFactory implements Factory<Handler> {
  private final BaseMapActivityModule module;

  private BaseMapActivityModule_ProvideHandlerFactory(BaseMapActivityModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideHandler(module);
  }

  /**
   * The constructor is private, so instances come only from here.
   */
  public static BaseMapActivityModule_ProvideHandlerFactory create(BaseMapActivityModule module) {
    return new BaseMapActivityModule_ProvideHandlerFactory(module);
  }

  public static Handler provideHandler(BaseMapActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHandler());
  }
}
