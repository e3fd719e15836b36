package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;
import net.ixdavel.pellatia.core.common.media.RetrofitOnlineFileLoader;
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence;
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference;
import net.ixdavel.pellatia.core.common.persistence.RemotePreferenceProvider;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The stores of the app: the preferences on the device, the preferences the backend sets (which
 * win over those on the device), and the persisted items.
 */
@Module
public class PersistenceModule {

    /**
     * The backend's file of preferences, one "key;value" line each.
     */
    static final String REMOTE_PREFERENCES_FILE = "android/preferences.txt";

    /**
     * Initialized by the application before the first read (PellatiaApplication.initPersistence).
     */
    @Provides
    @Singleton
    AndroidPreference provideAndroidPreference() {
        return new AndroidPreference();
    }

    @Provides
    @Singleton
    PersistenceProvider providePersistenceProvider(@ApplicationContext Context context) {
        return new AndroidPersistence(context);
    }

    /**
     * Loads files that the backend shares with the app; plain text files come as they are.
     */
    @Provides
    @Singleton
    OnlineFileLoader provideOnlineFileLoader(PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return new RetrofitOnlineFileLoader(retrofit);
    }

    /**
     * Starts loading the backend's preferences at once; until they are there, and for every key
     * they don't set, the device's preferences answer.
     */
    @Provides
    @Singleton
    RemotePreferenceProvider provideRemotePreferenceProvider(Executor executor,
                                                             OnlineFileLoader onlineFileLoader,
                                                             AndroidPreference androidPreference) {
        return new RemotePreferenceProvider(executor, onlineFileLoader, androidPreference, REMOTE_PREFERENCES_FILE);
    }
}
