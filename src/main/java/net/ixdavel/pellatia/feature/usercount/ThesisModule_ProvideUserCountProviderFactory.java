/*
 * Builds the UserCountProvider binding by handing config, OkHttpClient and Gson to
 * ThesisModule.provideUserCountProvider. create() stores the module and the three providers. Each
 * get() reads those providers fresh, left to right, and routes the values through the static
 * provideUserCountProvider, which can also be called directly with ready values. The
 * FeaturesProvider factory in this package takes the same three input types.
 */
package net.ixdavel.pellatia.feature.usercount;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.usercount.usercount.provider.UserCountProvider;

import okhttp3.OkHttpClient;

public final class ThesisModule_ProvideUserCountProviderFactory implements Factory<UserCountProvider> {
    private final ThesisModule module;

    private final Provider<PellatiaConfig> pellatiaConfigProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Gson> gsonProvider;

    public ThesisModule_ProvideUserCountProviderFactory(ThesisModule module,
            Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.pellatiaConfigProvider = pellatiaConfigProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public UserCountProvider get() {
        return provideUserCountProvider(module, pellatiaConfigProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
    }

    public static ThesisModule_ProvideUserCountProviderFactory create(ThesisModule module,
            Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
            Provider<Gson> gsonProvider) {
        return new ThesisModule_ProvideUserCountProviderFactory(module, pellatiaConfigProvider, okHttpClientProvider, gsonProvider);
    }

    public static UserCountProvider provideUserCountProvider(ThesisModule instance, PellatiaConfig pellatiaConfig,
            OkHttpClient okHttpClient, Gson gson) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so the
        // graph never receives a null UserCountProvider.
        return Preconditions.checkNotNullFromProvides(instance.provideUserCountProvider(pellatiaConfig, okHttpClient, gson));
    }
}
