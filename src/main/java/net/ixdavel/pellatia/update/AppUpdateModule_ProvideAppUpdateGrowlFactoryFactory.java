/*
 * Supplies the AppUpdateInfoHandler by calling AppUpdateModule.provideAppUpdateGrowlFactory. It
 * keeps the module plus providers for the growl repository and the context provider. It pulls a
 * value from each provider only when get is called, then passes them to the module method. No
 * instance is kept here, so each get call asks the module again.
 */
package net.ixdavel.pellatia.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateInfoHandler;

public final class AppUpdateModule_ProvideAppUpdateGrowlFactoryFactory implements Factory<AppUpdateInfoHandler> {
  private final AppUpdateModule module;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  private final Provider<ContextProvider> contextProvider;

  public AppUpdateModule_ProvideAppUpdateGrowlFactoryFactory(
      AppUpdateModule module, Provider<GrowlRepository> growlRepositoryProvider,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.growlRepositoryProvider = growlRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateInfoHandler get() {
    // Dependencies are resolved on every call, first the growl repository and then the context
    // provider.
    return provideAppUpdateGrowlFactory(module, growlRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * This static entry point builds the factory exactly as the constructor does.
   */
  public static AppUpdateModule_ProvideAppUpdateGrowlFactoryFactory create(
      AppUpdateModule module, Provider<GrowlRepository> growlRepositoryProvider,
      Provider<ContextProvider> contextProvider) {
    return new AppUpdateModule_ProvideAppUpdateGrowlFactoryFactory(module, growlRepositoryProvider, contextProvider);
  }

  public static AppUpdateInfoHandler provideAppUpdateGrowlFactory(AppUpdateModule module,
      GrowlRepository growlRepository, ContextProvider contextProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(module.provideAppUpdateGrowlFactory(growlRepository, contextProvider));
  }
}
