package net.ixdavel.pellatia.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.common.webview.WebViewActivity
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.navigation.NavigationLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On the map screen the splash hands over to: the dialogs and permission requests of a first start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
class FirstStartTest {

    /**
     * The Robolectric application, used to set shadows, read strings and collect started
     * activities and services.
     */
    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun gpsDialogAndPermissionRequestsLeadToTheSettingsAndTheLocationService() {
        // GPS is switched off before the screen starts, so the screen shows its dialog asking to
        // enable it.
        shadowOf(application.getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Location is not granted here, so the screen has to request it.
        MapScreenRun(grantLocation = false).use { run ->
            val map = run.map
            run.idle(100)
            // The dialog is found by the start of its message, with the app name formatted in.
            val gpsText = application.getString(R.string.enable_gps_to_use, application.getString(R.string.app_name))
            run.press(run.dialog(gpsText)!!, BUTTON_POSITIVE)
            // The positive button opens the system location settings.
            assertTrue(run.startedActivities().any { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS })

            // Location is asked for together with the beacon scan; the grant starts the location service.
            val location = shadowOf(map).lastRequestedPermission
            assertEquals(
                listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN),
                location.requestedPermissions.toList()
            )
            // The permissions are granted in the shadow first so later checks see them, then all
            // three are reported as granted.
            shadowOf(application).grantPermissions(*location.requestedPermissions)
            map.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, IntArray(3) { PERMISSION_GRANTED })
            // Takes started services one by one until the location service turns up.
            assertTrue(generateSequence { shadowOf(application).nextStartedService }
                .any { it.component?.className == NavigationLocationService::class.java.name })

            // Back from the system prompt, notifications are asked for; a refusal offers the app's settings.
            run.controller.pause().resume()
            val notifications = shadowOf(map).lastRequestedPermission
            assertEquals(listOf(POST_NOTIFICATIONS), notifications.requestedPermissions.toList())
            map.onRequestPermissionsResult(notifications.requestCode, notifications.requestedPermissions, intArrayOf(PERMISSION_DENIED))
            // The refusal dialog's positive button leads to the app's details settings.
            run.press(run.dialog(application.getString(R.string.notification_permission_message))!!, BUTTON_POSITIVE)
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, run.startedActivities().last().action)
        }
    }

    @Test
    fun nearBeaconsBluetoothIsSwitchedOnAndTheFirstNavigationAsksToAcceptTheTermsOfUse() {
        // Bluetooth is off, so the screen has something to switch on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        MapScreenRun().use { run ->
            val map = run.map
            // A first fix at a site with beacons: the app offers to switch Bluetooth on.
            run.locate(LatLng(52.3766, 9.7410))
            val bluetoothText = application.getString(R.string.bluetooth_activation_dialog_message)
            // await keeps the main looper and the backend's answers running until the dialog is
            // shown.
            run.press(run.await { run.dialog(bluetoothText) }, BUTTON_POSITIVE)
            val bluetooth = shadowOf(map).lastRequestedPermission
            assertEquals(listOf(BLUETOOTH_CONNECT), bluetooth.requestedPermissions.toList())
            map.onRequestPermissionsResult(bluetooth.requestCode, bluetooth.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
            // Once BLUETOOTH_CONNECT is granted, the system request to enable Bluetooth is
            // started.
            assertTrue(run.startedActivities().any { it.action == BluetoothAdapter.ACTION_REQUEST_ENABLE })

            // The first navigation asks to accept the terms of use, which can be read first.
            map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(52.3800, 9.7500), "Stadium"))
            // The dialog's message begins with a bullet and then the first paragraph.
            val termsText = "\u2022 " + application.getString(R.string.terms_of_use_dialog_text_paragraph1)
            val terms = run.await { run.dialog(termsText) }
            // Lets the dialog lay out its buttons so that isShown can hold.
            run.idle(100)
            val readTerms = terms.getButton(BUTTON_NEGATIVE)
            assertTrue(readTerms.isShown && readTerms.text == application.getString(R.string.display_terms_of_use))
            // The negative button opens the terms in WebViewActivity while the dialog stays open.
            readTerms.performClick()
            assertEquals(WebViewActivity::class.java.name, run.startedActivities().last().component?.className)
            assertTrue(terms.isShowing)
            run.press(terms, BUTTON_POSITIVE)
            assertFalse(terms.isShowing)
            // Accepting stores the flag in the preferences.
            assertTrue(PreferenceManager.getBoolean(R.string.key_has_accepted_terms_of_use, false))
        }
    }

    @Test
    fun aFirstStartInBritainGivesDistancesInMiles() {
        // Robolectric creates the application before the test can set the network's country, so the start's defaults are set again.
        shadowOf(application.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")
        (application as PellatiaApplication).defaultPreferenceInitializer.init(application)
        // 5 km is given in miles.
        MapScreenRun().use { run ->
            assertEquals("mi", run.map.distanceConverter.convert(Length.fromKilometers(5)).unit)
        }
    }
}
