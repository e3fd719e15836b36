/*
 * Builds the ongoing navigation notification from the navigation SDK's current state.
 * getNotification uses the platform Notification.Builder on Android O and later, and
 * NotificationCompat.Builder on older versions. Both builders share the same helpers for the
 * title, text, large icon and stop action. The title comes from the next maneuver's remaining
 * distance and the text from the street that maneuver leads to. The large icon is the maneuver's
 * drawable tinted with the accent color.
 */
package net.ixdavel.pellatia.navigation.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build

import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.ImageUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.navigation.R

/**
 * Load the required information for a navigation notification.
 */
class NavigationNotificationProvider(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk
) {
    /**
     * A getter, so the application context is read from the provider on every access rather than
     * stored.
     */
    private val context: Context get() = contextProvider.applicationContext
    /**
     * Built once per provider with request code 0 and made immutable; the stop action fires a
     * broadcast whose action is STOP_NAVIGATION.
     */
    private val stopNavigationIntent = PendingIntent.getBroadcast(context, 0, Intent(STOP_NAVIGATION),
            PendingIntent.FLAG_IMMUTABLE)
    private val maneuverIconProvider = ManeuverResourceProvider()

    fun getNotification(channelId: String, pendingIntent: PendingIntent?): Notification? {
        // With no active navigation state no notification is produced, so callers must handle
        // null.
        val navigationState = navigationSdk.navigationState ?: return null
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = createNotificationBuilder(context, channelId, navigationState, pendingIntent).build()
            // Vibration is added to the defaults only on the O+ path; the compat path leaves the
            // defaults alone.
            notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        } else {
            notification = createNotificationCompatBuilder(context, channelId, navigationState, pendingIntent)
                .build()
        }
        // Applied on both paths so the user cannot clear the navigation notification while it is
        // posted.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        return notification
    }

    /**
     * The constructor that takes a channel id exists only from API 26, which is why
     * getNotification calls this only when SDK_INT is at least O.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationBuilder(
            context: Context,
            channelId: String,
            navigationState: NavigationState,
            pendingIntent: PendingIntent?
    ): Notification.Builder {
        return Notification.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_navigation)
            .setLargeIcon(createNotificationLargeIcon(context, navigationState.routeProgress?.nextManeuver?.turnInfo, ResourceUtils.getColor(context, R.color.accent)))
            .addAction(R.drawable.ic_notification_cancel, context.getString(R.string.stop_navigation),
                    stopNavigationIntent)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .apply {
                // Title and text are read when the builder is created, so a new notification must
                // be built to show updated distance or street.
                setContentTitle(getNotificationTitle(navigationState))
                setContentText(getNotificationContent())
            }
    }

    fun createNotificationCompatBuilder(
            context: Context,
            channelId: String,
            navigationState: NavigationState,
            pendingIntent: PendingIntent? = null
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_navigation)
            .addAction(R.drawable.ic_notification_cancel, this.context.getString(R.string.stop_navigation),
                    stopNavigationIntent)
            .setLargeIcon(createNotificationLargeIcon(context, navigationState.routeProgress?.nextManeuver?.turnInfo, ResourceUtils.getColor(context, R.color.accent)))
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setSmallIcon(R.drawable.ic_notification_navigation)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .apply {
                setContentTitle(getNotificationTitle(navigationState))
                setContentText(getNotificationContent())
            }
    }

    /**
     * Picks the maneuver resource for turnInfo, which may be null, tints it, and converts it to a
     * bitmap padded by TURN_COMMAND_BITMAP_MARGIN.
     */
    fun createNotificationLargeIcon(
        context: Context,
        turnInfo: TurnInfo?,
        @ColorInt turnCommandColor: Int
    ): Bitmap? {
        val image = AppCompatResources.getDrawable(context, maneuverIconProvider.getResourceByTurnInfo(turnInfo))
        // setTint runs only if the drawable loaded; a null drawable is passed on unchanged.
        image?.setTint(turnCommandColor)
        return ImageUtils.drawableToBitmapWithMargin(image, TURN_COMMAND_BITMAP_MARGIN)
    }

    /**
     * For example, if the converter returns value 1.5 and unit km, the title is "1.5 km". If the
     * route progress, the next maneuver or its distance is missing, the title is the
     * reserving_route string instead.
     */
    fun getNotificationTitle(navigationState: NavigationState): String {
        return navigationState.routeProgress?.nextManeuver?.remainingDistance?.let { remainingDistance ->
            val formattedDistance = RoundedDistanceConverter().convert(remainingDistance)
            "${formattedDistance.value} ${formattedDistance.unit}"
        } ?: context.getString(R.string.reserving_route)
    }

    fun getNotificationContent(): String? {
        // Reads the SDK's current state rather than a passed-in state, and yields null when any
        // link in the chain is missing, so the notification then has no text.
        return navigationSdk.navigationState?.routeProgress?.nextManeuver?.turnInfo?.leadsToStreetName
    }

    companion object {
        /**
         * Margin passed to drawableToBitmapWithMargin around the maneuver icon.
         */
        private const val TURN_COMMAND_BITMAP_MARGIN = 15
        /**
         * Action of the broadcast sent by the stop action.
         */
        const val STOP_NAVIGATION = "stop-navigation"
        const val NOTIFICATION_UPDATE_INTERVAL_MS = 2500
    }
}
