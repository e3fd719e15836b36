/*
 * Dagger module that wires the eSlot feature. It binds an HTTP tour provider built from the
 * configured service URL, plus a tour repository and an intent consumer that both use that
 * provider. It also binds a stop-reached handler built from the context provider, navigation SDK
 * and audio player, and a voice instruction interceptor. Every binding is singleton-scoped, so
 * within one component each object is built once and the repository and intent consumer share the
 * same tour provider instance.
 */
package net.ixdavel.pellatia.feature.eslot;

import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedHandler;
import net.ixdavel.pellatia.feature.eslot.destination.custom.CustomDestinationModule;
import net.ixdavel.pellatia.feature.eslot.intent.ESlotIntentConsumer;
import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider;
import net.ixdavel.pellatia.feature.eslot.provider.HttpESlotTourProvider;
import net.ixdavel.pellatia.feature.eslot.voice.ESlotVoiceInstructionInterceptor;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;

import okhttp3.OkHttpClient;

@dagger.Module
public class ESlotModule {

    /**
     * Dagger must build the Bootstrapper before this method runs, but only the tour provider is
     * passed to the repository.
     */
    @Provides
    @Singleton
    ESlotTourRepository provideESlotSearchEntryProvider(
            final ESlotTourProvider eSlotTourProvider,
            final CustomDestinationModule.Bootstrapper bootstrapper) {
        return new ESlotTourRepository(eSlotTourProvider);
    }

    @Provides
    @Singleton
    ESlotTourProvider provideESlotTourProvider(final PellatiaConfig pellatiaConfig,
                                               final OkHttpClient okHttpClient, final Gson gson) {
        // The service URL is read from the config once, when this singleton is first created in
        // the component.
        return new HttpESlotTourProvider(pellatiaConfig.getServiceUrl(), okHttpClient, gson);
    }

    @Provides
    @Singleton
    ESlotStopReachedHandler provideESlotDestinationReachedHandler(final ContextProvider contextProvider,
                                                                  final NavigationSdk navigationSdk,
                                                                  final AudioPlayer audioPlayer) {
        return new ESlotStopReachedHandler(contextProvider, navigationSdk, audioPlayer);
    }

    @Provides
    @Singleton
    ESlotIntentConsumer provideESlotIntentConsumer(final NavigationStartDelegate navigationStartDelegate,
                                                   final ESlotTourProvider eSlotTourProvider) {
        return new ESlotIntentConsumer(navigationStartDelegate, eSlotTourProvider);
    }

    @Provides
    @Singleton
    ESlotVoiceInstructionInterceptor provideESlotVoiceInstructionInterceptor() {
        return new ESlotVoiceInstructionInterceptor();
    }
}
