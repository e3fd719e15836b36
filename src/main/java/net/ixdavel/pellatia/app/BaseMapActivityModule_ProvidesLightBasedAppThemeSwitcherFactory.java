/*
 * Creates an AppThemeSwitcher through the module method providesLightBasedAppThemeSwitcher, which
 * receives an Android Context and a Handler. get() resolves both providers and forwards them
 * through the static method, which can also be called directly when a Context and Handler are
 * already at hand.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeSwitcher;

public final class BaseMapActivityModule_ProvidesLightBasedAppThemeSwitcherFactory implements Factory<AppThemeSwitcher> {
  private final BaseMapActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  public BaseMapActivityModule_ProvidesLightBasedAppThemeSwitcherFactory(BaseMapActivityModule module,
      Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AppThemeSwitcher get() {
    // Context is resolved before Handler, and both are fetched fresh on every get() call because
    // this class keeps no resolved values.
    return providesLightBasedAppThemeSwitcher(module, contextProvider.get(), handlerProvider.get());
  }

  public static BaseMapActivityModule_ProvidesLightBasedAppThemeSwitcherFactory create(
      BaseMapActivityModule module, Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    return new BaseMapActivityModule_ProvidesLightBasedAppThemeSwitcherFactory(module, contextProvider, handlerProvider);
  }

  public static AppThemeSwitcher providesLightBasedAppThemeSwitcher(BaseMapActivityModule instance,
      Context context, Handler handler) {
    // A null from the module is turned into a NullPointerException, so the switcher is never
    // injected as null.
    return Preconditions.checkNotNullFromProvides(instance.providesLightBasedAppThemeSwitcher(context, handler));
  }
}
