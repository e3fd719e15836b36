/*
 * Binds four beacon positioning calculator interfaces to concrete implementations for Dagger.
 * Accuracy is bound to a distance-based calculator, altitude to a majority calculator,
 * latitude/longitude to multilateration, and level to a weighted calculator. Every binding is
 * marked @Singleton, so a component using this module hands out one shared instance per interface.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.AccuracyCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.DistanceBasedAccuracyCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.altitude.AltitudeCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.altitude.MajorityAltitudeCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.latlng.BeaconLatLngCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.latlng.multilateration.MultilaterationLatLngCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.level.LevelCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.level.WeightedLevelCalculator;

@dagger.Module
public class BeaconCalculatorsModule {

    @Provides
    @Singleton
    AccuracyCalculator provideAccuracyCalculator() {
        return new DistanceBasedAccuracyCalculator();
    }

    @Provides
    @Singleton
    AltitudeCalculator provideAltitudeCalculator() {
        return new MajorityAltitudeCalculator();
    }

    @Provides
    @Singleton
    BeaconLatLngCalculator provideBeaconLocationCalculator() {
        return new MultilaterationLatLngCalculator();
    }

    @Provides
    @Singleton
    LevelCalculator provideLevelCalculator() {
        // Changing this 0.5F argument affects the single level calculator shared by every consumer
        // of the LevelCalculator binding.
        return new WeightedLevelCalculator(0.5F);
    }
}
