package net.ixdavel.pellatia.intent

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.activity.SplashActivity
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.navigation.preview.PreviewFragment
import net.ixdavel.pellatia.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 19: links from outside reach the splash through the manifest and are handed on to the map screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PellatiaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinksFromOutsideTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** Through the splash as the manifest routes it; the link's data travels on to the map screen. */
    private fun MapScreenRun.throughSplashWith(link: Intent): Intent =
        throughSplash(link).also { assertEquals(link.data, it.data) }

    @Test
    fun geoDestinationAndDirectionsLinksOpenSearchAndPreviews() {
        val destination = link("https://pellatia.to/destination?latitude=52.5147&longitude=13.2395&label=Stadium&vehicleType=bicycle")
        val directions = link("https://pellatia.to/directions/52.37,9.73,Main%20St/52.5,13.4?from=52.1,9.9")
        val shortcut = link("nnvshortcut:").putExtra("id", "id_home")
        listOf(link("geo:52.5147,13.2395"), destination, directions, shortcut).forEach {
            assertEquals(it.toString(), SplashActivity::class.java.name,
                application.packageManager.resolveActivity(it, 0)?.activityInfo?.name)
        }

        // A place name without coordinates searches for it; the map is ready before the first fix.
        MapScreenRun(link("geo:0,0?q=Stadium")).use { run ->
            run.idle(3000)
            run.locate(LatLng(52.52, 13.40))
            assertEquals("Stadium", run.fragment<SearchFragment>()?.arguments?.getString("query"))

            // Links that come while the map runs reach it (singleTask) as new intents and open their previews.
            run.controller.pause().newIntent(run.throughSplashWith(destination)).resume()
            run.idle(500)
            val stadium = checkNotNull(run.fragment<PreviewFragment>()?.preview) { "destination link" }
            assertEquals(LatLng(52.5147, 13.2395), stadium.stops.single().latLng)
            assertEquals("Stadium", stadium.stops.single().label)
            assertEquals(VehicleConfig.Templates.BICYCLE, stadium.vehicleConfig)

            run.controller.pause().newIntent(run.throughSplashWith(directions)).resume()
            run.idle(500)
            val tour = checkNotNull(run.fragment<PreviewFragment>()?.preview) { "directions link" }
            assertEquals(LatLng(52.1, 9.9), tour.startLocation.latLng)
            assertEquals(listOf(LatLng(52.37, 9.73), LatLng(52.5, 13.4)), tour.stops.map { it.latLng })
            assertEquals("Main St", tour.stops.first().label)

            run.controller.pause().newIntent(run.throughSplashWith(link("geo:52.5147,13.2395?q=Stadium"))).resume()
            run.idle(500)
            val place = checkNotNull(run.fragment<PreviewFragment>()?.preview) { "geo link" }.stops.single()
            assertTrue(place.latLng == LatLng(52.5147, 13.2395) && place.label == "Stadium")

            // A navigation becomes a launcher shortcut, which starts it again from outside.
            val navigationSdk = run.map.navigationSdk
            run.map.navigationStartDelegate.startNavigation(RoutableFactory.create(LatLng(52.5147, 13.2395), "Stadium"))
            run.await { navigationSdk.navigationActive.takeIf { it } }
            val shortcuts = application.getSystemService(ShortcutManager::class.java).dynamicShortcuts
            val recent = shortcuts.single { it.id.startsWith("recent:") }.intent
            navigationSdk.stopNavigation()
            run.controller.pause().newIntent(run.throughSplashWith(recent)).resume()
            run.await { navigationSdk.navigationActive.takeIf { it } }
            assertEquals(LatLng(52.5147, 13.2395), navigationSdk.navigationState!!.destination.latLng)
        }
    }
}
