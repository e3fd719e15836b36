/*
 * Collects statistics for one navigation session and logs them as a single entry when navigation
 * stops. The constructor subscribes this object to the navigation SDK for off-route, stopped and
 * state-initialized events. A state-initialized event resets all counters and, when the state is
 * initialized, captures starting values: time, estimated travel time, start location, destination,
 * battery level and the app's traffic counters. Between start and stop, off-route callbacks bump
 * counters and location updates add up the distances between successive fixes. On stop, the
 * starting values become deltas, current settings and features are attached, and the record is
 * written through GMLog.
 */
package net.ixdavel.pellatia.navigation.statistics;

import android.content.Context;
import android.net.TrafficStats;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.core.geodesy.Geodesy;
import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener;
import net.ixdavel.pellatia.app.logging.settings.SettingEntityFactory;
import net.ixdavel.pellatia.app.logging.settings.SettingsEntity;
import net.ixdavel.pellatia.core.logger.GMLog;
import net.ixdavel.pellatia.core.logger.infrastructure.LogEntryKey;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils;
import net.ixdavel.pellatia.core.utils.SystemUtils;
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler;
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository;

public class AggregatingNavigationStatisticsHandler implements NavigationStatisticsHandler, LocationProvider.LocationUpdateListener,
        OnNavigationStateInitializedListener,
        NavigationEventHandler.OnOffRouteListener,
        NavigationEventHandler.OnNavigationStoppedListener {

    private static final String TAG = "NavigationStatisticsHandler";

    private final Context context;
    private final LocationRepository locationRepository;
    private final SettingEntityFactory settingEntityFactory;
    private final NavigationSdk navigationSdk;
    private final FeaturesRepository featuresRepository;

    /**
     * Per-session counters, zeroed by reset() whenever a navigation state is initialized.
     */
    private int detectedOffRouteCounter;
    private int verifiedOffRouteCounter;
    private int lowAccuracyCounter;

    private Length distanceTraveled = Length.Companion.getZERO();

    /**
     * Null means no active session; the getters and processNavigationStatistics check it before
     * reading any session data.
     */
    private NavigationStatistic navigationStatistic;
    /**
     * Previous fix used by onLocationUpdated; reset() does not clear it, so it carries over
     * between sessions.
     */
    private Location lastPosition;
    /**
     * Snapshots of the app's received and sent traffic in whole kilobytes, taken at session start
     * and subtracted at stop.
     */
    private long kiloBytesInAtStart;
    private long kiloBytesOutAtStart;

    public AggregatingNavigationStatisticsHandler(Context context,
                                                  LocationRepository locationRepository,
                                                  SettingEntityFactory settingEntityFactory,
                                                  NavigationSdk navigationSdk,
                                                  FeaturesRepository featuresRepository) {
        this.context = context;
        this.locationRepository = locationRepository;
        this.settingEntityFactory = settingEntityFactory;
        this.navigationSdk = navigationSdk;
        this.featuresRepository = featuresRepository;

        // Only navigation events are subscribed here; onLocationUpdated is driven by whoever
        // registers this object as a location listener.
        navigationSdk.addOnOffRouteListener(this);
        navigationSdk.addOnNavigationStoppedListener(this);
        navigationSdk.addOnNavigationStateInitializedListener(this);
    }

    private void createNavigationStatistics(NavigationState navigationState) {
        // Resetting first means an uninitialized state leaves navigationStatistic null, so a
        // following stop logs nothing.
        reset();
        if (navigationState.getInitialized()) {
            Routable destination = navigationState.getDestination();
            navigationStatistic = new NavigationStatistic();
            navigationStatistic.routingStarted = System.currentTimeMillis();
            // Only the remaining travel time at initialization is stored, truncated to whole
            // seconds.
            navigationStatistic.estimatedTravelTimeInSeconds = navigationState.getRouteProgress().getRemainingTravelTime().inWholeSeconds();
            // Wall-clock start formatted as an ISO-like local date-time in UTC without zone
            // suffix, e.g. "2000-01-01T12:00:00".
            navigationStatistic.navigationStartedTimestamp = LegacyFormatUtils.convertTo(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getTimeZone("UTC"));
            navigationStatistic.startLocation = locationRepository.getLocation().getLatLng();
            navigationStatistic.destinationId = destination.getId();
            navigationStatistic.destinationStreetName = destination.getDestinationStreetName();
            navigationStatistic.sessionId = navigationState.getSessionId();
            navigationStatistic.batteryStart = SystemUtils.getBatteryCharge(context);
            // Traffic counters are cumulative for this app's uid, so only the difference to these
            // snapshots belongs to the session.
            kiloBytesInAtStart = getKiloBytesIn();
            kiloBytesOutAtStart = getKiloBytesOut();
            distanceTraveled = Length.Companion.getZERO();
        }
    }

    private long getKiloBytesOut() {
        // Integer division truncates, e.g. 5000 bytes gives 4 KB.
        return TrafficStats.getUidTxBytes(android.os.Process.myUid()) / 1024;
    }

    private long getKiloBytesIn() {
        return TrafficStats.getUidRxBytes(android.os.Process.myUid()) / 1024;
    }

    private void processNavigationStatistics() {
        if (navigationStatistic != null) {
            // Elapsed wall-clock time since routingStarted; TimeUnit truncates, so 90500 ms
            // becomes 90 s.
            long durationInMilliSeconds = System.currentTimeMillis() - navigationStatistic.routingStarted;
            navigationStatistic.durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(durationInMilliSeconds);
            // Casting drops the fraction, so 1234.9 m is stored as 1234.
            navigationStatistic.distanceTraveledInMeters = (long) distanceTraveled.meters();
            navigationStatistic.detectedOffRouteCounter = detectedOffRouteCounter;
            navigationStatistic.verifiedOffRouteCounter = verifiedOffRouteCounter;
            navigationStatistic.activeCharging = SystemUtils.isCharging(context);

            // While charging the battery delta is meaningless, so batteryChangeInPercent stays
            // null; otherwise it is current charge minus start charge, e.g. 72 - 80 = -8.
            if (!navigationStatistic.activeCharging)
                navigationStatistic.batteryChangeInPercent = SystemUtils.getBatteryCharge(context) - navigationStatistic.batteryStart;

            // Math.abs keeps the result non-negative even if the system counter dropped below the
            // snapshot.
            navigationStatistic.kiloBytesIn = Math.abs(getKiloBytesIn() - kiloBytesInAtStart);
            navigationStatistic.kiloBytesOut = Math.abs(getKiloBytesOut() - kiloBytesOutAtStart);
            // Settings and enabled features are read at stop time, not at start.
            navigationStatistic.settings = settingEntityFactory.create();
            navigationStatistic.enabledFeatures = featuresRepository.getAvailableFeatures();
            navigationStatistic.lowAccuracyCounter = lowAccuracyCounter;

            // The record is only logged here; navigationStatistic is not cleared, so it stays
            // readable through the getters until the next initialization.
            GMLog.o(TAG, Logger.EntryBuilder.getNewInstance()
                    .add(navigationStatistic)
                    .add(LogEntryKey.Subject.INFO)
                    .build());
        }
    }

    private void reset() {
        navigationStatistic = null;
        distanceTraveled = Length.Companion.getZERO();
        detectedOffRouteCounter = 0;
        verifiedOffRouteCounter = 0;
        lowAccuracyCounter = 0;
    }

    @Override
    public Length getTraveledDistance() {
        if (navigationStatistic != null) {
            // Returns a fresh Length built from the accumulated meters rather than the field
            // itself.
            return Length.Companion.fromMeters(distanceTraveled.meters());
        } else {
            return Length.Companion.getZERO();
        }
    }

    @Override
    public Duration getTraveledTime() {
        if (navigationStatistic != null) {
            // Measured live from routingStarted, unlike the stored durationInSeconds; returns null
            // (not zero) when no session exists, unlike getTraveledDistance.
            return Duration.Companion.fromMilliseconds(System.currentTimeMillis() - navigationStatistic.routingStarted);
        } else {
            return null;
        }
    }

    @Override
    public Duration getEstimatedTravelTime() {
        if (navigationStatistic != null) {
            return Duration.Companion.fromSeconds(navigationStatistic.estimatedTravelTimeInSeconds);
        } else {
            return null;
        }
    }

    @Override
    public void onLocationUpdated(Location location) {
        if (lastPosition != null) {
            // The first fix only seeds lastPosition; after that each fix adds the geodesic
            // distance to the previous one, e.g. hops of 100 m and 50 m give 150 m.
            Length distance = Geodesy.INSTANCE.pointToPointDistance(lastPosition.getLatLng(), location.getLatLng());
            distanceTraveled = Length.Companion.fromMeters(distanceTraveled.meters() + distance.meters());
        }

        lastPosition = location;
    }

    @Override
    public void onNavigationStopped() {
        processNavigationStatistics();
    }

    @Override
    public void onNavigationStateInitialized(NavigationState navigationState) {
        createNavigationStatistics(navigationState);
    }

    @Override
    public void onOffRouteDetected() {
        detectedOffRouteCounter++;
    }

    @Override
    public void onOffRouteVerified() {
        verifiedOffRouteCounter++;
    }

    /**
     * Gson payload for the log entry; the serialized names form the logged keys.
     */
    private static class NavigationStatistic implements Serializable {
        @SerializedName("EstimatedTravelTimeInSeconds")
        public long estimatedTravelTimeInSeconds;
        @SerializedName("StartLocation")
        public LatLng startLocation;
        @SerializedName("DestinationId")
        public String destinationId;
        @SerializedName("DestinationStreetName")
        public String destinationStreetName;
        @SerializedName("SessionId")
        public String sessionId;
        @SerializedName("DurationInSeconds")
        public long durationInSeconds;
        @SerializedName("DistanceTraveledInMeters")
        public long distanceTraveledInMeters;
        @SerializedName("DetectedOffRouteCounter")
        public int detectedOffRouteCounter;
        @SerializedName("VerifiedOffRouteCounter")
        public int verifiedOffRouteCounter;
        @SerializedName("ActiveCharging")
        public boolean activeCharging;
        /**
         * Boxed so it can stay null when the device was charging at stop.
         */
        @SerializedName("BatteryDrainInPercent")
        public Integer batteryChangeInPercent;
        @SerializedName("KiloBytesIn")
        public long kiloBytesIn;
        @SerializedName("KiloBytesOut")
        public long kiloBytesOut;
        @SerializedName("Setting")
        public SettingsEntity settings;
        @SerializedName("NavigationStartedTimestampUTC")
        public String navigationStartedTimestamp;
        @SerializedName("EnabledFeatures")
        public Map<String, Boolean> enabledFeatures;
        @SerializedName("LowAccuracyCounter")
        public int lowAccuracyCounter;

        /**
         * Transient, so Gson and Java serialization skip these working values; they exist only to
         * compute duration and battery change.
         */
        public transient long routingStarted;
        public transient int batteryStart;
    }
}
