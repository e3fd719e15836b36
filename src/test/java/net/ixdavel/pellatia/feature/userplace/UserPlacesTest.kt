/*
 * Tests SimpleUserPlacesRepository together with SimpleCarLocationRepository, both wired to the
 * same navigation SDK. Home and work come from history entries, and the car location comes from
 * the SDK's last location. stored() turns the stored places into type and id pairs, so both order
 * and content can be checked. Persistence is set up before each test. A navigation start sent to
 * the SDK's listeners drops the parked car but keeps home and work.
 */
package net.ixdavel.pellatia.feature.userplace

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.userplace.UserPlace.Type
import net.ixdavel.pellatia.feature.userplace.car.SimpleCarLocationRepository
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserPlacesTest {

    private val navigation = FakeNavigationSdk()
    private val cars = SimpleCarLocationRepository(navigation.sdk)
    /**
     * Takes the car repository, so the parked car shows up in the list of stored places.
     */
    private val places = SimpleUserPlacesRepository(cars)

    /** A history entry, as the history list and the search hand it over to become home or work. */
    private fun place(id: String, latLng: LatLng) = HistoryEntryWrapper(Place(id, id, latLng))

    /**
     * Reduces each place to its type and routable id, keeping the repository's order.
     */
    private fun stored() = places.getAllStoredUserLocations().map { it.type to it.routable.id }

    @Before
    fun initPersistence() {
        PersistenceManager.initialize(AndroidPersistence(ApplicationProvider.getApplicationContext()))
    }

    @Test
    fun homeAndWorkStayWhileTheParkedCarIsForgottenWhenNavigationStarts() {
        val home = place("home-2", LatLng(52.1, 9.1))
        places.storeUserPlace(Type.HOME, place("home-1", LatLng(52.0, 9.0)))
        // A second HOME replaces the first, so only "home-2" is left as home.
        places.storeUserPlace(Type.HOME, home)
        places.storeUserPlace(Type.WORK, place("work", LatLng(52.2, 9.2)))
        navigation.sdk.updateLocation(Location(latLng = LatLng(52.3, 9.3)))
        // Stores the car at the location set just before, 52.3, 9.3.
        cars.storeCarLocation()

        // The car place's routable id is its type name, not a place id.
        assertEquals(
            listOf(Type.HOME to "home-2", Type.WORK to "work", Type.LAST_KNOWN_CAR_LOCATION to "LAST_KNOWN_CAR_LOCATION"),
            stored()
        )
        assertTrue(places.isUserPlaceType("home-2", Type.HOME))
        // The replaced home entry no longer counts as HOME.
        assertFalse(places.isUserPlaceType("home-1", Type.HOME))

        // Sends the navigation start to every OnNavigationStartedListener registered on the SDK,
        // here with home as the destination.
        navigation.listenersOf<NavigationEventHandler.OnNavigationStartedListener>().forEach { it.onNavigationStarted(home) }
        assertEquals(listOf(Type.HOME to "home-2", Type.WORK to "work"), stored())

        // Places are cleared by routable id. Clearing one leaves the others as they are.
        places.clearUserPlace("work")
        assertEquals(listOf(Type.HOME to "home-2"), stored())
    }
}
