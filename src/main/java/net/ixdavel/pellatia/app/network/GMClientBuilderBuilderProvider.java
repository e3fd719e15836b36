/*
 * Builds OkHttp client builders that share one retry policy, one call timeout and an optional
 * extra interceptor list. The access-token variant starts from the default builder and adds the
 * authenticator on top. Each call returns a new builder, so a caller can customise it without
 * affecting other callers.
 */
package net.ixdavel.pellatia.app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.network.TooManyRequestsException;
import net.ixdavel.pellatia.core.common.network.AuthorizationException;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenAuthenticator;
import net.jodah.failsafe.RetryPolicy;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

class GMClientBuilderBuilderProvider implements HttpClientBuilderProvider {

    private final Duration timeout;
    /**
     * May be null or contain null entries; attachInterceptors skips both.
     */
    private final Interceptor[] interceptors;
    private final AccessTokenAuthenticator accessTokenAuthenticator;

    /**
     * @param timeout                Timeout for all requests.
     * @param accessTokenAuthenticator   will try to authenticate requests with an access token.
     */
    GMClientBuilderBuilderProvider(
            Duration timeout,
            AccessTokenAuthenticator accessTokenAuthenticator,
            Interceptor... interceptors) {
        this.timeout = timeout;
        this.accessTokenAuthenticator = accessTokenAuthenticator;
        this.interceptors = interceptors;
    }

    @Override
    public OkHttpClient.Builder getDefaultBuilder() {
        // The retry interceptor is added first, ahead of the extra interceptors and the
        // authenticator attached later. IOExceptions are retried, but authorization and
        // too-many-requests errors abort at once. There is at most one retry, with backoff between
        // 3 and 10 seconds plus up to 1 second of jitter. OkHttp's own connection-failure retry is
        // turned off, so retrying is left to this policy.
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor(new RetryPolicy()
                        .retryOn(IOException.class)
                        .abortOn(AuthorizationException.class)
                        .abortOn(TooManyRequestsException.class)
                        .withBackoff(3000, 10000, TimeUnit.MILLISECONDS)
                        .withJitter(1000, TimeUnit.MILLISECONDS)
                        .withMaxRetries(1)))
                .retryOnConnectionFailure(false)
                .callTimeout(timeout.inWholeMilliseconds(), TimeUnit.MILLISECONDS);

        attachInterceptors(httpClientBuilder);

        return httpClientBuilder;
    }

    private void attachInterceptors(OkHttpClient.Builder httpClientBuilder) {
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    httpClientBuilder.addInterceptor(interceptor);
                }
            }
        }
    }

    @Override
    public OkHttpClient.Builder getAccessTokenClientBuilder() {
        final OkHttpClient.Builder httpClientBuilder = getDefaultBuilder();
        // Without an authenticator the result is the same as the default builder. With one, it is
        // registered both as OkHttp's authenticator for 401 challenges and as an interceptor
        // placed after the common ones.
        if (accessTokenAuthenticator != null) {
            httpClientBuilder.authenticator(accessTokenAuthenticator);
            httpClientBuilder.addInterceptor(accessTokenAuthenticator);
        }
        return httpClientBuilder;
    }
}
