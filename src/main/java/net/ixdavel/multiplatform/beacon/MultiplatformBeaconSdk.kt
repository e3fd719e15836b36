/*
 * Builds and wires a beacon positioning pipeline from a navigation SDK, a beacon scanner and a
 * beacon info source. Construction creates a location factory with its calculators and smoothing
 * filters, a repository of detected beacons, and a beacon info repository. It also creates a
 * beacon-based location provider and two updaters bound to navigation events. It then links these
 * parts through listener registration. The scanner feeds detected beacons to the repositories,
 * beacon info updates reach the beacon repository, and beacon repository updates reach the
 * location provider. All tuning values come from constructor parameters, which default to the
 * companion constants.
 */
package net.ixdavel.multiplatform.beacon

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner
import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository
import net.ixdavel.multiplatform.beacon.detection.repository.DetectedBeaconRepository
import net.ixdavel.multiplatform.beacon.detection.repository.factory.PropertyAdjustingBeaconFactory
import net.ixdavel.multiplatform.beacon.filter.WeightedAverageLatLngFilter
import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.beacon.info.repository.SimpleBeaconInfoRepository
import net.ixdavel.multiplatform.beacon.info.trigger.NavigationStartedBeaconInfoUpdater
import net.ixdavel.multiplatform.beacon.info.trigger.OnInitialLocationBeaconInfoUpdater
import net.ixdavel.multiplatform.beacon.location.BeaconLocationProvider
import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.DistanceBasedAccuracyCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.altitude.AverageAltitudeCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.latlng.multilateration.MultilaterationLatLngCalculator
import net.ixdavel.multiplatform.beacon.location.calculator.level.WeightedLevelCalculator
import net.ixdavel.multiplatform.beacon.location.factory.BeaconLocationFactory
import net.ixdavel.multiplatform.beacon.location.factory.FilteringBeaconLocationFactory
import net.ixdavel.multiplatform.beacon.location.factory.filter.HeadingFilter
import net.ixdavel.multiplatform.beacon.location.factory.filter.SpeedFilter
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk

/**
 * Weights and limits are passed unchanged into the filters and calculators built in
 * initBeaconLocationFactory, and maxBeaconAge goes to the detected beacon repository.
 */
