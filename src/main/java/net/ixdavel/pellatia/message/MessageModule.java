/*
 * Supplies the message layer's singletons for dependency injection. A Retrofit client is built on
 * the configured service URL, the shared OkHttp client and the injected Gson, and a
 * RetrofitMessageProvider is made from it. A TrackingSeenMessageRepository then wraps that
 * provider, so the repository binding depends on the provider binding and each is created once per
 * component.
 */
package net.ixdavel.pellatia.message;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.message.provider.MessageProvider;
import net.ixdavel.pellatia.message.provider.RetrofitMessageProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class MessageModule {

    @Provides
    @Singleton
    MessageRepository provideMessageRepository(MessageProvider messageProvider) {
        return new TrackingSeenMessageRepository(messageProvider);
    }

    @Provides
    @Singleton
    MessageProvider providerMessageProvider(PellatiaConfig pellatiaConfig,
                                            OkHttpClient okHttpClient,
                                            Gson gson,
                                            RetrofitMessageProvider.QueryParameterProvider queryParameterProvider) {
        // The Gson converter makes Retrofit read and write bodies with the injected Gson instance
        // and its settings.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Retrofit builds the implementation of the HTTP interface at runtime from its
        // annotations.
        RetrofitMessageProvider.RetrofitProvider retrofitProvider = retrofit.create(RetrofitMessageProvider.RetrofitProvider.class);

        return new RetrofitMessageProvider(retrofitProvider, queryParameterProvider);
    }
} // MessageModule
