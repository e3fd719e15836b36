/*
 * Runs the Android Auto car app service. When a host opens a session, it first becomes a
 * foreground service with a notification. It then builds a map surface holder from the injected
 * map, location and auth components, and attaches camera and layer-visibility listeners to it.
 * After that it builds the session from the injected view models and handlers, and gives the
 * session's car context to carContextProvider. The foreground state lasts until the session's
 * lifecycle reaches onDestroy. createHostValidator separately decides which hosts may bind, based
 * on whether the build is debuggable.
 */
package net.ixdavel.androidauto

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import android.os.Build

import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import javax.inject.Named

import net.ixdavel.androidauto.camera.CameraController
import net.ixdavel.androidauto.map.MapSurfaceEventListener
import net.ixdavel.androidauto.map.MapSurfaceHolder
import net.ixdavel.androidauto.map.layer.AndroidAutoMapLayerManager
import net.ixdavel.androidauto.map.layer.LocationLayer
import net.ixdavel.androidauto.map.layer.PreferenceLayerVisibilityHandler
import net.ixdavel.androidauto.map.layer.RouteLayer
import net.ixdavel.androidauto.map.layer.RoutePreviewLayer
import net.ixdavel.androidauto.map.network.AuthenticationTokenInterceptor
import net.ixdavel.androidauto.navigation.NavigationViewModel
import net.ixdavel.androidauto.navigation.TripInfoHandler
import net.ixdavel.androidauto.notification.AndroidAutoNavigationNotificationHandler
import net.ixdavel.androidauto.preview.PreviewScreenViewModel
import net.ixdavel.androidauto.search.SearchScreenViewModel
import net.ixdavel.androidauto.suggestions.SuggestionsViewModel
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.map.style.MapStyleUrlProvider
import net.ixdavel.pellatia.navigation.voice.NavigationVoiceMessageHandler

