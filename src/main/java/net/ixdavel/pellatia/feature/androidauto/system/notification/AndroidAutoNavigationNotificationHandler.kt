/*
 * Shows, refreshes and removes the ongoing turn-by-turn notification on the car head unit.
 * createNotificationChannel must run first: it stores the CarContext, creates a silent channel on
 * API 26 and above, and registers this object for navigation state and stop events. Each state
 * update then builds a notification from NavigationNotificationProvider plus a CarAppExtender and
 * posts it under one fixed ID, no more than once per throttle window. Stopping navigation or
 * calling clear cancels that notification and drops the context, so later state updates do
 * nothing.
 */
package net.ixdavel.pellatia.feature.androidauto.system.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.car.app.CarContext
import androidx.car.app.model.CarColor
import androidx.car.app.notification.CarAppExtender
import androidx.core.app.NotificationManagerCompat
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider

class AndroidAutoNavigationNotificationHandler(
    private val navigationSdk: NavigationSdk,
    private val navigationNotificationProvider: NavigationNotificationProvider
) : OnNavigationStateUpdatedListener, NavigationEventHandler.OnNavigationStoppedListener {
    /**
     * Null until createNotificationChannel runs and again after clear; while it is null,
     * onNavigationStateUpdated returns early.
     */
    private var carContext: CarContext? = null
    /**
     * Starts at 0, so the first update after start always passes the throttle check.
     */
    private var lastNotificationUpdate: Long = 0L

    // Throttles notification updates to at most one every 2.5 seconds
    private val shouldUpdateNotification
        get() = System.currentTimeMillis() - lastNotificationUpdate > 2500

    fun createNotificationChannel(carContext: CarContext) {
        this.carContext = carContext

        // Notification channels exist only from API 26; on older versions this block is skipped
        // and only the listeners are registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = carContext.getSystemService(NotificationManager::class.java)
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = NOTIFICATION_CHANNEL_NAME
            // Turning off the channel sound stops every refresh of the ongoing notification from
            // playing a sound.
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }

        navigationSdk.addOnNavigationStateUpdatedListener(this)
        navigationSdk.addOnNavigationStoppedListener(this)
    }

    override fun onNavigationStopped() {
        clear()
    }

    fun clear() {
        carContext?.run {
            // If no NotificationManager is found, the cancel is skipped, but the context is still
            // set to null below.
            val manager = getSystemService(NotificationManager::class.java) ?: return@run
            manager.cancel(NAVIGATION_NOTIFICATION_ID)
        }
        carContext = null
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        if (navigationState == null) {
            return
        }
        // The local copy keeps one non-null context for this whole call, even if clear runs at the
        // same time.
        val carContext = carContext ?: return

        if (navigationSdk.navigationActive) {
            // Example: last post at 10,000 ms and an update at 12,000 ms gives 2,000, which is not
            // above 2,500, so the update is dropped; an update at 12,501 ms is posted.
            if (shouldUpdateNotification) {
                lastNotificationUpdate = System.currentTimeMillis()
                val notificationManager = NotificationManagerCompat.from(carContext)
                // Posting under the same ID replaces the previous notification instead of adding a
                // new one.
                notificationManager.notify(
                    NAVIGATION_NOTIFICATION_ID,
                    updateNotification(carContext, navigationState)
                )
            }
        } else {
            // When navigation is not active, the notification is removed but the context is kept,
            // so a later active state can post it again.
            val manager = carContext.getSystemService(NotificationManager::class.java) ?: return
            manager.cancel(NAVIGATION_NOTIFICATION_ID)
        }
    }

    private fun updateNotification(
        context: Context,
        navigationState: NavigationState
    ): Notification {
        return navigationNotificationProvider.createNotificationCompatBuilder(
            context,
            NOTIFICATION_CHANNEL_ID,
            navigationState
        )
            .setOngoing(true)
            .extend(getCarAppExtender(context, navigationState))
            .build()
    }

    private fun getCarAppExtender(
        context: Context,
        navigationState: NavigationState
    ): CarAppExtender {
        // The colors are read from the stored carContext field, not from the context parameter;
        // when this is called from onNavigationStateUpdated, both are the same object.
        val builder = CarAppExtender.Builder()
            .setImportance(NotificationManager.IMPORTANCE_DEFAULT)
            .setColor(
                CarColor.createCustom(
                    ResourceUtils.getColor(carContext, R.color.primary),
                    ResourceUtils.getColor(carContext, R.color.primary_dark)
                )
            )
            .setContentTitle(navigationNotificationProvider.getNotificationTitle(navigationState))

        // Content text and the large icon are set only when the provider returns a non-null value;
        // otherwise the extender leaves them unset.
        navigationNotificationProvider.getNotificationContent()?.let(builder::setContentText)
        val largeIcon: Bitmap? = navigationNotificationProvider.createNotificationLargeIcon(
            context,
            navigationState.routeProgress?.nextManeuver?.turnInfo,
            -1
        )
        largeIcon?.let(builder::setLargeIcon)

        return builder.build()
    }

    private companion object {
        const val NOTIFICATION_CHANNEL_ID = "navigation-notification-channel"
        const val NOTIFICATION_CHANNEL_NAME = "Android Auto Navigation"
        /**
         * This one ID is used by both notify and cancel, so they always refer to the same
         * notification.
         */
        const val NAVIGATION_NOTIFICATION_ID = 80
    }
}
