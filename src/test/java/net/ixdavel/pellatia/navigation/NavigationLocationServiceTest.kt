/*
 * Runs NavigationLocationService under Robolectric and checks how it follows a navigation. Once
 * started, the service is expected to be in the foreground with a notification carrying a stop
 * action. Sending that action is expected to end the navigation and stop the service; destroying
 * the service then leaves the foreground and unregisters its receiver. The second test checks that
 * a wake lock held while navigating is released when the service is destroyed. Each test grants
 * fine location first, then builds the service, and only then starts navigation through the
 * service's own navigationSdk.
 */
package net.ixdavel.pellatia.navigation

import android.Manifest
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.routing.RouteOptions
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class NavigationLocationServiceTest {

    @Test
    fun `navigation keeps the service in the foreground until the notification's stop action ends both`() {
        val app = ApplicationProvider.getApplicationContext<PellatiaApplication>()
        // Granted before the service is built, so it starts with the permission in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        // MapActivity starts the service this way once fine location is granted.
        NavigationLocationService.startService(app)
        // nextStartedService takes the intent that startService recorded; it is checked to name
        // this service and then reused to build it.
        val intent = shadowOf(app).nextStartedService
        assertEquals(NavigationLocationService::class.java.name, intent.component?.className)
        val controller = Robolectric.buildService(NavigationLocationService::class.java, intent)
            .create().startCommand(0, 1)
        val service = controller.get()
        val navigationSdk = service.navigationSdk

        // As DefaultNavigationStartDelegate starts it.
        navigationSdk.startNavigation(
            RoutableFactory.create(LatLng(48.2082, 16.3738)),
            VehicleConfig.Templates.CAR,
            RouteOptions()
        )
        val shadowService = shadowOf(service)
        // The notification is expected under the service's own id and attached to the service.
        assertEquals(NavigationLocationService.NAVIGATION_NOTIFICATION_ID, shadowService.lastForegroundNotificationId)
        assertTrue(shadowService.isLastForegroundNotificationAttached)
        val stopAction = shadowService.lastForegroundNotification.actions.single()
        assertEquals(app.getString(R.string.stop_navigation), stopAction.title.toString())

        // Sends the action's PendingIntent; the broadcast is handled only when the main looper
        // idles.
        stopAction.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(navigationSdk.navigationActive)
        // isStoppedBySelf means the service called stopSelf after the action.
        assertTrue(shadowService.isStoppedBySelf)
        controller.destroy()
        assertTrue(shadowService.isForegroundStopped)
        // Compared by identity: after destroy, no registered receiver may be the service's
        // stopNavigationReceiver.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === service.stopNavigationReceiver })
    }

    @Test
    fun `the service destroyed while navigating lets go of its wake lock`() {
        val app = ApplicationProvider.getApplicationContext<PellatiaApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Built without an intent this time, since only the wake lock is checked.
        val controller = Robolectric.buildService(NavigationLocationService::class.java).create().startCommand(0, 1)
        controller.get().navigationSdk.startNavigation(
            RoutableFactory.create(LatLng(48.2082, 16.3738)),
            VehicleConfig.Templates.CAR,
            RouteOptions()
        )
        // The latest wake lock created is taken to be the service's.
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)

        controller.destroy()
        assertFalse(wakeLock.isHeld)
    }
}
