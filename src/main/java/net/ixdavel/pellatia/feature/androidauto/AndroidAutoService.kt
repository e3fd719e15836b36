/*
 * Runs the Android Auto car app service: when a host opens a session, it sets up shared objects,
 * starts a foreground notification and returns a session built by the injected factory. Hilt fills
 * the injected fields before onCreateSession runs, so every handler is ready there. The service
 * publishes the new session's car context through CarContextProvider for other components. A
 * lifecycle observer takes the service out of the foreground when that session is destroyed.
 */
package net.ixdavel.pellatia.feature.androidauto

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.car.app.Session
import androidx.car.app.SessionInfo
import androidx.car.app.validation.HostValidator
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler
import net.ixdavel.pellatia.core.common.app.AppInitializer
import net.ixdavel.pellatia.core.common.media.ImageProvider
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoSessionFactory
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider
import net.ixdavel.pellatia.feature.androidauto.system.notification.AndroidAutoNavigationNotificationHandler
import net.ixdavel.pellatia.feature.androidauto.utils.AndroidAutoImageProvider
import net.ixdavel.pellatia.feature.events.notification.audio.EventAudioMessagePlayer
import net.ixdavel.pellatia.feature.navigation.voice.NavigationVoiceMessageHandler

@AndroidEntryPoint
class AndroidAutoService : Hilt_AndroidAutoService() {

    companion object {
        /**
         * createNotificationChannel and getNotification share this id, so the foreground
         * notification is posted into the channel that was created.
         */
        private const val CHANNEL_ID = "AndroidAutoChannel"
        private const val NOTIFICATION_ID = 97654321
    }

    @Inject
    lateinit var androidAutoNavigationNotificationHandler: AndroidAutoNavigationNotificationHandler

    @Inject
    lateinit var androidAutoSessionFactory: AndroidAutoSessionFactory

    @Inject
    lateinit var appInitializer: AppInitializer

    @Inject
    lateinit var cameraController: AndroidAutoCameraHandler

    @Inject
    lateinit var carContextProvider: CarContextProvider

    @Inject
    lateinit var eventAudioMessagePlayer: EventAudioMessagePlayer

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var voiceInstructionHandler: VoiceInstructionHandler

    @Inject
    lateinit var navigationVoiceMessageHandler: NavigationVoiceMessageHandler

    /**
     * The validator accepts only hosts listed in the car library's bundled host array resource.
     */
    override fun createHostValidator(): HostValidator {
        return HostValidator.Builder(this).addAllowedHosts(
            androidx.car.app.R.array.hosts_allowlist_sample
        ).build()
    }

    override fun onCreateSession(sessionInfo: SessionInfo): Session {
        GMLog.d { "sessionInfo: " + sessionInfo.sessionId }
        // This is assigned before app initialization and session creation, so it is already set
        // while those steps run.
        AndroidAutoImageProvider.imageProvider = imageProvider

        appInitializer.initialize()
        // On API 26 and later the channel must exist before startForeground, because the
        // notification names CHANNEL_ID.
        createNotificationChannel()
        startForeground(NOTIFICATION_ID, getNotification())

        val androidAutoSession = androidAutoSessionFactory.create()
        // Publishing the car context lets components such as AndroidAutoMetadataProvider reach car
        // services. Each new session overwrites the previous value.
        carContextProvider.carContext = androidAutoSession.carContext
        GMAnalytics.postEvent(
            "Android Auto",
            "CarSession created with session: " + sessionInfo.sessionId
        )

        // When the session's lifecycle reaches onDestroy, the foreground state ends, and the true
        // argument also removes the ongoing notification.
        androidAutoSession.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                stopForeground(true)
            }
        })
        return androidAutoSession
    }

    private fun createNotificationChannel() {
        // create android channel
        val mChannel: NotificationChannel
        // Notification channels exist only from API 26, so on older versions no channel is
        // created.
        val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)
        // Create the NotificationChannel
        if (Build.VERSION.SDK_INT >= 26) {
            mChannel = NotificationChannel(
                CHANNEL_ID,
                "Car App Service", NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Builds the ongoing notification shown while the service is in the foreground, with the app
     * name as title and a navigation icon.
     */
    private fun getNotification(): Notification {
        var builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.android_auto_is_active))
            .setSmallIcon(
                IconCompat.createWithResource(
                    this, R.drawable.ic_notification_navigation
                )
            )
        // The builder already got CHANNEL_ID in its constructor; on API 26 and later the id is set
        // again and high priority is added.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = builder.setChannelId(CHANNEL_ID).setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        return builder.build()
    }
}
