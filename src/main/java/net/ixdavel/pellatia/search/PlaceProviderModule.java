/*
 * Wires up place search for Dagger. One Retrofit-backed PlaceClient, aimed at the configured
 * service URL, feeds one SessionPlaceDataSource, which also reads the LocationRepository. Both
 * bindings are @Singleton, so within the component's scope there is only one client and one
 * response cache.
 */
package net.ixdavel.pellatia.search;

import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.search.provider.bff.SessionPlaceDataSource;
import net.ixdavel.pellatia.search.provider.bff.infrastructure.CachingRetrofitPlaceClient;
import net.ixdavel.pellatia.search.provider.bff.infrastructure.PlaceClient;

import okhttp3.OkHttpClient;

import org.apache.commons.collections4.map.LRUMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class PlaceProviderModule {

    @Provides
    @Singleton
    PlaceDataSource provideAutoCompletePlaceProvider(PlaceClient placeClient, LocationRepository locationRepository) {
        return new SessionPlaceDataSource(placeClient, locationRepository);
    }

    @Provides
    @Singleton
    PlaceClient providePlaceClient(PellatiaConfig pellatiaConfig, Gson gson, OkHttpClient okHttpClient) {
        // Retrofit uses the injected OkHttpClient for transport and the injected Gson for
        // conversion, so JSON handling follows the app's own Gson setup rather than a default one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Responses are cached in a bounded least-recently-used map
        return new CachingRetrofitPlaceClient(retrofit, new LRUMap<>(256));
    }
}
