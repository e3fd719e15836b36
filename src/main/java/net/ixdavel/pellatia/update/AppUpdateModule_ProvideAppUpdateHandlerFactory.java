/*
 * Supplies the AppUpdateHandler by calling AppUpdateModule.provideAppUpdateHandler. It stores the
 * module plus providers for the update manager, the info handler and the context provider. get
 * pulls one value from each provider and passes all three to the module method. Nothing is cached
 * here, so every get call makes the module build a new SimpleAppUpdateHandler.
 */
package net.ixdavel.pellatia.update;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateHandler;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateInfoHandler;

public final class AppUpdateModule_ProvideAppUpdateHandlerFactory implements Factory<AppUpdateHandler> {
  private final AppUpdateModule module;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  private final Provider<AppUpdateInfoHandler> appUpdateInfoHandlerProvider;

  private final Provider<ContextProvider> contextProvider;

  public AppUpdateModule_ProvideAppUpdateHandlerFactory(AppUpdateModule module,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<AppUpdateInfoHandler> appUpdateInfoHandlerProvider,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
    this.appUpdateInfoHandlerProvider = appUpdateInfoHandlerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateHandler get() {
    // Each provider's get runs on every call, so whatever creation or scoping rules those
    // providers have apply each time.
    return provideAppUpdateHandler(module, appUpdateManagerProvider.get(), appUpdateInfoHandlerProvider.get(), contextProvider.get());
  }

  public static AppUpdateModule_ProvideAppUpdateHandlerFactory create(AppUpdateModule module,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<AppUpdateInfoHandler> appUpdateInfoHandlerProvider,
      Provider<ContextProvider> contextProvider) {
    // This static entry point builds the factory exactly as the constructor does.
    return new AppUpdateModule_ProvideAppUpdateHandlerFactory(module, appUpdateManagerProvider, appUpdateInfoHandlerProvider, contextProvider);
  }

  public static AppUpdateHandler provideAppUpdateHandler(AppUpdateModule module,
      AppUpdateManager appUpdateManager, AppUpdateInfoHandler appUpdateInfoHandler,
      ContextProvider contextProvider) {
    // A null from the module method becomes a NullPointerException here instead of being handed on
    // to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideAppUpdateHandler(appUpdateManager, appUpdateInfoHandler, contextProvider));
  }
}
