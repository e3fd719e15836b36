/*
 * Supplies the Play Core AppUpdateManager by handing a Context to the module's
 * provideAppUpdateManager method. The create method stores the module and the context provider.
 * Each get call asks that provider for a Context and delegates to the static method.
 */
package net.ixdavel.pellatia.update;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppUpdateModule_ProvideAppUpdateManagerFactory implements Factory<AppUpdateManager> {
  private final AppUpdateModule module;

  private final Provider<Context> contextProvider;

  private AppUpdateModule_ProvideAppUpdateManagerFactory(AppUpdateModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateManager get() {
    return provideAppUpdateManager(module, contextProvider.get());
  }

  public static AppUpdateModule_ProvideAppUpdateManagerFactory create(AppUpdateModule module,
      Provider<Context> contextProvider) {
    return new AppUpdateModule_ProvideAppUpdateManagerFactory(module, contextProvider);
  }

  public static AppUpdateManager provideAppUpdateManager(AppUpdateModule module, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // successful call always yields a manager.
    return Preconditions.checkNotNullFromProvides(module.provideAppUpdateManager(context));
  }
}