internal class MultiplatformBeaconSdk(
    private val navigationSdk: NavigationSdk,
    private val beaconScanner: BeaconScanner,
    private val beaconInfoProvider: BeaconInfoProvider,
    private val maxBeaconAge: Duration = Duration.fromSeconds(MAX_AGE_SEC),
    private val latLngFilterWeight: Float = 0.35f,
    private val headingFilterWeight: Float = HEADING_WEIGHT,
    private val speedFilterWeight: Float = SPEED_WEIGHT,
    private val levelFilterWeight: Float = LEVEL_WEIGHT,
    private val allowedMinSpeed: Speed = Speed.fromKmh(ALLOWED_MIN_SPEED_KMH),
) : BeaconSdk {

    /**
     * Fills every tuning parameter with the same defaults as the primary constructor. This gives
     * callers that cannot use default arguments, such as Java code, a three-argument form.
     */
    constructor(
        navigationSdk: NavigationSdk,
        beaconScanner: BeaconScanner,
        beaconInfoProvider: BeaconInfoProvider,
    ) : this(
        navigationSdk,
        beaconScanner,
        beaconInfoProvider,
        Duration.fromSeconds(MAX_AGE_SEC),
        0.35f,
        HEADING_WEIGHT,
        SPEED_WEIGHT,
        LEVEL_WEIGHT,
        Speed.fromKmh(ALLOWED_MIN_SPEED_KMH),
    )

    /**
     * Exposed read-only. Only the init block assigns these, so they are set before any outside
     * caller can read them.
     */
    override lateinit var locationProvider: LocationProvider
        private set
    override lateinit var beaconRepository: BeaconRepository
        private set
    override lateinit var beaconInfoRepository: BeaconInfoRepository
        private set

    /**
     * Held in fields so they live as long as this SDK; nothing else in this class reads them.
     */
    private lateinit var navigationStartedBeaconInfoUpdater: NavigationStartedBeaconInfoUpdater
    private lateinit var initialLocationBeaconInfoUpdater: OnInitialLocationBeaconInfoUpdater
    private lateinit var beaconLocationFactory: BeaconLocationFactory

    /**
     * Order matters because each step reads properties set by earlier steps. The location factory
     * must exist before the location provider, and the info repository before both updaters.
     * Reordering throws UninitializedPropertyAccessException.
     */
    init {
        initBeaconLocationFactory()
        initBeaconRepository()
        initBeaconInfoRepository()
        initBeaconLocationProvider()
        initInitialLocationBeaconInfoUpdater()
        initNavigationStartedBeaconInfoUpdater()

        (beaconRepository as? BeaconInfoRepository.BeaconInfoUpdatedListener)?.let {
            // Each link below depends on a safe cast, so a component that lacks the listener
            // interface is silently left unconnected.
            beaconInfoRepository.addBeaconInfoUpdatedListener(it)
        }
        (beaconRepository as? BeaconScanner.DetectedBeaconListener)?.let {
            // Detected beacons from the scanner reach the beacon repository.
            beaconScanner.addDetectedBeaconListener(it)
        }
        (beaconInfoRepository as? BeaconScanner.DetectedBeaconListener)?.let {
            // Detected beacons also reach the info repository when it accepts them.
            beaconScanner.addDetectedBeaconListener(
                it
            )
        }
        (locationProvider as? BeaconLocationProvider)?.let {
            // Changes to the beacon list in the repository reach the location provider, but only
            // when it is a BeaconLocationProvider.
            beaconRepository.addOnBeaconsUpdatedListener(it)
        }
    }

    /**
     * Detected beacons are built through PropertyAdjustingBeaconFactory. maxBeaconAge defaults to
     * 2 seconds.
     */
    private fun initBeaconRepository() {
        beaconRepository = DetectedBeaconRepository(
            beaconFactory = PropertyAdjustingBeaconFactory(),
            maxBeaconAge = maxBeaconAge
        )
    }

    /**
     * Reads beaconLocationFactory, so initBeaconLocationFactory must run first. The provider is
     * given a 2.5 meter minimum displacement and a 5 second maximum age.
     */
    private fun initBeaconLocationProvider() {
        locationProvider = BeaconLocationProvider(
            beaconScanner = beaconScanner,
            minDisplacement = Length.fromMeters(MIN_DISPLACEMENT_METER),
            maxAge = Duration.fromSeconds(BEACON_REPOSITORY_LOCATION_MAX_AGE_SEC),
            beaconLocationFactory = beaconLocationFactory
        )
    }

    /**
     * With the defaults, the lat/lng filter weight is 0.35, heading and speed weights are 0.3, the
     * level weight is 0.5, and allowedMinSpeed is Speed.fromKmh(10.0).
     */
    private fun initBeaconLocationFactory() {
        beaconLocationFactory = FilteringBeaconLocationFactory(
            latLngCalculator = MultilaterationLatLngCalculator(),
            accuracyCalculator = DistanceBasedAccuracyCalculator(),
            altitudeCalculator = AverageAltitudeCalculator(),
            levelCalculator = WeightedLevelCalculator(
                weightOfNewValue = levelFilterWeight
            ),
            latLngFilter = WeightedAverageLatLngFilter(
                latlngFilterWeight = latLngFilterWeight
            ),
            headingFilter = HeadingFilter(
                weight = headingFilterWeight
            ),
            speedFilter = SpeedFilter(
                weight = speedFilterWeight,
            ),
            allowedMinSpeed = allowedMinSpeed,
        )
    }

    /**
     * The info repository is given a 5 second delay and a maximum request count of 4.
     */
    private fun initBeaconInfoRepository() {
        beaconInfoRepository = SimpleBeaconInfoRepository(
            beaconInfoProvider = beaconInfoProvider,
            delay = Duration.fromSeconds(DELAY_SEC),
            maxRequestCount = MAX_REQUEST_COUNT,
        )
    }

    /**
     * Reads beaconInfoRepository, so it must run after initBeaconInfoRepository.
     */
    private fun initInitialLocationBeaconInfoUpdater() {
        initialLocationBeaconInfoUpdater = OnInitialLocationBeaconInfoUpdater(
            navigationSdk = navigationSdk,
            beaconInfoRepository = beaconInfoRepository,
        )
    }

    /**
     * Also reads beaconInfoRepository and shares the same instance with the initial-location
     * updater.
     */
    private fun initNavigationStartedBeaconInfoUpdater() {
        navigationStartedBeaconInfoUpdater = NavigationStartedBeaconInfoUpdater(
            navigationSdk = navigationSdk,
            beaconInfoRepository = beaconInfoRepository,
        )
    }

    /**
     * Default tuning values. The units are in the names: seconds, meters and km/h.
     */
    companion object {
        const val BEACON_REPOSITORY_LOCATION_MAX_AGE_SEC: Long = 5
        const val MAX_AGE_SEC: Long = 2
        const val MIN_DISPLACEMENT_METER: Double = 2.5
        const val LEVEL_WEIGHT: Float = 0.5f
        const val HEADING_WEIGHT: Float = 0.3f
        const val SPEED_WEIGHT: Float = 0.3f
        const val ALLOWED_MIN_SPEED_KMH: Double = 10.0
        const val DELAY_SEC: Long = 5
        const val MAX_REQUEST_COUNT: Int = 4
    }
}
