/*
 * Android application class that prepares app-wide state once per process: it gives preferences a
 * device-local backend so Hilt injection can read settings, lets Hilt inject its fields, then
 * moves preferences to the remote provider and seeds defaults. After that it registers analytics,
 * crash and navigation hooks and runs the bootstrapper. Order matters throughout:
 * PreferenceManager must have a backend before super.onCreate(), and the startup counter must be
 * raised before the "App start" event reads it. The companion exposes the current locale and turns
 * on AppCompat vector support when the class loads.
 */
package net.ixdavel.pellatia.app

import android.os.Handler
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LifecycleObserver
import androidx.preference.PreferenceManager as AndroidXPreferenceManager
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationRepository
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.mutliplatform.BffAnalyticsHandler
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.instance.InstanceIdProvider
import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.app.AppInitializer
import net.ixdavel.pellatia.core.common.app.BaseApplication
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.persistence.AndroidPreference
import net.ixdavel.pellatia.core.common.persistence.RemotePreferenceProvider
import net.ixdavel.pellatia.core.logger.OnlineLogger
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.core.persistence.PersistenceProvider
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler
import net.ixdavel.pellatia.preferences.DefaultPreferenceInitializer
import net.ixdavel.pellatia.preferences.VehicleTypeSelection
import net.ixdavel.pellatia.reporting.PellatiaUncaughtExceptionHandler
import net.ixdavel.pellatia.reporting.anr.AnrWatchDogHandler
import net.ixdavel.pellatia.reporting.crash.CrashReportController

@HiltAndroidApp
class PellatiaApplication : Hilt_PellatiaApplication(), LifecycleObserver {
    /**
     * Hilt fills all of these fields during super.onCreate(), so reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var appInitializer: AppInitializer
    @Inject lateinit var crashReportController: CrashReportController
    @Inject lateinit var instanceIdProvider: InstanceIdProvider
    @Inject lateinit var androidPreference: AndroidPreference
    @Inject lateinit var persistenceProvider: PersistenceProvider
    @Inject lateinit var remotePreferenceProvider: RemotePreferenceProvider
    @Inject lateinit var pellatiaConfig: PellatiaConfig
    @Inject lateinit var locationRepository: LocationRepository
    @Inject lateinit var defaultPreferenceInitializer: DefaultPreferenceInitializer
    @Inject lateinit var handler: Handler
    @Inject lateinit var bffAnalyticsHandler: BffAnalyticsHandler
    @Inject lateinit var contextProvider: ContextProvider
    @Inject lateinit var navigationStatisticsHandler: NavigationStatisticsHandler
    @Inject lateinit var navigationSdk: NavigationSdk
    @Inject lateinit var bootstrapper: Bootstrapper
    @Inject lateinit var uncaughtExceptionHandler: PellatiaUncaughtExceptionHandler
    @Inject lateinit var onlineLogger: OnlineLogger
    @Inject lateinit var anrWatchDogHandler: AnrWatchDogHandler

    /**
     * Throws ClassCastException if the injected PellatiaConfig is not a PellatiaConfiguration.
     */
    private val pellatiaConfiguration: PellatiaConfiguration
        get() = pellatiaConfig as PellatiaConfiguration

    /**
     * Each read asks instanceIdProvider again rather than caching the value here.
     */
    val instanceId: String
        get() = instanceIdProvider.getInstanceId()

    /**
     * Seeds stored preferences from the XML defaults, then installs the shared persistence and
     * preference managers and applies first-run and vehicle-type defaults before counting this
     * startup.
     */
    private fun initPersistence() {
        with(androidPreference) {
            init(this@PellatiaApplication, R.xml.preferences_overview)
            // With readAgain true, each file is read on every start, but setDefaultValues only
            // writes keys that have no stored value, so existing user choices are kept.
            AndroidXPreferenceManager.setDefaultValues(this@PellatiaApplication, R.xml.preferences_navigation, true)
            AndroidXPreferenceManager.setDefaultValues(this@PellatiaApplication, R.xml.preferences_debug, true)
            AndroidXPreferenceManager.setDefaultValues(this@PellatiaApplication, R.xml.preferences_experimental, true)
            AndroidXPreferenceManager.setDefaultValues(this@PellatiaApplication, R.xml.preferences_map, true)
            AndroidXPreferenceManager.setDefaultValues(this@PellatiaApplication, R.xml.preferences_audio, true)
        }

        PersistenceManager.initialize(persistenceProvider)
        // This replaces the local backend installed at the top of onCreate(), so later
        // PreferenceManager calls go to the remote provider.
        PreferenceManager.initialize(remotePreferenceProvider)

        // The defaults run only while this flag reads false; nothing in this class sets the flag.
        if (PreferenceManager.getBoolean(HAS_BEEN_STARTED_BEFORE).not()) {
            defaultPreferenceInitializer.init(this)
        }

        // -1 marks "never chosen". A config value of "truck" stores TRUCK.ordinal. Any other
        // string, including "Truck" or "scooter", stores CAR.ordinal. The value is kept as an
        // ordinal, so reordering VehicleTypeSelection changes what stored numbers mean.
        if (PreferenceManager.getInt(R.string.key_settings_vehicle_type_selection, -1) == -1) {
            PreferenceManager.storeInt(
                    R.string.key_settings_vehicle_type_selection,
                    when (pellatiaConfiguration.defaultVehicleType) {
                        "bicycle" -> VehicleTypeSelection.BICYCLE.ordinal
                        "truck" -> VehicleTypeSelection.TRUCK.ordinal
                        "bus" -> VehicleTypeSelection.BUS.ordinal
                        else -> VehicleTypeSelection.CAR.ordinal
                    })
        }

        increaseStartupCount()

        gmLogDebug { "Startup count: ${PreferenceManager.getInt(R.string.key_settings_startup_count)}" }
    }

