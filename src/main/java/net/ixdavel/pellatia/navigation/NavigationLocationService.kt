/*
 * Runs as an Android service that feeds device location into the navigation SDK and, while a route
 * is active, holds a foreground notification and a partial wake lock. onCreate subscribes the
 * service to SDK state and start/stop events, records it in the companion's instance, registers
 * the stop-navigation receiver and starts location updates; onDestroy undoes this through
 * shutDown. Each fix with a non-NaN latitude is stored and forwarded to the SDK, whose state
 * callbacks then refresh the notification at most about every 2.5 seconds. Navigation start
 * promotes the service to foreground; navigation stop either stops the service when the app is in
 * background or only drops foreground status.
 */
package net.ixdavel.pellatia.navigation

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject
import javax.inject.Named
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.activity.MapActivity
import net.ixdavel.pellatia.core.common.app.BaseApplication
import net.ixdavel.pellatia.core.location.persistence.LocationStorage
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.core.utils.stopForeground
import net.ixdavel.pellatia.feature.navigation.StopNavigationReceiver
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider
import net.ixdavel.pellatia.feature.navigation.voice.NavigationVoiceMessageHandler

@AndroidEntryPoint
class NavigationLocationService : Hilt_NavigationLocationService(),
    OnNavigationStateInitializedListener,
    OnNavigationStateUpdatedListener,
    LocationProvider.LocationUpdateListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {

    @Inject
    lateinit var stopNavigationReceiver: StopNavigationReceiver

    @Inject
    lateinit var locationProvider: LocationProvider

    @Inject
    @Named("MapLocationProvider")
    lateinit var mapLocationProvider: LocationProvider

    @Inject
    lateinit var locationStorage: LocationStorage

    @Inject
    lateinit var navigationNotificationProvider: NavigationNotificationProvider

    @Inject
    lateinit var navigationSdk: NavigationSdk

    @Inject
    lateinit var navigationVoiceMessageHandler: NavigationVoiceMessageHandler

    @Inject
    lateinit var voiceInstructionHandler: VoiceInstructionHandler

    /**
     * Epoch millis of the last posted notification; starting at zero lets the first refresh pass
     * the throttle.
     */
    private var lastNotificationUpdate: Long = 0

    /**
     * A new lock is created on each navigation start and released on navigation stop or shutdown.
     */
    private var wakeLock : PowerManager.WakeLock? = null

    /**
     * Returns the last known position.
     *
     * @return The last known location.
     */
    val lastKnownLocation: Location?
        get() = locationProvider.lastKnownLocation

    /**
     * Throttle for notification refreshes: true only when more than 2500 ms have passed, the SDK
     * state exists and is initialized, and a service instance is live. Example: last post at
     * 10000, now 12400, gap 2400 is not over 2500, so false; at 12600 it is true.
     */
    private val shouldUpdateNotification: Boolean
        get() {
            val should =
                (System.currentTimeMillis() - lastNotificationUpdate > 2500L)
            val state = navigationSdk.navigationState
            return should && state?.initialized == true && instance != null
        }

    /**
     * The channel is created before any listener can post a notification, and instance is set
     * before location updates begin so requestLocationUpdate can reach this service.
     */
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.addOnNavigationStateInitializedListener(this)
        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
        instance =  this
        registerReceiverBySdkVersion(
            stopNavigationReceiver,
            IntentFilter("stop-navigation")
        )
        startLocationUpdates()
    }

    /**
     * Nothing starts without fine location permission, and this is only called from onCreate.
     * Provider exceptions are logged and swallowed so onCreate still completes.
     */
    private fun startLocationUpdates() {
        gmLogDebug { "Start location updates" }
        try {
            if (PermissionUtils.hasPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                locationProvider.addLocationUpdateListener(this)
                locationProvider.startLocationUpdates()
                mapLocationProvider.startLocationUpdates()
            }
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    /**
     * Called from shutDown, so it runs even when startLocationUpdates never registered anything.
     */
    private fun stopLocationUpdates() {
        gmLogDebug { "Stop location updates" }
        locationProvider.removeLocationUpdateListener(this)
        locationProvider.stopLocationUpdates()
        mapLocationProvider.stopLocationUpdates()
    }

    /**
     * instance is cleared only if it still points at this object, so a newer service is not wiped.
     * shutDown runs before super.onDestroy and the receiver is unregistered last.
     */
    override fun onDestroy() {
        if (instance === this) instance = null
        shutDown()
        super.onDestroy()
        unregisterReceiver(stopNavigationReceiver)
    }

    private fun registerReceiverBySdkVersion(
        receiver: BroadcastReceiver,
        filter: IntentFilter
    ) {
        // Registered as not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(
            this,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Detaches from both providers and the SDK, stops any active navigation, releases the wake
     * lock, leaves foreground and stops the service.
     */
    private fun shutDown() {
        gmLogDebug { "Shutting down service" }
        stopLocationUpdates()
        navigationSdk.removeOnNavigationStateInitializedListener(this)
        navigationSdk.removeOnNavigationStateUpdatedListener(this)
        navigationSdk.removeOnNavigationStartedListener(this)
        navigationSdk.removeOnNavigationStoppedListener(this)
        navigationSdk.stopNavigation()
        releaseWakeLock()
        stopForeground()
        stopSelf()
    }

    //region: NOTIFICATION

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; older versions skip this. Low importance
        // keeps the ongoing notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            val channel = NotificationChannel(
                CHANNEL_ID,
                NAVIGATION,
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = NAVIGATION
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onNavigationStateInitialized(navigationState: NavigationState) {
        updateNotification()
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        updateNotification()
    }

    /**
     * Posting with NAVIGATION_NOTIFICATION_ID replaces the foreground notification instead of
     * adding one. When the provider returns null the timestamp is not advanced, so the next state
     * update tries again.
     */
    private fun updateNotification() {
        if (shouldUpdateNotification) {
            val notification = navigationNotificationProvider.getNotification(
                CHANNEL_ID,
                getPendingIntent(this)
            ) ?: return
            val notificationManager = NotificationManagerCompat.from(
                applicationContext
            )
            notificationManager.notify(
                NAVIGATION_NOTIFICATION_ID, notification
            )
            lastNotificationUpdate = System.currentTimeMillis()
        }
    }

    /**
     * Tapping the notification opens MapActivity; request code 0 and the immutable flag make each
     * call reuse the same pending intent.
     */
    private fun getPendingIntent(context: Context): PendingIntent {
        val intent = Intent(this, MapActivity::class.java)
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    //endregion

    // region: LOCATION

    private fun isLocationValid(location: Location?): Boolean =
        location != null && !location.latLng.latitude.isNaN()

    /**
     * Storage failures are logged and swallowed so the fix still reaches the SDK.
     */
    private fun storeLastKnownPosition(location: Location) {
        try {
            locationStorage.store(location)
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    /**
     * Fixes whose latitude is NaN are dropped before both storage and the SDK.
     */
    override fun onLocationUpdated(location: Location) {
        if (isLocationValid(location)) {
            storeLastKnownPosition(location)
            navigationSdk.updateLocation(location)
        }
    }

    /**
     * The wake lock is taken first; if the provider returns no notification, the service stays
     * non-foreground.
     */
    override fun onNavigationStarted(routable: Routable) {
        gmLogDebug { "onNavigationStarted" }
        acquireWakeLock()
        val notification = navigationNotificationProvider.getNotification(
            CHANNEL_ID,
            getPendingIntent(this)
        )
        if (notification != null) {
            startForeground(NAVIGATION_NOTIFICATION_ID, notification)
        }
    }

    /**
     * In background the whole service stops; in foreground only foreground status and its
     * notification are removed, and location updates continue.
     */
    override fun onNavigationStopped() {
        gmLogDebug { "onNavigationStopped" }
        releaseWakeLock()
        if (BaseApplication.Companion.inBackground) {
            stopSelf()
        } else {
            stopForeground(true)
        }
    }

    private fun acquireWakeLock() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running with the screen off; it is acquired without a
        // timeout.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PELLATIA::WakeLockTag")
        wakeLock?.acquire()
    }

    private fun releaseWakeLock() {
        // The isHeld check avoids releasing a lock that is not held, which would throw.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }
    // endregion


    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        const val CHANNEL_ID = "Navigation_2"
        const val NAVIGATION = "Navigation"
        const val NAVIGATION_NOTIFICATION_ID = 70

        /**
         * Set in onCreate and cleared in onDestroy; lets static callers reach the running service.
         */
        private var instance: NavigationLocationService? = null

        fun requestLocationUpdate() {
            // Replays the last known location to the running service
            instance?.lastKnownLocation?.also { instance?.onLocationUpdated(it) }
        }

        /**
         * Starts a plain, non-foreground service; any exception is caught so callers never see it.
         */
        fun startService(context: Context) {
            try {
                context.startService(Intent(context, NavigationLocationService::class.java))
            } catch (e: Exception) {
                // Reports the failure together with the app's background state
                GMLog.e(e)
                val errorParams = Collections.singletonMap(
                    "inBackground", BaseApplication.Companion.inBackground
                )
                GMAnalytics.postError(
                    e, errorParams
                )
            }
        }

        /**
         * Stopping leads to onDestroy, which runs shutDown and ends any active navigation.
         */
        fun stopService(context: Context) {
            context.stopService(Intent(context, NavigationLocationService::class.java))
        }
    }
}
