/*
 * Provides a RemotePreferenceProvider to Dagger, built by PersistenceModule from an Executor, an
 * OnlineFileLoader and an AndroidPreference. get() resolves the three providers and passes the
 * results to the static method. That method calls the module and throws NullPointerException on a
 * null result. Each dependency has its own provider, so one get() can in turn run whatever builds
 * the loader and the preference.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.concurrent.Executor;
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference;
import net.ixdavel.pellatia.core.common.persistence.RemotePreferenceProvider;

public final class PersistenceModule_ProvideRemotePreferenceProviderFactory implements Factory<RemotePreferenceProvider> {
  private final PersistenceModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<OnlineFileLoader> onlineFileLoaderProvider;

  private final Provider<AndroidPreference> androidPreferenceProvider;

  /**
   * Stores the providers without calling them, so nothing is built until get().
   */
  public PersistenceModule_ProvideRemotePreferenceProviderFactory(PersistenceModule module,
      Provider<Executor> executorProvider, Provider<OnlineFileLoader> onlineFileLoaderProvider,
      Provider<AndroidPreference> androidPreferenceProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.onlineFileLoaderProvider = onlineFileLoaderProvider;
    this.androidPreferenceProvider = androidPreferenceProvider;
  }

  @Override
  public RemotePreferenceProvider get() {
    // Providers are resolved in the order executor, loader, preference. If one of them throws, the
    // later ones are not called and no RemotePreferenceProvider is made.
    return provideRemotePreferenceProvider(module, executorProvider.get(), onlineFileLoaderProvider.get(), androidPreferenceProvider.get());
  }

  public static PersistenceModule_ProvideRemotePreferenceProviderFactory create(
      PersistenceModule module, Provider<Executor> executorProvider,
      Provider<OnlineFileLoader> onlineFileLoaderProvider,
      Provider<AndroidPreference> androidPreferenceProvider) {
    return new PersistenceModule_ProvideRemotePreferenceProviderFactory(module, executorProvider, onlineFileLoaderProvider, androidPreferenceProvider);
  }

  public static RemotePreferenceProvider provideRemotePreferenceProvider(PersistenceModule instance,
      Executor executor, OnlineFileLoader onlineFileLoader, AndroidPreference androidPreference) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemotePreferenceProvider(executor, onlineFileLoader, androidPreference));
  }
}