    /**
     * Read-modify-write with a default of 0, so the first launch stores 1 and each later process
     * start adds one.
     */
    private fun increaseStartupCount() {
        PreferenceManager.storeInt(
                R.string.key_settings_startup_count,
                PreferenceManager.getInt(R.string.key_settings_startup_count, 0) + 1)
    }

    override fun onCreate() {
        gmLogDebug { "onCreate" }

        // Bindings built while Hilt injects read preferences (the beacon scanner, for one), so the
        // device's preferences answer until initPersistence() hands over to the remote ones.
        PreferenceManager.initialize(AndroidPreference().apply { init(this@PellatiaApplication, R.xml.preferences_overview) })

        // Hilt injection happens here; the injected fields can be used only after this call.
        super.onCreate()

        // Set before appInitializer and the later steps run, so any toast they trigger already has
        // a handler and context.
        PellatiaToast.handler = handler
        PellatiaToast.contextProvider = contextProvider

        appInitializer.initialize()

        // Runs after appInitializer.initialize() and before any code below reads PreferenceManager
        // values.
        initPersistence()

        GMAnalytics.append(bffAnalyticsHandler)

        // Adds the crash controller to the app's uncaught-exception handling, so crashes from this
        // point on reach it.
        uncaughtExceptionHandler.addUncaughtExceptionHandler(crashReportController)

        // Stored crash reports are processed with a delay after startup
        handler.postDelayed(Runnable { crashReportController.processCrashReports() }, 5000)

        // Registered before bootstrap() so navigation events raised during bootstrapping are
        // logged.
        attachNavigationEventLogs()

        bootstrapper.bootstrap()

        // The count is read after increaseStartupCount(), so the first launch reports 1.
        GMAnalytics.postEvent(message = "App start",
                              properties = mapOf("startup-count" to PreferenceManager.getInt(R.string.key_settings_startup_count)))
    }

    /**
     * Registers four navigation listeners; all of them write debug logs, and only the start
     * listener can post analytics.
     */
    private fun attachNavigationEventLogs() {
        navigationSdk.addOnNavigationStartedListener(object : NavigationEventHandler.OnNavigationStartedListener {
            @Deprecated("Will be removed with version 3.0.0")
            override fun onNavigationStarted(routable: Routable) {
                GMLog.d(NAVIGATION_TAG) { "Navigation started" }
                // Only fuel-station routes send an analytics event. Locale.US keeps a dot as the
                // decimal mark, so 48.137154, 11.576124 becomes "48.137154,11.576124" even on
                // devices that use a decimal comma.
                if (routable is Route.FuelStation) {
                    GMAnalytics.postEvent(tag = "Navigation",
                                          message = "Navigation to fuel station",
                                          properties = mapOf("location" to String.format(Locale.US,
                                                                                         "%f,%f",
                                                                                         routable.latLng.latitude,
                                                                                         routable.latLng.longitude),
                                                             "label" to routable.name))
                }
            }
        })
        navigationSdk.addOnNavigationStoppedListener {
            GMLog.d(NAVIGATION_TAG) { "Navigation stopped" }
        }
        // Speed is converted to km/h and rounded, so 12.6 km/h is logged as 13.
        navigationSdk.addOnTrackingSpeedReachedListener { speed ->
            GMLog.d(NAVIGATION_TAG) { "Tracking speed reached: ${speed.inKmh().roundToInt()} km/h" }
        }
        navigationSdk.addOnInitialRouteReceivedListener { route ->
            GMLog.d(NAVIGATION_TAG) { "Initial route received" }
        }
    }

    /**
     * Stops the ANR watchdog and removes every listener registered with PersistenceManager.
     */
    override fun onDestroy() {
        anrWatchDogHandler.stop()
        PersistenceManager.unregisterAllListeners()
    }

    companion object {
        const val REFERER = "referer"
        private const val HAS_BEEN_STARTED_BEFORE = "HAS_BEEN_STARTED_BEFORE"
        private const val NAVIGATION_TAG = "Navigation"

        /**
         * Companion init blocks run when PellatiaApplication is first loaded, so vector support is
         * enabled before any instance or activity exists.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        @JvmStatic
        val locale: Locale
            get() {
                return BaseApplication.instance?.resources?.configuration?.locale ?: Locale.getDefault()
            }

    }
}
