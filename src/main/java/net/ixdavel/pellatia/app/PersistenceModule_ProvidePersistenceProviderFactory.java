/*
 * Gives Dagger a PersistenceProvider that PersistenceModule builds from an Android Context. get()
 * fetches the Context from its provider on each call and hands it to the static method. That
 * method calls the module and rejects a null result.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;

public final class PersistenceModule_ProvidePersistenceProviderFactory implements Factory<PersistenceProvider> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvidePersistenceProviderFactory(PersistenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistenceProvider get() {
    // The Context is looked up on each call, so the module receives whatever context the provider
    // supplies at that moment.
    return providePersistenceProvider(module, contextProvider.get());
  }

  public static PersistenceModule_ProvidePersistenceProviderFactory create(PersistenceModule module,
      Provider<Context> contextProvider) {
    return new PersistenceModule_ProvidePersistenceProviderFactory(module, contextProvider);
  }

  public static PersistenceProvider providePersistenceProvider(PersistenceModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePersistenceProvider(context));
  }
}
