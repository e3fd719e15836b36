/*
 * Assembles the beacon positioning chain for Dagger. A Filter<LatLng> feeds a
 * FilteringBeaconLocationFactory, that factory feeds a BeaconLocationProvider listening to the
 * BeaconRepository, and a RatioLocationMerger joins that provider with the
 * "AndroidLocationProvider" into the "HybridLocationProvider". A debug map layer and a
 * GrowlBeaconInfoHandler are also built here, and both subscribe to update sources inside their
 * provide methods. Every binding is @Singleton, so each registration made in a provide method runs
 * once per component. The preference values are read only while a provide method runs.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.beacon.MergingLocationProvider;
import net.ixdavel.multiplatform.beacon.detection.BeaconScanner;
import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository;
import net.ixdavel.multiplatform.beacon.filter.Filter;
import net.ixdavel.multiplatform.beacon.filter.WeightedAverageLatLngFilter;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.location.BeaconLocationProvider;
import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.AccuracyCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.altitude.AltitudeCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.latlng.BeaconLatLngCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.level.LevelCalculator;
import net.ixdavel.multiplatform.beacon.location.factory.BeaconLocationFactory;
import net.ixdavel.multiplatform.beacon.location.factory.FilteringBeaconLocationFactory;
import net.ixdavel.multiplatform.beacon.location.factory.filter.HeadingFilter;
import net.ixdavel.multiplatform.beacon.location.factory.filter.SpeedFilter;
import net.ixdavel.multiplatform.beacon.location.merger.LocationMerger;
import net.ixdavel.multiplatform.beacon.location.merger.ratio.QualityRatioProvider;
import net.ixdavel.multiplatform.beacon.location.merger.ratio.RatioLocationMerger;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.core.units.Speed;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.beacon.map.BeaconLocationLayer;

@Module
public class BeaconLocationModule {

    /**
     * Builds the provider and subscribes it to the repository before returning it, so any consumer
     * receives a provider that is already listening. The 5-meter Length is fixed in code. The
     * Duration is the integer preference taken as seconds, with 5 passed as its fallback value.
     */
    @Provides
    @Singleton
    BeaconLocationProvider provideBeaconLocationProvider(
            BeaconRepository beaconRepository,
            BeaconScanner beaconScanner,
            BeaconLocationFactory beaconLocationFactory) {
        BeaconLocationProvider provider = new BeaconLocationProvider(
                beaconScanner,
                Length.Companion.fromMeters(5),
                Duration.Companion.fromSeconds(PreferenceManager.getInt(
                        R.string.key_settings_debug_beacon_max_beacon_location_age_sec_selection, 5)),
                beaconLocationFactory);
        beaconRepository.addOnBeaconsUpdatedListener(provider);
        return provider;
    }

    /**
     * This parameter order (accuracy, altitude, level, latLng, filter) differs from the
     * constructor order below, which puts the latitude/longitude calculator first, so edit each
     * list against its own target. The heading factor 0.4, the speed factor 0.2 and the 10 km/h
     * Speed are fixed in code, not read from settings.
     */
    @Provides
    @Singleton
    BeaconLocationFactory provideBeaconLocationFactory(
            AccuracyCalculator accuracyCalculator,
            AltitudeCalculator altitudeCalculator,
            LevelCalculator levelCalculator,
            BeaconLatLngCalculator beaconLatLngCalculator,
            Filter<LatLng> latLngFilter) {
        return new FilteringBeaconLocationFactory(
                beaconLatLngCalculator,
                accuracyCalculator,
                altitudeCalculator,
                levelCalculator,
                latLngFilter,
                new HeadingFilter(0.4f),
                new SpeedFilter(0.2f),
                Speed.Companion.fromKmh(10)
        );
    }

    /**
     * Binds a WeightedAverageLatLngFilter built with 0.35f. It is the Filter<LatLng> this module
     * hands to provideBeaconLocationFactory as latLngFilter.
     */
    @Provides
    @Singleton
    Filter<LatLng> provideKalmanLatLngFilter() {
        return new WeightedAverageLatLngFilter(0.35f);
    }

    /**
     * QualityRatioProvider takes five ranges by position. The first and third use the GPS age
     * default, the fourth uses the beacon count default, and the second and fifth are literals. In
     * the fifth, the int arguments 2 and 20 widen to 2.0f and 20.0f.
     */
    @Provides
    @Singleton
    LocationMerger provideRatioLocationValidator() {
        return new RatioLocationMerger(new QualityRatioProvider(
                QualityRatioProvider.Companion.getGpsAgeRangeDefault(),
                new QualityRatioProvider.FloatRange(5.0f, 20.0f),
                QualityRatioProvider.Companion.getGpsAgeRangeDefault(),
                QualityRatioProvider.Companion.getBeaconCountRangeDefault(),
                new QualityRatioProvider.FloatRange(2, 20)
        ));
    }

    @Provides
    @Singleton
    @Named("HybridLocationProvider")
    LocationProvider provideHybridLocationProvider(
            @Named("AndroidLocationProvider") LocationProvider androidLocationProvider,
            BeaconLocationProvider beaconLocationProvider,
            LocationMerger locationMerger) {
        return new MergingLocationProvider(androidLocationProvider, beaconLocationProvider, locationMerger);
    }

    /**
     * The layer is always built and returned, but the four listener registrations happen only if
     * the debug boolean is true when this singleton is created. Turning the setting on later does
     * not subscribe the existing layer, because nothing here reads it again.
     */
    @Provides
    @Singleton
    @Named("BeaconLocationLayer")
    MapLayer providerDebugBeaconLocationLayer(
            LocationRepository locationRepository,
            @Named("AndroidLocationProvider") LocationProvider androidLocationProvider,
            LayerFactory layerFactory,
            BeaconLocationProvider beaconLocationProvider,
            BeaconInfoRepository beaconInfoRepository,
            BeaconRepository beaconRepository) {
        BeaconLocationLayer beaconLocationLayer = new BeaconLocationLayer(locationRepository, beaconInfoRepository,
                layerFactory, "reference-symbol-layer");
        if (PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_location_layer)) {
            androidLocationProvider.addLocationUpdateListener(beaconLocationLayer);
            beaconRepository.addOnBeaconsUpdatedListener(beaconLocationLayer);
            beaconLocationProvider.addLocationUpdateListener(beaconLocationLayer);
            beaconInfoRepository.addBeaconInfoUpdatedListener(beaconLocationLayer);
        }
        return beaconLocationLayer;
    }

    /**
     * The handler is exposed under its concrete type. It gets a fixed 2-second Duration and is
     * registered on the LocationRepository before it is returned.
     */
    @Provides
    @Singleton
    GrowlBeaconInfoHandler provideBeaconHybridSignalGrowlProvider(GrowlRepository growlRepository, TimeProvider timeProvider,
                                                                  ContextProvider contextProvider, LocationRepository locationRepository) {
        GrowlBeaconInfoHandler growlBeaconInfoHandler = new GrowlBeaconInfoHandler(contextProvider, growlRepository,
                timeProvider, Duration.Companion.fromSeconds(2L));
        locationRepository.addLocationUpdateListener(growlBeaconInfoHandler);
        return growlBeaconInfoHandler;
    }
}
