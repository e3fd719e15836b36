/*
 * Builds OkHttpClient builders for tests, with retries on connection failure turned off.
 * getAccessTokenTestClient adds one shared AccessTokenAuthenticator both as an interceptor and as
 * the authenticator. That authenticator fetches tokens through a separate Retrofit client aimed at
 * the config's auth service URL, which uses an authorization-header interceptor and Gson
 * conversion. The authenticator lives in a static field and is created lazily on first use.
 */
package net.ixdavel.pellatia.testing.communication;

import com.google.gson.Gson;

import net.ixdavel.pellatia.core.common.network.AuthorizationHeaderInterceptor;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenAuthenticator;
import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig;
import net.ixdavel.pellatia.core.common.network.token.RetrofitAccessTokenProvider;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class TestClientProvider {

    /**
     * Created once by getAccessTokenAuthenticator and reused by every later call, whatever config
     * those later calls pass.
     */
    private static AccessTokenAuthenticator accessTokenAuthenticator;

    public static OkHttpClient.Builder getAccessTokenTestClient(AuthenticationConfig authenticationConfig) {
        OkHttpClient.Builder builder = getDefaultTestBuilder();
        // Both calls return the same cached object, so one instance fills both roles. The builder
        // is returned unbuilt, so callers can add more settings.
        builder.addInterceptor(getAccessTokenAuthenticator(authenticationConfig));
        builder.authenticator(getAccessTokenAuthenticator(authenticationConfig));

        return builder;
    }

    public static OkHttpClient.Builder getDefaultTestBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(false);

        return builder;
    }

    /**
     * Synchronized on the class so that two threads cannot both see null and each create an
     * authenticator.
     */
    private synchronized static AccessTokenAuthenticator getAccessTokenAuthenticator(AuthenticationConfig authenticationConfig) {
        if (accessTokenAuthenticator == null) {
            LogUtilsKt.gmLogDebug(TestClientProvider.class, () -> "Creating new AccessTokenAuthenticator: " + authenticationConfig.getAuthServiceUrl());
            RetrofitAccessTokenProvider accessTokenProvider;
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(authenticationConfig.getAuthServiceUrl())
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new AuthorizationHeaderInterceptor(authenticationConfig))
                            .retryOnConnectionFailure(false)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();

            RetrofitAccessTokenProvider.RetrofitInterface retrofitInterface = retrofit.create(RetrofitAccessTokenProvider.RetrofitInterface.class);
            accessTokenProvider = new RetrofitAccessTokenProvider(retrofitInterface);
            accessTokenAuthenticator = new AccessTokenAuthenticator(authenticationConfig, accessTokenProvider);
        }
        return accessTokenAuthenticator;
    }
}
