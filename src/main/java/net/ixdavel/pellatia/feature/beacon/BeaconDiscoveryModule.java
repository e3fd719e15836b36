/*
 * Wires the beacon detection pipeline for Dagger. The beacon factory feeds the repository, and the
 * repository and the beacon info repository feed the scanner. Before returning, each provider
 * registers its new object as a listener on the shared BeaconInfoRepository; the Bluetooth handler
 * is also registered on NavigationSdk. As a result, beacon info and navigation changes reach these
 * objects without further setup. All bindings are @Singleton, so in a component these
 * registrations run once rather than on every injection.
 */
package net.ixdavel.pellatia.feature.beacon;

import android.os.Handler;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner;
import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository;
import net.ixdavel.multiplatform.beacon.detection.repository.DetectedBeaconRepository;
import net.ixdavel.multiplatform.beacon.detection.repository.factory.BeaconFactory;
import net.ixdavel.multiplatform.beacon.detection.repository.factory.PropertyAdjustingBeaconFactory;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.beacon.bluetooth.AltBeaconManagerSignalScanner;

@dagger.Module
public class BeaconDiscoveryModule {

    @Provides
    @Singleton
    BeaconScanner provideBeaconSignalScanner(final ContextProvider contextProvider,
                                             final BeaconRepository beaconRepository,
                                             final BeaconInfoRepository beaconInfoRepository) {
        // Reads the debug setting for how long a beacon sample stays valid, in seconds, with 5 as
        // the default passed to getInt. For example, a stored 10 becomes Duration.fromSeconds(10)
        // as the scanner's last argument.
        int sampleExpirationSec = PreferenceManager.getInt(
                R.string.key_settings_debug_beacon_sample_expiration_sec_selection, 5);

        // The scanner gets a fixed one-second duration and the sample expiration. The setting is
        // read only when this provider runs, so a later change to the preference does not reach a
        // scanner that is already built.
        AltBeaconManagerSignalScanner beaconScanner = new AltBeaconManagerSignalScanner(contextProvider.getApplicationContext(),
                beaconInfoRepository, Duration.Companion.fromSeconds(1), Duration.Companion.fromSeconds(sampleExpirationSec));

        // Detected beacons are forwarded only when the repository implementation also implements
        // DetectedBeaconListener. Otherwise the scanner is returned without any listener from this
        // module.
        if (beaconRepository instanceof BeaconScanner.DetectedBeaconListener) {
            beaconScanner.addDetectedBeaconListener((BeaconScanner.DetectedBeaconListener) beaconRepository);
        }
        // Subscribes the scanner so that updates from BeaconInfoRepository are delivered to it.
        beaconInfoRepository.addBeaconInfoUpdatedListener(beaconScanner);
        return beaconScanner;
    }

    @Provides
    @Singleton
    BeaconRepository provideBeaconRepository(BeaconFactory beaconFactory, BeaconInfoRepository beaconInfoRepository) {
        // The repository is built with the beacon factory bound by providesBeaconFactory and a
        // fixed two-second duration.
        DetectedBeaconRepository beaconRepository = new DetectedBeaconRepository(beaconFactory,
                Duration.Companion.fromSeconds(2));
        // The repository receives beacon info updates from this point on, the same way the scanner
        // and the Bluetooth handler do.
        beaconInfoRepository.addBeaconInfoUpdatedListener(beaconRepository);
        return beaconRepository;
    }

    @Provides
    @Singleton
    BeaconFactory providesBeaconFactory() {
        // Any class that injects BeaconFactory receives this PropertyAdjustingBeaconFactory,
        // including provideBeaconRepository.
        return new PropertyAdjustingBeaconFactory();
    }

    @Provides
    @Singleton
    BluetoothActivationHandler provideBluetoothActivationDialogHandler(Handler handler,
                                                                       ContextProvider contextProvider,
                                                                       BeaconInfoRepository beaconInfoRepository,
                                                                       NavigationSdk navigationSdk) {
        // The constructor takes the context provider first and the handler second, which is the
        // reverse of this method's parameter order.
        BluetoothActivationHandler bluetoothActivationDialogHandler = new BluetoothActivationHandler(contextProvider, handler, beaconInfoRepository);
        // One object is subscribed to beacon info updates and to both navigation start and stop.
        // Removing any of these registrations stops that event from reaching the handler.
        beaconInfoRepository.addBeaconInfoUpdatedListener(bluetoothActivationDialogHandler);
        navigationSdk.addOnNavigationStoppedListener(bluetoothActivationDialogHandler);
        navigationSdk.addOnNavigationStartedListener(bluetoothActivationDialogHandler);
        return bluetoothActivationDialogHandler;
    }
}
