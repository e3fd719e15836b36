package net.ixdavel.pellatia.intent

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.SplashActivity
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import net.ixdavel.pellatia.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Links from outside reach the splash through the manifest and are handed on to the map screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinksFromOutsideTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** A link that comes while the map runs reaches it (singleTask) through the splash as a new intent. */
    private fun MapScreenRun.open(link: Intent) {
        controller.pause().newIntent(throughSplash(link).also { assertEquals(link.data, it.data) }).resume()
        idle(500)
    }

    private fun MapScreenRun.preview() = checkNotNull(fragment<PreviewFragment>()?.preview) { "no preview" }

    @Test
    fun geoDestinationAndDirectionsLinksAndShortcutsOpenPreviewsSearchAndNavigation() {
        val geo = link("geo:52.3765,9.741?q=Main%20station")
        val destination = link("https://pellatia.to/destination?latitude=52.5147&longitude=13.2395&label=Stadium&vehicleType=bicycle")
        val directions = link("https://pellatia.to/directions/52.37,9.73,Main%20St/52.5,13.4?from=52.1,9.9")
        val shortcut = link("nnvshortcut:").putExtra("id", "id_home")
        listOf(geo, destination, directions, shortcut).forEach {
            assertEquals(it.toString(), SplashActivity::class.java.name,
                application.packageManager.resolveActivity(it, 0)?.activityInfo?.name)
        }

        // A link that starts the app opens its preview from the first fix.
        MapScreenRun(geo).use { run ->
            run.locate(LatLng(52.52, 13.40))
            val place = run.preview().stops.single()
            assertEquals(LatLng(52.3765, 9.741) to "Main station", place.latLng to place.label)

            run.open(destination)
            val stadium = run.preview()
            assertEquals(LatLng(52.5147, 13.2395) to "Stadium", stadium.stops.single().latLng to stadium.stops.single().label)
            assertEquals(VehicleConfig.Templates.BICYCLE, stadium.vehicleConfig)
            // Coordinates that aren't numbers leave the link to the other consumers; the preview stays.
            run.open(link("https://pellatia.to/destination?latitude=north&longitude=13.2395"))
            assertEquals("Stadium", run.preview().stops.single().label)

            run.open(directions)
            val tour = run.preview()
            assertEquals(LatLng(52.1, 9.9), tour.startLocation.latLng)
            assertEquals(listOf(LatLng(52.37, 9.73), LatLng(52.5, 13.4)), tour.stops.map { it.latLng })
            assertEquals("Main St", tour.stops.first().label)
            // A title comes decoded once, so a percent sign stays.
            run.open(link("https://pellatia.to/directions/52.37,9.73,50%25%20off"))
            assertEquals("50% off", run.preview().stops.single().label)
            // A geo label too, where a plus stands for a space; a colon in it is no coordinate.
            run.open(link("geo:52.3765,9.741?q=Shop:+100%25+Bio"))
            assertEquals("Shop: 100% Bio", run.preview().stops.single().label)

            // A place name without coordinates searches for it; coordinates that don't parse are shown as faulty.
            run.open(link("geo:0,0?q=Stadium"))
            assertEquals("Stadium", run.fragment<SearchFragment>()?.arguments?.getString("query"))
            run.open(link("geo:52.5147,east"))
            assertNotNull(run.dialog(run.map.getString(R.string.passed_data_could_not_be_processed)))

            // A navigation becomes a launcher shortcut, which starts it again from outside.
            val navigationSdk = run.map.navigationSdk
            run.map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(52.5147, 13.2395), "Stadium"))
            run.await { navigationSdk.navigationActive.takeIf { it } }
            val shortcuts = application.getSystemService(ShortcutManager::class.java).dynamicShortcuts
            val recent = shortcuts.single { it.id.startsWith("recent:") }.intent
            navigationSdk.stopNavigation()
            run.open(recent)
            run.await { navigationSdk.navigationActive.takeIf { it } }
            assertEquals(LatLng(52.5147, 13.2395), navigationSdk.navigationState!!.destination.latLng)
        }
    }
}
