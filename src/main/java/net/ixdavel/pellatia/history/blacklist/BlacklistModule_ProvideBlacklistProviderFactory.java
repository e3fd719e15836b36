/*
 * Adapts BlacklistModule.provideBlacklistProvider to Dagger's Factory interface. get pulls an
 * OnlineFileLoader from its provider and hands it, with the module, to the static method. That
 * method calls the module and throws on a null result.
 */
package net.ixdavel.pellatia.history.blacklist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;

public final class BlacklistModule_ProvideBlacklistProviderFactory implements Factory<BlacklistProvider>
{
    private final BlacklistModule module;

    /**
     * Resolved on each get call rather than at construction, so the loader need not exist when
     * this factory is built.
     */
    private final Provider<OnlineFileLoader> onlineFileLoaderProvider;

    public BlacklistModule_ProvideBlacklistProviderFactory(BlacklistModule module, Provider<OnlineFileLoader> onlineFileLoaderProvider)
    {
        this.module = module;
        this.onlineFileLoaderProvider = onlineFileLoaderProvider;
    }

    @Override
    public BlacklistProvider get()
    {
        // Each call runs the module method, which constructs a new RemoteBlacklistProvider; this
        // factory keeps no instance.
        return provideBlacklistProvider(module, onlineFileLoaderProvider.get());
    }

    public static BlacklistModule_ProvideBlacklistProviderFactory create(BlacklistModule module, Provider<OnlineFileLoader> onlineFileLoaderProvider)
    {
        return new BlacklistModule_ProvideBlacklistProviderFactory(module, onlineFileLoaderProvider);
    }

    /**
     * Static path that lets a caller already holding a loader skip the Provider indirection.
     */
    public static BlacklistProvider provideBlacklistProvider(BlacklistModule instance, OnlineFileLoader onlineFileLoader)
    {
        return Preconditions.checkNotNullFromProvides(instance.provideBlacklistProvider(onlineFileLoader));
    }
}
