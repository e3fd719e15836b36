/*
 * Dagger module that binds each crash-reporting interface to one concrete implementation, scoped
 * as a singleton. The controller combines the storage and client bindings with an Executor and
 * PellatiaConfig from elsewhere in the graph, so every crash report passes through one shared
 * storage and one client.
 */
package net.ixdavel.pellatia.reporting

import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.reporting.anr.AnrWatchDogHandler
import net.ixdavel.pellatia.reporting.crash.CrashReportClient
import net.ixdavel.pellatia.reporting.crash.CrashReportController
import net.ixdavel.pellatia.reporting.crash.CrashReportStorage
import net.ixdavel.pellatia.reporting.crash.GMAnalyticsCrashReportClient
import net.ixdavel.pellatia.reporting.crash.PellatiaPersistenceCrashReportStorage
import net.ixdavel.pellatia.reporting.crash.SimpleCrashReportController

@Module
object ReportModule {

    @Provides
    @Singleton
    fun provideCrashReportController(
        crashReportStorage: CrashReportStorage,
        crashReportClient: CrashReportClient,
        executor: Executor,
        pellatiaConfig: PellatiaConfig
    ): CrashReportController {
        // The client is passed before the storage here, matching the constructor's parameter order
        // rather than this method's.
        return SimpleCrashReportController(
            crashReportClient,
            crashReportStorage,
            executor,
            pellatiaConfig
        )
    }

    /**
     * [CrashReportStorage] is used to keep crash reports until they can be sent,
     * including reports whose sending failed.
     */
    @Provides
    @Singleton
    fun provideCrashReportStorage(): CrashReportStorage {
        return PellatiaPersistenceCrashReportStorage()
    }

    @Provides
    @Singleton
    fun provideCrashReportClient(): CrashReportClient {
        return GMAnalyticsCrashReportClient()
    }

    @Provides
    @Singleton
    fun provideAnrWatchDogHandler(navigationSdk: NavigationSdk): AnrWatchDogHandler {
        // Constructing the handler starts its watchdog thread, so ANR monitoring begins on the
        // first injection.
        return AnrWatchDogHandler(navigationSdk)
    }
}
