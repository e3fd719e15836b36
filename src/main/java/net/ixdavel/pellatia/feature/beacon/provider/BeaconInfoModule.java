/*
 * Wires up beacon information loading. A Retrofit-backed provider fetches beacon data from the
 * configured service, and a repository is built on top of that provider. Two updaters receive that
 * same repository: one is tied to the first location and one to navigation start. Every binding is
 * scoped @Singleton, so within one component both updaters share one repository, and the
 * repository holds the one provider.
 */
package net.ixdavel.pellatia.feature.beacon.provider;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.info.repository.SimpleBeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.info.trigger.NavigationStartedBeaconInfoUpdater;
import net.ixdavel.multiplatform.beacon.info.trigger.OnInitialLocationBeaconInfoUpdater;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.beacon.R;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class BeaconInfoModule {

    @Provides
    @Singleton
    BeaconInfoRepository provideBeaconInfoRepository(BeaconInfoProvider beaconInfoProvider) {
        // The five-second duration and the value 4 are passed through unchanged;
        // SimpleBeaconInfoRepository alone gives them meaning.
        SimpleBeaconInfoRepository simpleBeaconInfoRepository = new SimpleBeaconInfoRepository(
                beaconInfoProvider,
                Duration.Companion.fromSeconds(5),
                4
        );
        // The listener is registered before the repository is returned, so it is already attached
        // when either updater first receives the repository.
        simpleBeaconInfoRepository.addBeaconInfoUpdatedListener(beaconInfos -> {
            // isEmpty is checked first, so get(0) never runs on an empty list and the preference
            // is read only when there is something to report. The toast appears only while the
            // debug beacon layer setting is on.
            if (!beaconInfos.isEmpty() && PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_location_layer)) {
                // Only the first entry's beacons are counted: with two entries holding 12 and 30
                // beacons, the toast reads "12 beacons loaded".
                PellatiaToast.show(beaconInfos.get(0).getBeacons().size() + " beacons loaded");
            }
        });
        return simpleBeaconInfoRepository;
    }

    @Provides
    @Singleton
    OnInitialLocationBeaconInfoUpdater provideOnInitialLocationBeaconInfoUpdater(
            BeaconInfoRepository beaconInfoRepository,
            NavigationSdk navigationSdk
    ) {
        // The one-minute duration is fixed here, so the only inputs injected into this updater are
        // the shared repository and the NavigationSdk.
        return new OnInitialLocationBeaconInfoUpdater(
                navigationSdk,
                beaconInfoRepository,
                Duration.Companion.fromMinutes(1)
        );
    }

    @Provides
    @Singleton
    NavigationStartedBeaconInfoUpdater provideNavigationStartedBeaconInfoUpdater(
            BeaconInfoRepository beaconInfoRepository,
            NavigationSdk navigationSdk
    ) {
        return new NavigationStartedBeaconInfoUpdater(
                navigationSdk,
                beaconInfoRepository
        );
    }

    @Provides
    @Singleton
    BeaconInfoProvider provideBeaconProvider(
            Executor executorService,
            PellatiaConfig pellatiaConfig,
            OkHttpClient okHttpClient,
            Gson gson
    ) {
        // Retrofit requires the service URL from PellatiaConfig to be a valid base URL ending in
        // "/"; otherwise baseUrl throws IllegalArgumentException while the provider is being
        // created. The injected OkHttpClient performs the requests and the injected Gson parses
        // the responses.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // retrofit.create returns a proxy implementing the nested RetrofitProvider interface.
        // RetrofitBeaconInfoProvider wraps that proxy together with the injected Executor.
        RetrofitBeaconInfoProvider.RetrofitProvider retrofitProvider = retrofit.create(
                RetrofitBeaconInfoProvider.RetrofitProvider.class);
        return new RetrofitBeaconInfoProvider(retrofitProvider, executorService);
    }
}
