/*
 * Dagger module wiring the app's HTTP stack. A NetworkClient built from the BFF URL and API key
 * feeds the access-token provider, which the authenticator wraps, and that same authenticator
 * instance is also bound as the token repository. The authenticator and the metadata, timeout and
 * logging interceptors are combined into one singleton builder provider. The access-token and
 * basic-auth OkHttpClients are built from that provider on each injection. All bindings except the
 * two client providers are singletons.
 */
package net.ixdavel.pellatia.app.network

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Named
import javax.inject.Singleton

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.pellatia.app.BffUrlProvider
import net.ixdavel.pellatia.app.MetaDataInterceptor
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.network.token.AccessTokenAuthenticator
import net.ixdavel.pellatia.core.common.network.token.AccessTokenProvider
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository
import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig
import net.ixdavel.pellatia.core.common.network.token.NewBffAccessTokenProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class NetworkModule {
    /**
     * Unscoped, so every injection point gets its own OkHttpClient built from the access-token
     * builder.
     */
    @Provides
    fun provideAccessTokenHttpClient(httpClientBuilderProvider: HttpClientBuilderProvider): OkHttpClient {
        return httpClientBuilderProvider.getAccessTokenClientBuilder().build()
    }

    /**
     * This provider is not scoped, so each injection builds a new OkHttpClient from the default
     * builder, which sends the configured basic authorization header on every request.
     */
    @Provides
    @Named("BasicAuthClient")
    fun provideBasicAuthClient(
        httpClientBuilderProvider: HttpClientBuilderProvider,
        authenticationConfig: AuthenticationConfig,
    ): OkHttpClient {
        return httpClientBuilderProvider.getDefaultBuilder()
            .addInterceptor(AuthorizationHeaderInterceptor(authenticationConfig))
            .build()
    }

    @Provides
    @Singleton
    fun provideClientProvider(
        metaDataInterceptor: MetaDataInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        accessTokenAuthenticator: AccessTokenAuthenticator,
        @Named("TimeoutInterceptor") timeoutInterceptor: Interceptor,
    ): HttpClientBuilderProvider {
        // Arguments are positional; the 20000 ms timeout goes in as a Duration next to the
        // authenticator and the three interceptors.
        return GMClientBuilderBuilderProvider(
            Duration.fromMilliseconds(TIMEOUT_MS),
            accessTokenAuthenticator,
            metaDataInterceptor,
            timeoutInterceptor,
            httpLoggingInterceptor,
        )
    }

    @Provides
    @Singleton
    fun provideAccessTokenRepository(accessTokenAuthenticator: AccessTokenAuthenticator): AccessTokenRepository {
        // Returns the authenticator itself, so injecting either type yields the same singleton
        // instance.
        return accessTokenAuthenticator
    }

    @Provides
    @Singleton
    fun provideAccessTokenAuthenticator(
        authenticationConfig: AuthenticationConfig,
        accessTokenProvider: AccessTokenProvider,
    ): AccessTokenAuthenticator {
        return AccessTokenAuthenticator(authenticationConfig, accessTokenProvider)
    }

    @Provides
    @Singleton
    fun provideAccessTokenProvider(networkClient: NetworkClient): AccessTokenProvider {
        return NewBffAccessTokenProvider(networkClient)
    }

    @Provides
    @Singleton
    fun provideMetaDataInterceptor(
        @ApplicationContext context: Context,
        pellatiaConfig: PellatiaConfig,
        localeProvider: LocaleProvider
    ): MetaDataInterceptor {
        return MetaDataInterceptor(context, pellatiaConfig, localeProvider)
    }

    @Provides
    @Singleton
    fun providesHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // Blank lines from the logger are dropped; all others go to debug logging.
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            if (message.isNotBlank()) {
                gmLogDebug { message }
            }
        }
        // BODY level logs request and response lines, headers and bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    @Provides
    @Singleton
    fun provideNetworkClient(): NetworkClient {
        // The URL and API key are read from global singletons once, when this binding is first
        // needed.
        return NetworkClient(
            BffUrlProvider.bffUrl,
            PellatiaConfiguration.getInstance().apiKey
        )
    }

    @Provides
    @Named("TimeoutInterceptor")
    @Singleton
    fun provideTimeoutInterceptor(): Interceptor {
        // Removing before adding guarantees a single Timeout-Ms header, e.g. Timeout-Ms: 20000,
        // even if a caller already set one.
        return Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .removeHeader(HEADER_TIMEOUT)
                    .addHeader(HEADER_TIMEOUT, TIMEOUT_MS.toString())
                    .build()
            )
        }
    }

    companion object {
        private const val HEADER_TIMEOUT = "Timeout-Ms"
        /**
         * 20000 ms, i.e. 20 seconds, used both for the builder provider's Duration and for the
         * header value.
         */
        private const val TIMEOUT_MS = 20000L
    }
}
