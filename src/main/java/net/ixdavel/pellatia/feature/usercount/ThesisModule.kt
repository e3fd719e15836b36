/*
 * Dagger module that builds the user-count feature's singletons. Two Retrofit-backed providers
 * each get their own Retrofit instance, built against the configured service URL with the shared
 * OkHttp client and Gson. The repositories are built on top of those providers. The polling count
 * repository takes the features repository, which lets the server's feature switch reach the
 * count.
 */
package net.ixdavel.pellatia.feature.usercount

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.feature.usercount.features.provider.FeaturesProvider
import net.ixdavel.pellatia.feature.usercount.features.provider.RetrofitFeaturesProvider
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository
import net.ixdavel.pellatia.feature.usercount.features.repository.SimpleFeaturesRepository
import net.ixdavel.pellatia.feature.usercount.usercount.provider.RetrofitUserCountProvider
import net.ixdavel.pellatia.feature.usercount.usercount.provider.UserCountProvider
import net.ixdavel.pellatia.feature.usercount.usercount.repository.PollingUserCountRepository
import net.ixdavel.pellatia.feature.usercount.usercount.repository.UserCountRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server's testable features and the user count, both fetched from the service URL.
 */
@Module
class ThesisModule {

    /**
     * Retrofit generates the interface implementation and the wrapper turns it into a
     * FeaturesProvider, kept as one shared singleton.
     */
    @Provides
    @Singleton
    fun provideTestableFeaturesProvider(pellatiaConfig: PellatiaConfig, okHttpClient: OkHttpClient, gson: Gson): FeaturesProvider =
        RetrofitFeaturesProvider(
            createRetrofit(pellatiaConfig, okHttpClient, gson).create(RetrofitFeaturesProvider.RetrofitProvider::class.java)
        )

    /**
     * Building this repository starts its one-time feature load, so each extra instance would
     * request the features again.
     */
    @Provides
    @Singleton
    fun providesTestableFeaturesRepository(featuresProvider: FeaturesProvider): FeaturesRepository =
        SimpleFeaturesRepository(featuresProvider)

    /**
     * Builds a Retrofit instance separate from the features one, with the same base URL, client
     * and converter.
     */
    @Provides
    @Singleton
    fun provideUserCountProvider(pellatiaConfig: PellatiaConfig, okHttpClient: OkHttpClient, gson: Gson): UserCountProvider =
        RetrofitUserCountProvider(
            createRetrofit(pellatiaConfig, okHttpClient, gson).create(RetrofitUserCountProvider.RetrofitProvider::class.java)
        )

    /**
     * Each construction starts its own polling loop with the default scope and interval, so more
     * than one instance would poll in parallel.
     */
    @Provides
    @Singleton
    fun provideUserCountRepository(
        navigationSdk: NavigationSdk,
        userCountProvider: UserCountProvider,
        featuresRepository: FeaturesRepository,
    ): UserCountRepository = PollingUserCountRepository(navigationSdk, userCountProvider, featuresRepository)

    /**
     * Retrofit resolves relative endpoint paths against this base URL, and the Gson converter maps
     * JSON bodies to the DTOs.
     */
    private fun createRetrofit(pellatiaConfig: PellatiaConfig, okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(pellatiaConfig.serviceUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
}
