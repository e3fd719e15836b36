/*
 * Dagger module for the blacklist feature. It binds a singleton remote provider that reads a fixed
 * CSV path through the online file loader, and a singleton cleaner that joins that provider with
 * the async executor and the history repository.
 */
package net.ixdavel.pellatia.history.blacklist;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;
import net.ixdavel.pellatia.history.repository.HistoryRepository;

@Module
public class BlacklistModule {
    @Provides
    @Singleton
    BlacklistProvider provideBlacklistProvider(OnlineFileLoader onlineFileLoader) {
        return new RemoteBlacklistProvider(onlineFileLoader, "places/blacklist.csv");
    }

    @Provides
    @Singleton
    HistoryCleaner provideHistoryCleaner(Executor asyncExecutor, BlacklistProvider blacklistProvider, HistoryRepository historyRepository) {
        // The BlacklistProvider passed in is the singleton bound above, so provider and cleaner
        // share it within the component.
        return new BlacklistHistoryCleaner(asyncExecutor, blacklistProvider, historyRepository);
    }
}
