/*
 * Runs the speed statistics module against a new fake navigation SDK for each navigation, while
 * one persistence store outlives them all. An average saved when one navigation stops is therefore
 * read back by the storages of later navigations. Each navigate call sets route progress on a
 * given road class, sends speed samples to the location listeners and fires the stopped event. The
 * tests then compare the stored per-road-class averages.
 */
package net.ixdavel.pellatia.feature.navigation.statistics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.navigation.routeProgress
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The average motorway speed as SpeedStatisticsModule wires it: sampled over the last kilometer
 * while navigating on a motorway, stored when navigation ends, and the start of the next one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpeedStatisticsTest {

    /**
     * One module serves the whole test, and each navigate call still gets its own storage from it.
     */
    private val module = SpeedStatisticsModule()
    /**
     * Every sample reuses this position; only the speed and the route's road class change.
     */
    private val location = Location(latLng = LatLng(52.0005, 9.0))

    @Before
    fun initPersistence() {
        // The stored averages survive from one storage to the next through this persistence, so it
        // must be initialized before any storage is created.
        PersistenceManager.initialize(AndroidPersistence(ApplicationProvider.getApplicationContext()))
    }

    /** Navigates on a road of the given class, reporting the given speeds, then stops. */
    private fun navigate(roadClass: RoadClass, vararg speedsMs: Double?): AverageSpeedStatisticsStorage {
        // A new fake SDK each time, so listeners wired during an earlier navigation receive none
        // of these events.
        val navigation = FakeNavigationSdk()
        val storage = module.providesStatisticsStorage()
        module.providesStatisticsFactory(navigation.sdk, storage)
        // The route progress decides which road class the samples count toward.
        navigation.navigationState = navigationState(routeProgress = routeProgress(location, roadClass))
        speedsMs.forEach { speed ->
            val sample = Location(latLng = location.latLng, speed = speed?.let { Speed.fromMs(it) })
            navigation.listenersOf<LocationUpdateListener>().forEach { it.onLocationUpdated(sample) }
        }
        // The stop event is what makes the average get stored.
        navigation.listenersOf<NavigationEventHandler.OnNavigationStoppedListener>().forEach { it.onNavigationStopped() }
        return storage
    }

    @Test
    fun `motorway speeds are averaged over a kilometer and kept for the next navigation`() {
        // 100 samples at 30 m/s spread over a 1000-slot window give 100 × 30 / 1000 = 3.0.
        val first = navigate(RoadClass.MOTORWAY, *Array<Double?>(100) { 30.0 })
        assertEquals(3.0, first.getAverage(RoadClass.MOTORWAY)!!, 1e-9)

        // The stored 3.0 fills the window; 500 samples at 13 m/s replace half of it. A sample
        // without speed counts as standing still.
        val second = navigate(RoadClass.MOTORWAY, *Array<Double?>(500) { 13.0 }, null)
        // 499 × 3.0 + 500 × 13.0 + 1 × 0 = 7997, and 7997 / 1000 = 7.997; the 501 new samples
        // displace that many slots of the stored 3.0.
        assertEquals((499 * 3.0 + 500 * 13.0) / 1000, second.getAverage(RoadClass.MOTORWAY)!!, 1e-9)
    }

    @Test
    fun `speeds off the motorway or before the route is known are not counted`() {
        navigate(RoadClass.MOTORWAY, 20.0)
        // The average left by a single 20 m/s sample is the baseline that the next two navigations
        // must leave unchanged.
        val stored = module.providesStatisticsStorage().getAverage(RoadClass.MOTORWAY)!!

        val primary = navigate(RoadClass.PRIMARY, *Array<Double?>(100) { 30.0 })
        assertEquals(stored, primary.getAverage(RoadClass.MOTORWAY)!!, 1e-9)
        // The primary-road samples are not counted, yet an average of 0.0 is still stored for
        // PRIMARY.
        assertEquals(0.0, primary.getAverage(RoadClass.PRIMARY)!!, 1e-9)

        val navigation = FakeNavigationSdk()
        val storage = module.providesStatisticsStorage()
        module.providesStatisticsFactory(navigation.sdk, storage)
        // There is no route progress here, so the road class is unknown when the 30 m/s sample
        // arrives.
        navigation.navigationState = navigationState()
        navigation.listenersOf<LocationUpdateListener>().forEach { it.onLocationUpdated(Location(latLng = location.latLng, speed = Speed.fromMs(30.0))) }
        navigation.listenersOf<NavigationEventHandler.OnNavigationStoppedListener>().forEach { it.onNavigationStopped() }
        assertEquals(stored, storage.getAverage(RoadClass.MOTORWAY)!!, 1e-9)
    }
}
