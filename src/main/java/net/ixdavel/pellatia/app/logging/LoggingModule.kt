/*
 * Dagger module that wires the logging stack: local and online loggers, the gzip-compressing
 * upload client, log storage, metadata providers and the BFF analytics handler. Every binding
 * except the config is a singleton. The online logger is built from an injected executor and the
 * logging client, and it registers the LogStorage singleton as its logging-failed listener. Some
 * providers take PellatiaConfig from the graph, while others read the PellatiaConfiguration
 * singleton directly, so configuration values reach logging from two sources.
 */
package net.ixdavel.pellatia.app.logging

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.mutliplatform.BffAnalyticsHandler
import net.ixdavel.mutliplatform.LogMetadataProvider
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.app.network.HttpClientBuilderProvider
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider
import net.ixdavel.pellatia.core.common.meta.AppInfoMetaDataProvider
import net.ixdavel.pellatia.core.common.meta.DataUsageMetaDataProvider
import net.ixdavel.pellatia.core.common.meta.DeviceInfoMetaDataProvider
import net.ixdavel.pellatia.core.logger.LoggingConfig
import net.ixdavel.pellatia.core.logger.OnlineLogger
import net.ixdavel.pellatia.core.logger.connector.GzipBffLoggingClient
import net.ixdavel.pellatia.core.logger.connector.GzipRequestInterceptor
import net.ixdavel.pellatia.core.logger.connector.LoggingClient
import net.ixdavel.pellatia.core.logger.infrastructure.Logger
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider
import net.ixdavel.pellatia.feature.navigation.logging.NavigationMetaDataProvider
import java.util.concurrent.Executor
import javax.inject.Singleton

@Module
class LoggingModule {
    @Provides
    @Singleton
    fun provideLogger(pellatiaConfig: PellatiaConfig?, onlineLogger: OnlineLogger): Array<Logger> {
        // Both loggers share one array, with the legacy Android logger first; it receives the
        // config, which may be null here.
        return arrayOf(LegacyAndroidLogger(pellatiaConfig), onlineLogger)
    }

    /**
     * Not a singleton binding, but every call returns the shared PellatiaConfiguration instance.
     */
    @Provides
    fun provideConfig(): LoggingConfig {
        return PellatiaConfiguration.getInstance()
    }

    @Provides
    @Singleton
    fun providesOnlineLogger(
        logStorage: LogStorage,
        executor: Executor,
        loggingClient: LoggingClient
    ): OnlineLogger =
        OnlineLogger(executor, loggingClient).apply { setLoggingFailedListener(logStorage) }

    @Provides
    @Singleton
    fun provideLoggingClient(
        pellatiaConfig: PellatiaConfig,
        httpClientBuilderProvider: HttpClientBuilderProvider
    ): LoggingClient {
        // Builds on the accessTokenClientBuilder from the injected provider, adding
        // GzipRequestInterceptor before build, and hands the resulting client to the gzip BFF
        // logging client.
        return GzipBffLoggingClient(
            pellatiaConfig,
            httpClientBuilderProvider.accessTokenClientBuilder
                .addInterceptor(
                    GzipRequestInterceptor()
                )
                .build()
        )
    }

    @Provides
    @Singleton
    fun providesLogStorage(): LogStorage {
        return LogStorage()
    }

    @Provides
    @Singleton
    fun provideMetaDataProviders(
        @ApplicationContext context: Context,
        pellatiaConfig: PellatiaConfig,
        navigationMetaDataProvider: NavigationMetaDataProvider,
        countryCodeProvider: CountryCodeProvider
    ): Array<MetaDataProvider> {
        // The four providers are returned in a fixed order; only the navigation provider comes
        // from the graph, and the other three are created here.
        return arrayOf(
            DataUsageMetaDataProvider(),
            DeviceInfoMetaDataProvider(context, countryCodeProvider),
            AppInfoMetaDataProvider(context, pellatiaConfig),
            navigationMetaDataProvider
        )
    }

    /**
     * Reads application id, instance id and version code from the PellatiaConfiguration singleton,
     * not from an injected PellatiaConfig.
     */
    @Provides
    @Singleton
    fun provideLogMetadataProvider(
        contextProvider: ContextProvider,
        localeProvider: LocaleProvider,
    ): LogMetadataProvider {
        return AndroidLogMetadataProvider(PellatiaConfiguration.getInstance(), contextProvider, localeProvider)
    }

    @Provides
    @Singleton
    fun providesBffAnalyticsHandler(
        networkClient: NetworkClient,
        logMetadataProvider: LogMetadataProvider,
    ): BffAnalyticsHandler {
        // Receives the singleton metadata provider bound above, so analytics share its traffic
        // baseline and start time.
        return BffAnalyticsHandler(networkClient, logMetadataProvider)
    }
}
