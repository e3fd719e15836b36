/*
 * Builds the FeaturesProvider binding by delegating to
 * ThesisModule.provideTestableFeaturesProvider. The graph calls create() once with the module
 * instance and three providers. Each get() then reads the config, HTTP client and Gson providers
 * in that order and passes them, with the module, to the static method, which rejects a null
 * result. Whether calls share one FeaturesProvider depends on the module method or on scoping
 * outside this class.
 */
package net.ixdavel.pellatia.feature.usercount;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.usercount.features.provider.FeaturesProvider;

import okhttp3.OkHttpClient;

public final class ThesisModule_ProvideTestableFeaturesProviderFactory implements Factory<FeaturesProvider> {
    private final ThesisModule module;

    private final Provider<PellatiaConfig> pellatiaConfigProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Gson> gsonProvider;

    public ThesisModule_ProvideTestableFeaturesProviderFactory(ThesisModule module,
            Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.pellatiaConfigProvider = pellatiaConfigProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public FeaturesProvider get() {
        return provideTestableFeaturesProvider(module, pellatiaConfigProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
    }

    public static ThesisModule_ProvideTestableFeaturesProviderFactory create(ThesisModule module,
            Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
            Provider<Gson> gsonProvider) {
        return new ThesisModule_ProvideTestableFeaturesProviderFactory(module, pellatiaConfigProvider, okHttpClientProvider, gsonProvider);
    }

    public static FeaturesProvider provideTestableFeaturesProvider(ThesisModule instance, PellatiaConfig pellatiaConfig,
            OkHttpClient okHttpClient, Gson gson) {
        // A null return from the module method throws NullPointerException here instead of
        // entering the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideTestableFeaturesProvider(pellatiaConfig, okHttpClient, gson));
    }
}