/**
 * Hilt generates the Hilt_AndroidAutoService base class, which fills every lateinit field during
 * service creation. Reading one before then throws UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class AndroidAutoService : Hilt_AndroidAutoService() {

    @Inject
    lateinit var carContextProvider: CarContextProvider

    @Inject
    lateinit var navigationSdk: NavigationSdk

    @Inject
    lateinit var navigationViewModel: NavigationViewModel

    @Inject
    lateinit var routePreviewLayer: RoutePreviewLayer

    @Inject
    lateinit var androidAutoConnectionProvider: AndroidAutoConnectionProvider

    @Inject
    lateinit var navigationManagerDelegate: NavigationManagerDelegate

    @Inject
    lateinit var tripInfoHandler: TripInfoHandler

    @Inject
    lateinit var previewScreenHandler: PreviewScreenViewModel

    @Inject
    lateinit var searchScreenViewModel: SearchScreenViewModel

    @Inject
    lateinit var suggestionsViewModel: SuggestionsViewModel

    @Inject
    lateinit var authenticationTokenInterceptor: AuthenticationTokenInterceptor

    /**
     * The qualifier picks a specific LocationProvider binding. The same instance goes to both the
     * map surface holder and the session.
     */
    @Inject
    @Named("AndroidAutoLocationProvider")
    lateinit var locationProvider: LocationProvider

    @Inject
    lateinit var mapLayerManager: AndroidAutoMapLayerManager

    @Inject
    lateinit var cameraController: CameraController

    @Inject
    lateinit var navigationVoiceMessageHandler: NavigationVoiceMessageHandler

    @Inject
    lateinit var carLocationLayer: LocationLayer

    @Inject
    lateinit var routeLayer: RouteLayer

    @Inject
    lateinit var mapStyleUrlProvider: MapStyleUrlProvider

    @Inject
    lateinit var voiceInstructionHandler: VoiceInstructionHandler

    @Inject
    lateinit var previewScreenViewModel: PreviewScreenViewModel

    @Inject
    lateinit var androidAutoNavigationNotificationHandler: AndroidAutoNavigationNotificationHandler

    @Inject
    lateinit var preferenceLayerVisibilityHandler: PreferenceLayerVisibilityHandler

    /**
     * The order matters. The channel must exist before the foreground notification is posted, and
     * the surface holder and its listeners must exist before they are passed into the session.
     */
    override fun onCreateSession(): Session {
        GMLog.d("onCreateScreen")
        // On API 26 and above, a notification whose channel has not been created is rejected when
        // startForeground posts it.
        createNotificationChannel()
        // startForeground needs a non-zero id. NOTIFICATION_ID is fixed, so every session reuses
        // and replaces the same notification.
        startForeground(NOTIFICATION_ID, getNotification())

        // A new holder is created for each session, so map state is not carried over from an
        // earlier session.
        val carSurfaceHolder = MapSurfaceHolder(
            mapStyleUrlProvider = mapStyleUrlProvider,
            locationProvider = locationProvider,
            mapLayerManager = mapLayerManager,
            authenticationTokenInterceptor = authenticationTokenInterceptor
        )

        GMLog.d("NavigationVoiceMessageHandler: $navigationVoiceMessageHandler")

        // Both listeners are registered before the holder reaches AndroidAutoSession, so they are
        // in place for any surface events the session triggers.
        carSurfaceHolder.addMapSurfaceEventListener(cameraController as MapSurfaceEventListener)
        carSurfaceHolder.addMapSurfaceEventListener(preferenceLayerVisibilityHandler as MapSurfaceEventListener)

        val androidAutoSession = AndroidAutoSession(
            navigationViewModel = navigationViewModel,
            previewScreenViewModel = previewScreenHandler,
            searchScreenViewModel = searchScreenViewModel,
            suggestionsViewModel = suggestionsViewModel,
            locationProvider = locationProvider,
            cameraController = cameraController,
            carSurfaceHolder = carSurfaceHolder,
            navigationSdk = navigationSdk,
            previewLayer = routePreviewLayer,
            androidAutoConnectionProvider = androidAutoConnectionProvider,
            navigationManagerDelegate = navigationManagerDelegate,
            tripInfoHandler = tripInfoHandler,
            androidAutoNavigationNotificationHandler = androidAutoNavigationNotificationHandler
        )
        // carContext can only be read once the session object exists. Each new session overwrites
        // the context stored by the previous one.
        carContextProvider.setCarContext(androidAutoSession.carContext)

        GMAnalytics.postEvent("Android Auto", "CarSession created")

        // The observer is bound to this session's lifecycle only. When the session is destroyed,
        // the foreground state ends.
        androidAutoSession.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Passing true also removes the notification posted in onCreateSession.
                stopForeground(true)
            }
        })
        return androidAutoSession
    }

    // Debuggable builds accept any host; release builds only the allowlisted ones
    override fun createHostValidator(): HostValidator {
        // Bitwise test of the manifest's debuggable flag. For example, a flags value with
        // FLAG_DEBUGGABLE set gives a non-zero result, which selects the allow-all validator.
        return if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            // The allowed hosts come from the string array resource
            // R.array.hosts_allowlist_sample.
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(R.array.hosts_allowlist_sample)
                .build()
        }
    }

    /**
     * Does nothing below API 26. Creating a channel whose id already exists does not add a second
     * one, so calling this on every new session can be repeated.
     */
    private fun createNotificationChannel() {
        val notificationManager: NotificationManager = getSystemService(
            NotificationManager::class.java
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    "Car App Service",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    /**
     * Builds the foreground notification on CHANNEL_ID, with the app name as title and a fixed
     * "active" text.
     */
    private fun getNotification(): Notification {
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.android_auto_is_active))
                .setSmallIcon(
                    IconCompat.createWithResource(
                        this,
                        R.drawable.ic_notification_navigation
                    )
                )

        // Make heads-up notification on >= Oreo devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder constructor already received CHANNEL_ID. This call sets the same id
            // again.
            builder.setChannelId(CHANNEL_ID)
            builder.priority = NotificationCompat.PRIORITY_HIGH
        }
        return builder.build()
    }

    companion object {

        /**
         * Shared by the channel and the notification builder. The two must match for the
         * notification to be shown on API 26 and above.
         */
        private const val CHANNEL_ID = "AndroidAutoChannel"
        private const val NOTIFICATION_ID = 97654321
    }

}
