/*
 * Drives MultiStopDestinationReachedHandler against a FakeNavigationSdk whose destination
 * repository holds the two stops each test adds. handleDestination returns true and removes the
 * reached stop only while a later stop remains. For the last stop, or for a routable that is not
 * in the list, it returns false and leaves the list as it was. JUnit builds a fresh instance for
 * each test, so each test gets its own fake SDK and handler.
 */
package net.ixdavel.pellatia.navigation.destination

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Reaching a stop of a tour moves on to the next stop; reaching the last or only destination is
 * left to the destination-reached dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiStopDestinationReachedTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val navigation = FakeNavigationSdk()
    /**
     * The handler gets only an application context; its activity context is null.
     */
    private val handler = MultiStopDestinationReachedHandler(object : ContextProvider {
        override val applicationContext: Context = context
        override val activityContext: Context? = null
    }, navigation.sdk)

    private val first = RoutableFactory.create(LatLng(52.0, 9.0), "First stop")
    private val last = RoutableFactory.create(LatLng(52.1, 9.1), "Last stop")

    @Test
    fun `a reached stop hands over to the next one until only the last is left`() {
        navigation.destinationRepository.addDestination(first)
        navigation.destinationRepository.addDestination(last)

        // Reaching the first of two stops is handled and leaves only the last stop listed.
        assertTrue(handler.handleDestination(first))
        assertEquals(listOf(last.id), navigation.destinationRepository.destinations.map { it.id })

        // The last stop is not handled here, and it stays in the list.
        assertFalse(handler.handleDestination(last))
        assertEquals(listOf(last.id), navigation.destinationRepository.destinations.map { it.id })
    }

    @Test
    fun `a routable that is no listed stop is not handled`() {
        navigation.destinationRepository.addDestination(first)
        navigation.destinationRepository.addDestination(last)

        // A routable outside the list is not handled, and both listed stops remain.
        assertFalse(handler.handleDestination(RoutableFactory.create(LatLng(53.0, 10.0), "Elsewhere")))
        assertEquals(2, navigation.destinationRepository.destinations.size)
    }
}
