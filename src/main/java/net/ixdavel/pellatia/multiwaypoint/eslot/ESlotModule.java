/*
 * Dagger module that binds the ESlot types: an HTTP-backed tour provider built from the OkHttp
 * client and Gson, a tour repository on top of it, the stop growl and stop-reached handlers, the
 * intent consumer and the voice instruction interceptor. Every binding is marked @Singleton, so in
 * a singleton-scoped component the tour provider given to the repository and the one given to the
 * intent consumer are the same instance. Its package-private methods are called through the
 * companion factory classes in this package.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot;

import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.ESlotStopGrowlHandler;
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.ESlotStopReachedHandler;
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom.CustomDestinationModule;
import net.ixdavel.pellatia.multiwaypoint.eslot.intent.ESlotIntentConsumer;
import net.ixdavel.pellatia.multiwaypoint.eslot.provider.ESlotTourProvider;
import net.ixdavel.pellatia.multiwaypoint.eslot.provider.HttpESlotTourProvider;
import net.ixdavel.pellatia.multiwaypoint.eslot.voice.ESlotVoiceInstructionInterceptor;
import net.ixdavel.pellatia.navigation.NavigationStartDelegate;

import okhttp3.OkHttpClient;

@dagger.Module
public class ESlotModule {

    @Provides
    @Singleton
    ESlotTourRepository provideESlotSearchEntryProvider(
            final ESlotTourProvider eSlotTourProvider,
            // Unused; only requested so that the bootstrapper gets created along with the repository
            final CustomDestinationModule.Bootstrapper bootstrapper
    ) {
        // Only the tour provider reaches the repository, and it is the same singleton that the
        // intent consumer receives.
        return new ESlotTourRepository(eSlotTourProvider);
    }

    @Provides
    @Singleton
    ESlotTourProvider provideESlotTourProvider(OkHttpClient okHttpClient, Gson gson) {
        // Anything that depends on the ESlotTourProvider interface gets this HTTP implementation,
        // so the transport is chosen in this one place.
        return new HttpESlotTourProvider(okHttpClient, gson);
    }

    @Provides
    @Singleton
    ESlotStopGrowlHandler provideESlotDestinationGrowlHandler(
            ContextProvider contextProvider,
            GrowlRepository growlRepository,
            NavigationEventHandler navigationEventHandler
    ) {
        return new ESlotStopGrowlHandler(
                contextProvider,
                growlRepository,
                navigationEventHandler
        );
    }

    @Provides
    @Singleton
    ESlotStopReachedHandler provideESlotDestinationReachedHandler(
            ContextProvider contextProvider,
            NavigationSdk navigationSdk,
            AudioPlayer audioPlayer
    ) {
        return new ESlotStopReachedHandler(
                contextProvider,
                navigationSdk,
                audioPlayer
        );
    }

    @Provides
    @Singleton
    ESlotIntentConsumer provideESlotIntentConsumer(
            NavigationStartDelegate navigationStartDelegate,
            ESlotTourProvider eSlotTourProvider
    ) {
        return new ESlotIntentConsumer(
                navigationStartDelegate,
                eSlotTourProvider
        );
    }

    @Provides
    @Singleton
    ESlotVoiceInstructionInterceptor provideESlotVoiceInstructionInterceptor() {
        // This method takes no dependencies, so its factory needs nothing beyond the module.
        return new ESlotVoiceInstructionInterceptor();
    }

}
