/*
 * Builds the beacon-info objects as singletons. A Retrofit client on the configured service URL
 * backs the provider, the provider feeds one repository, and that same repository is handed to
 * both updater objects. The repository also gets a listener that shows a toast when the debug
 * beacon-layer setting is on. The toast reports how many beacons the first loaded entry holds. The
 * navigation-started updater is registered with the navigation event handler when it is provided,
 * so calling that method again would register a second listener.
 */
package net.ixdavel.pellatia.location.beacon.provider;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.ixdavel.location.beacon.R;
import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.info.repository.SimpleBeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.info.trigger.NavigationStartedBeaconInfoUpdater;
import net.ixdavel.multiplatform.beacon.info.trigger.OnInitialLocationBeaconInfoUpdater;
import net.ixdavel.multiplatform.beacon.model.BeaconInfo;
import net.ixdavel.multiplatform.core.AndroidExecutor;
import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.android.base.app.PellatiaToast;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class BeaconInfoModule {

    @Provides
    @Singleton
    BeaconInfoRepository provideBeaconInfoRepository(BeaconInfoProvider beaconInfoProvider) {
        SimpleBeaconInfoRepository beaconInfoRepository = new SimpleBeaconInfoRepository(beaconInfoProvider,
                new AndroidExecutor("Beacon"), Duration.Companion.fromSeconds(5L), 4);

        // Added once, since the method is a singleton provider. An empty update skips the toast,
        // and only the first BeaconInfo is counted: with two entries holding 3 and 5 beacons, the
        // toast reads "3 beacons loaded".
        beaconInfoRepository.addBeaconInfoUpdatedListener(beaconInfos -> {
            boolean beaconsLoaded = !beaconInfos.isEmpty();
            if (beaconsLoaded && PreferenceManager.getBoolean(R.string.settings_debug_beacon_location_layer)) {
                BeaconInfo beaconInfo = beaconInfos.get(0);
                int beaconsCount = beaconInfo.getBeacons().size();
                PellatiaToast.show(beaconsCount + " beacons loaded");
            }
        });

        return beaconInfoRepository;
    }
    
    @Provides
    @Singleton
    OnInitialLocationBeaconInfoUpdater provideOnInitialLocationBeaconInfoUpdater(
            BeaconInfoRepository beaconInfoRepository, NavigationSdk navigationSdk,
            TimeProvider timeProvider) {
        return new OnInitialLocationBeaconInfoUpdater(navigationSdk, timeProvider,
                beaconInfoRepository, Duration.Companion.fromMinutes(1L));
    }

    @Provides
    @Singleton
    NavigationStartedBeaconInfoUpdater provideNavigationStartedBeaconInfoUpdater(
            BeaconInfoRepository beaconInfoRepository, NavigationEventHandler navigationEventHandler
    ) {
        NavigationStartedBeaconInfoUpdater navigationStartedBeaconInfoUpdater =
                new NavigationStartedBeaconInfoUpdater(beaconInfoRepository);
        // Registration happens here and not in the updater, so the updater only receives
        // navigation-start events when it is obtained through this method.
        navigationEventHandler.addOnNavigationStartedListener(navigationStartedBeaconInfoUpdater);

        return navigationStartedBeaconInfoUpdater;
    }

    @Provides
    @Singleton
    BeaconInfoProvider provideBeaconProvider(Executor executor, PellatiaConfig pellatiaConfig,
                                             OkHttpClient okHttpClient, Gson gson) {
        // Retrofit rejects a base URL whose path does not end in a slash, so the configured
        // service URL must have that form or the build fails the first time this is injected.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RetrofitBeaconInfoProvider.RetrofitProvider retrofitProvider = retrofit.create(RetrofitBeaconInfoProvider.RetrofitProvider.class);

        return new RetrofitBeaconInfoProvider(retrofitProvider, executor);
    }
}
