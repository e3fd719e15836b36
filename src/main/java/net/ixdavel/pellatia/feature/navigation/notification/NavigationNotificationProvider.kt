/*
 * Builds the ongoing turn-by-turn notification from the SDK's current navigation state.
 * getNotification reads that state and returns null when there is none. Otherwise it uses the
 * platform Notification.Builder on API 26 and up, adding default vibration, or NotificationCompat
 * below that. Both builders set the same title (distance to the next maneuver), text (turn label),
 * tinted maneuver icon and a stop action. That action broadcasts STOP_NAVIGATION. The result gets
 * FLAG_NO_CLEAR, so clearing notifications does not dismiss it.
 */
package net.ixdavel.pellatia.feature.navigation.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.TurnInfo
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider
import net.ixdavel.multiplatform.navigation.ui.utils.TurnInfoUtils
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.navigation.R

class NavigationNotificationProvider(
    private val contextProvider: ContextProvider,
    private val navigationSdk: NavigationSdk,
    private val measurementSystemProvider: MeasurementSystemProvider,
) {
    /**
     * A getter, so the application context is read from the provider on every access rather than
     * stored.
     */
    private val context: Context get() = contextProvider.applicationContext

    /**
     * Created once at construction, so the provider's application context must already be usable
     * then. It uses request code 0 and is immutable, and firing it broadcasts an Intent whose
     * action is STOP_NAVIGATION.
     */
    private val stopNavigationIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(STOP_NAVIGATION),
            PendingIntent.FLAG_IMMUTABLE
    )

    private val maneuverIconProvider = ManeuverResourceProvider()

    companion object {
        // Pixels of transparent padding added on each side of the maneuver icon bitmap.
        private const val TURN_COMMAND_BITMAP_MARGIN = 15

        const val NOTIFICATION_UPDATE_INTERVAL_MS = 2500
        const val STOP_NAVIGATION = "stop-navigation"
    }

    fun getNotification(channelId: String, pendingIntent: PendingIntent?): Notification? {
        // Callers must handle null: no notification is built until the SDK has a navigation state.
        val navigationState = navigationSdk.navigationState ?: return null
        // Notification.Builder with a channel id needs API 26, which is why the compat builder
        // covers older devices.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationBuilder(
                context,
                channelId,
                navigationState,
                pendingIntent
            )
                .build()
                .apply { defaults = defaults or Notification.DEFAULT_VIBRATE }
        } else {
            createNotificationCompatBuilder(
                context,
                channelId,
                navigationState,
                pendingIntent
            )
                .build()
        }

        // Applied on both paths, added to whatever flags the builder set.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        return notification
    }

    /**
     * Title comes from the navigationState argument, but the content text re-reads
     * navigationSdk.navigationState, so the two can differ if the state changes between them.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationBuilder(
        context: Context,
        channelId: String,
        navigationState: NavigationState,
        pendingIntent: PendingIntent?
    ) =
        Notification.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_navigation)
            .setLargeIcon(
                createNotificationLargeIcon(
                    context,
                    navigationState.routeProgress?.nextManeuver?.turnInfo,
                    ResourceUtils.getColor(context, net.ixdavel.pellatia.core.common.R.color.accent)
                )
            )
            .addAction(
                R.drawable.ic_notification_cancel,
                context.getString(R.string.stop_navigation),
                stopNavigationIntent
            )
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .apply {
                setContentTitle(getNotificationTitle(navigationState))
                setContentText(getNotificationContent())
            }


    /**
     * Unlike the platform path, this one sets CATEGORY_NAVIGATION and does not add default
     * vibration.
     */
    fun createNotificationCompatBuilder(
        context: Context,
        channelId: String,
        navigationState: NavigationState,
        pendingIntent: PendingIntent? = null
    ) =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_navigation)
            .addAction(
                R.drawable.ic_notification_cancel,
                this.context.getString(R.string.stop_navigation),
                stopNavigationIntent
            )
            .setLargeIcon(
                createNotificationLargeIcon(
                    context,
                    navigationState.routeProgress?.nextManeuver?.turnInfo,
                    ResourceUtils.getColor(context, net.ixdavel.pellatia.core.common.R.color.accent)
                )
            )
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setSmallIcon(R.drawable.ic_notification_navigation)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .apply {
                setContentTitle(getNotificationTitle(navigationState))
                setContentText(getNotificationContent())
            }

    /**
     * Returns null when there is no turn info or no drawable resolves, and the builder then gets
     * no large icon. The tint is applied before rasterising, so the bitmap carries the accent
     * color.
     */
    fun createNotificationLargeIcon(
        context: Context,
        turnInfo: TurnInfo?,
        turnCommandColor: Int
    ): Bitmap? {
        val iconDrawable = turnInfo?.let {
            AppCompatResources.getDrawable(context, maneuverIconProvider.getResourceByTurnInfo(it))
        }

        iconDrawable?.setTint(turnCommandColor)

        return iconDrawable?.convertToBitmap()
    }

    /**
     * Falls back to the reserving_route string whenever the route progress, next maneuver or
     * remaining distance is null.
     */
    fun getNotificationTitle(
        navigationState: NavigationState
    ): String = navigationState.routeProgress?.nextManeuver?.remainingDistance?.let {
        getRemainingDistanceToNextManeuver(it)
    } ?: context.getString(R.string.reserving_route)

    /**
     * The converter is built per call from the current measurement system, so a change of units
     * shows on the next update.
     */
    private fun getRemainingDistanceToNextManeuver(meter: Length): String {
        val converter = RoundedDistanceConverter(measurementSystemProvider.measurementSystem)
        val distance = converter.convert(meter)

        // The converted value and its unit are joined with a single space.
        return arrayOf(distance.value, distance.unit).joinToString(" ")
    }

    /**
     * Returns null when there is no state or no next-maneuver turn info, which leaves the
     * notification without content text.
     */
    fun getNotificationContent(): String? {
        val navigationState = navigationSdk.navigationState ?: return null
        val turnInfo = navigationState.routeProgress?.nextManeuver?.turnInfo ?: return null
        return TurnInfoUtils.getTurnInfoLabel(turnInfo)
    }

    /**
     * For example, a 48×48 drawable with the default margin of 15 gives a 78×78 ARGB_8888 bitmap.
     * The drawable is drawn inside bounds 15..63 on both axes.
     */
    private fun Drawable.convertToBitmap(
        margin: Int = TURN_COMMAND_BITMAP_MARGIN
    ): Bitmap {
        val width = intrinsicWidth + margin + margin
        val height = intrinsicHeight + margin + margin
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        this.setBounds(margin, margin, canvas.width - margin, canvas.height - margin)
        this.draw(canvas)

        return result
    }
}
