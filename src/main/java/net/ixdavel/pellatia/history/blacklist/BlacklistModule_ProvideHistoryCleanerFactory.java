/*
 * Adapts BlacklistModule.provideHistoryCleaner to Dagger's Factory interface by holding one
 * Provider per dependency. At call time, get resolves the executor, the blacklist provider and the
 * history repository, in that order. It passes them through the static helper, which invokes the
 * module and rejects a null result.
 */
package net.ixdavel.pellatia.history.blacklist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.history.repository.HistoryRepository;

public final class BlacklistModule_ProvideHistoryCleanerFactory implements Factory<HistoryCleaner>
{
    private final BlacklistModule module;

    private final Provider<Executor> asyncExecutorProvider;

    /**
     * This field is a Provider, not a BlacklistProvider itself; get calls get on it to obtain the
     * actual instance.
     */
    private final Provider<BlacklistProvider> blacklistProvider;
    private final Provider<HistoryRepository> historyRepositoryProvider;

    public BlacklistModule_ProvideHistoryCleanerFactory(BlacklistModule module, Provider<Executor> asyncExecutorProvider, Provider<BlacklistProvider> blacklistProvider, Provider<HistoryRepository> historyRepositoryProvider)
    {
        this.module = module;
        this.asyncExecutorProvider = asyncExecutorProvider;
        this.blacklistProvider = blacklistProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
    }

    @Override
    public HistoryCleaner get()
    {
        // No instance is cached here. Every call resolves all three providers, and the module
        // method builds a new BlacklistHistoryCleaner.
        return provideHistoryCleaner(module, asyncExecutorProvider.get(), blacklistProvider.get(), historyRepositoryProvider.get());
    }

    public static BlacklistModule_ProvideHistoryCleanerFactory create(BlacklistModule module, Provider<Executor> asyncExecutorProvider, Provider<BlacklistProvider> blacklistProvider, Provider<HistoryRepository> historyRepositoryProvider)
    {
        return new BlacklistModule_ProvideHistoryCleanerFactory(module, asyncExecutorProvider, blacklistProvider, historyRepositoryProvider);
    }

    /**
     * Lets a caller that already holds all three dependencies skip the Provider indirection;
     * checkNotNullFromProvides throws if the module returns null.
     */
    public static HistoryCleaner provideHistoryCleaner(BlacklistModule instance, Executor asyncExecutor, BlacklistProvider blacklistProvider, HistoryRepository historyRepository)
    {
        return Preconditions.checkNotNullFromProvides(instance.provideHistoryCleaner(asyncExecutor, blacklistProvider, historyRepository));
    }
}
