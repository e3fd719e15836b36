/*
 * Wires emergency-lane warnings into the Dagger graph. A singleton detector receives speed samples
 * from a probe listener registered on the location repository, classifies them with a
 * moving-average strategy, and passes each detection to a growl provider and a voice notification
 * manager. All four bindings are singletons, so every injection site shares one detector, one
 * growl provider and one voice manager.
 */
package net.ixdavel.pellatia.navigation.emergencylane;

import android.content.Context;
import android.os.Handler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.navigation.R;
import net.ixdavel.pellatia.navigation.emergencylane.detection.SpeedBasedTrafficJamDetector;
import net.ixdavel.pellatia.navigation.emergencylane.detection.TrafficJamDetector;
import net.ixdavel.pellatia.navigation.emergencylane.detection.strategies.MovingAverageTrafficJamClassifyingStrategy;
import net.ixdavel.pellatia.navigation.emergencylane.detection.strategies.TrafficJamDetectionStrategy;
import net.ixdavel.pellatia.navigation.emergencylane.growl.EmergencyLaneGrowlProvider;

@Module
public class EmergencyLaneWarningModule {

    @Provides
    @Singleton
    TrafficJamDetectionStrategy provideTrafficJamClassifierStrategy() {
        return new MovingAverageTrafficJamClassifyingStrategy();
    }

    @Provides
    @Singleton
    TrafficJamDetector provideTrafficJamClassifier(LocationRepository locationRepository,
                                                   CountryCodeProvider countryCodeProvider,
                                                   NavigationSdk navigationSdk,
                                                   TrafficJamDetectionStrategy trafficJamClassifyingStrategy,
                                                   Handler handler, EmergencyLaneGrowlProvider growlProvider, EmergencyLaneVoiceNotificationManager voiceNotificationManager) {

        // The probe listener is not bound in the graph. It is reached only through the location
        // repository's listener registration below.
        TrafficJamProbeUpdateListener probeUpdateListener = new TrafficJamProbeUpdateListener();
        locationRepository.addLocationUpdateListener(probeUpdateListener);
        SpeedBasedTrafficJamDetector trafficJamDetector = new SpeedBasedTrafficJamDetector(
                navigationSdk, countryCodeProvider, trafficJamClassifyingStrategy, handler);
        // Speed updates flow from the location repository to the probe listener and then to the
        // detector. Without this link the detector never receives speed samples.
        probeUpdateListener.addOnLastSpeedUpdatedListener(trafficJamDetector);

        // The bound growl provider must also implement OnTrafficJamDetectedListener. If it does
        // not, this cast throws ClassCastException when the detector is first provided.
        trafficJamDetector.addOnTrafficJamDetectedListener((TrafficJamDetector.OnTrafficJamDetectedListener) growlProvider);
        // Listeners are added in this order, growl first and voice second, and both are the
        // singleton instances from this module.
        trafficJamDetector.addOnTrafficJamDetectedListener(voiceNotificationManager);

        return trafficJamDetector;
    }

    @Provides
    @Singleton
    EmergencyLaneGrowlProvider provideTrafficJamGrowlProvider(Context context, GrowlRepository growlRepository) {
        return new DefaultEmergencyLaneGrowlProvider(growlRepository, context);
    }

    @Provides
    @Singleton
    EmergencyLaneVoiceNotificationManager provideVoiceNotificationManager(AudioPlayer audioPlayer, Context context) {
        // The voice message reuses the growl message string, so the spoken and visual
        // notifications carry the same text.
        String instructionText = ResourceUtils.getString(context, R.string.traffic_jam_growl_message);
        // The duration argument is five minutes, built through the Kotlin companion factory of
        // Duration.
        return new EmergencyLaneVoiceNotificationManager(audioPlayer, instructionText, Duration.Companion.fromMinutes(5));
    }
}
