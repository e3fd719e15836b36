/*
 * Posts an ongoing navigation notification for the car app while navigation is active, built from
 * the shared provider and extended with car-specific colour, title, text and turn icon.
 * createNotificationChannel must run first: it stores the CarContext, creates a silent channel on
 * API 26 and later, and registers this object for state updates and navigation-stopped events.
 * Each state update then refreshes the notification at a throttled rate, or cancels it when
 * navigation is no longer active. Stopping navigation or calling clear cancels it and drops the
 * context, so later updates are ignored until createNotificationChannel runs again.
 */
package net.ixdavel.androidauto.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.car.app.CarContext
import androidx.car.app.model.CarColor
import androidx.car.app.notification.CarAppExtender
import androidx.core.app.NotificationManagerCompat
import net.ixdavel.androidauto.R
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.navigation.notification.NavigationNotificationProvider

class AndroidAutoNavigationNotificationHandler(
    private val navigationSdk: NavigationSdk,
    private val navigationNotificationProvider: NavigationNotificationProvider
) : OnNavigationStateUpdatedListener, NavigationEventHandler.OnNavigationStoppedListener {

    /**
     * Set by createNotificationChannel and reset by clear; while it is null,
     * onNavigationStateUpdated returns early, so it also decides whether anything is posted.
     */
    private var carContext: CarContext? = null

    /**
     * Wall-clock millis of the last posted notification; starting at 0 makes the first update pass
     * the throttle, since the current time minus 0 is far above 2500.
     */
    private var lastNotificationUpdate = 0L

    /**
     * Limits notification updates to at most one every 2.5 seconds.
     */
    private val shouldUpdateNotification: Boolean
        get() = (System.currentTimeMillis() - lastNotificationUpdate) > 2500L

    fun createNotificationChannel(carContext: CarContext) {
        this.carContext = carContext

        // Notification channels exist only from API 26 (O), so older versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                carContext.getSystemService(NotificationManager::class.java)

            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            channel.description = NOTIFICATION_CHANNEL_NAME
            // A null sound makes the channel silent, so the frequent refreshes during navigation
            // play nothing.
            channel.setSound(null, null)

            notificationManager.createNotificationChannel(channel)
        }

        // Registered only after carContext is stored, so state callbacks from here on find a
        // context to post with.
        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.navigationEventHandler.addOnNavigationStoppedListener(this)
    }

    override fun onNavigationStopped() {
        clear()
    }

    /**
     * Cancels the single navigation notification through the stored context, if there is one, and
     * then drops the context so later state updates return early.
     */
    fun clear() {
        carContext?.getSystemService(NotificationManager::class.java)
            ?.cancel(NAVIGATION_NOTIFICATION_ID)

        carContext = null
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // A null state leaves the current notification as it is.
        if (navigationState == null) {
            return
        }

        val context = carContext ?: return

        // When navigation is not active, the notification is cancelled on every update, whatever
        // the throttle says.
        if (navigationSdk.navigationActive) {
            // Example: with the last post at 10000 ms, an update at 12000 gives 2000, which is not
            // above 2500, so it is dropped rather than queued; one at 12600 gives 2600 and posts.
            if (shouldUpdateNotification) {
                lastNotificationUpdate = System.currentTimeMillis()
                // Posting with the same ID each time replaces the existing notification instead of
                // adding another.
                NotificationManagerCompat.from(context).notify(
                    NAVIGATION_NOTIFICATION_ID,
                    updateNotification(context, navigationState)
                )
            }
        } else {
            context.getSystemService(NotificationManager::class.java)
                ?.cancel(NAVIGATION_NOTIFICATION_ID)
        }
    }

    /**
     * Starts from the provider's builder on this channel, marks it ongoing so the user cannot
     * dismiss it, and attaches the car extender, which the car host uses instead of the phone-side
     * fields.
     */
    private fun updateNotification(context: Context, navigationState: NavigationState): Notification {
        return navigationNotificationProvider.createNotificationCompatBuilder(
            context,
            NOTIFICATION_CHANNEL_ID,
            navigationState
        ).setOngoing(true)
            .extend(getCarAppExtender(context, navigationState))
            .build()
    }

    private fun getCarAppExtender(context: Context, navigationState: NavigationState): CarAppExtender {
        val builder = CarAppExtender.Builder()
            .setImportance(NotificationManager.IMPORTANCE_DEFAULT)
            .setColor(
                CarColor.createCustom(
                    ResourceUtils.getColor(carContext, R.color.primary),
                    ResourceUtils.getColor(carContext, R.color.primary_dark)
                )
            )
            .setContentTitle(navigationNotificationProvider.getNotificationTitle(navigationState))

        // Content text is set only when the provider has some; otherwise the car notification
        // shows just the title.
        navigationNotificationProvider.notificationContent?.let(builder::setContentText)

        val routeProgress = navigationState.routeProgress
        // The turn info is null when there is no route progress or next maneuver, and the icon is
        // set only if the provider returns one.
        val largeIcon = navigationNotificationProvider.createNotificationLargeIcon(
            context,
            routeProgress?.nextManeuver?.turnInfo,
            -1
        )

        largeIcon?.let(builder::setLargeIcon)

        return builder.build()
    }

    /**
     * The single ID is shared by posting and cancelling, so each post replaces the one
     * notification and each cancel removes it.
     */
    private companion object {
        @Deprecated("use navigation-notification-core module.")
        const val NOTIFICATION_CHANNEL_ID = "navigation-notification-channel"

        @Deprecated("use navigation-notification-core module.")
        const val NOTIFICATION_CHANNEL_NAME = "Android Auto Navigation"

        @Deprecated("use navigation-notification-core module.")
        const val NAVIGATION_NOTIFICATION_ID = 80
    }
}
