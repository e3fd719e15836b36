/*
 * Tests how traffic events are rated and how their sheet shows on the map screen. The first test
 * drives LoggingRatingRepository over AndroidRatingStorage directly: the listener hears every
 * rating in call order, getRating returns the last one, and a second repository reads the same
 * value back. The map screen tests run MapScreenRun and hand events to the traffic event layer's
 * only listener. They then wait for TrafficEventFragment's view and check the road number, the
 * timestamp and the thumb rating on that view.
 */
package net.ixdavel.pellatia.feature.trafficevents

import android.view.View
import android.widget.TextView
import java.util.Calendar
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.app.PellatiaApplication
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.trafficevents.rating.AndroidRatingStorage
import net.ixdavel.pellatia.feature.trafficevents.rating.LoggingRatingRepository
import net.ixdavel.pellatia.feature.trafficevents.rating.RatingRepository
import net.ixdavel.pellatia.feature.trafficevents.rating.RatingRepository.Rating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TrafficEventRatingTest {

    /**
     * Shared event with id "incident-1" and road number "A2". The tests copy it with a different
     * id, an empty road number or a set update time to reach the sheet's other cases.
     */
    private val roadWorks = TrafficEvent(
        "incident-1", "Road works", "A2 Hannover -> Berlin", "A2", 1, 0L,
        listOf(LatLng(52.4, 9.8), LatLng(52.41, 9.82)), LatLng(52.4, 9.8)
    )

    @Before
    fun initPersistence() {
        // Runs before each test, so every repository built in a test finds persistence already set
        // up.
        PersistenceManager.initialize(AndroidPersistence(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun aRatingIsKeptPerEventAndTheLastOneCounts() {
        // Records each listener call, so the test can check both the order and the count of
        // ratings.
        val rated = mutableListOf<Pair<String, Rating>>()
        val repository = LoggingRatingRepository(AndroidRatingStorage())
        repository.onRatedListener = object : RatingRepository.OnRatedListener {
            override fun onRated(trafficEventId: String, rating: Rating) {
                rated += trafficEventId to rating
            }
        }
        // Before any rating, the event counts as unrated and reports Rating.NONE instead of
        // failing.
        assertFalse(repository.isRated("incident-1"))
        assertEquals(Rating.NONE, repository.getRating("incident-1"))

        repository.rate(roadWorks, Rating.GOOD)
        // A second rating for the same id replaces the first and does not add to it.
        repository.rate(roadWorks, Rating.BAD)

        assertTrue(repository.isRated("incident-1"))
        assertEquals(Rating.BAD, repository.getRating("incident-1"))
        // The listener hears both ratings, GOOD and then BAD, not just the one that was kept.
        assertEquals(listOf("incident-1" to Rating.GOOD, "incident-1" to Rating.BAD), rated)
        // Kept in storage: a new repository, as after a restart, still knows it.
        assertEquals(Rating.BAD, LoggingRatingRepository(AndroidRatingStorage()).getRating("incident-1"))
        // Ratings are kept per id, so an id that was never rated still reports NONE.
        assertEquals(Rating.NONE, repository.getRating("incident-2"))
    }

    /**
     * As the map screen joins it: the traffic event layer hands a tapped event to the map
     * screen, which opens it; a thumb rates it. (The events come as map tiles, which the map
     * stand-in does not load, so the test hands the event on as the layer does.)
     */
    @Test
    @Config(application = PellatiaApplication::class)
    fun aTappedTrafficEventOpensOnTheMapScreenAndIsRatedThere() = MapScreenRun().use { run ->
        run.locate(LatLng(52.37, 9.73))
        // single() also requires that the layer has exactly one listener registered.
        run.map.trafficEventLayer.trafficEventLayerListeners.single().onTrafficEventClick(roadWorks)
        // await polls until the fragment exists and has a view, then returns that view.
        val sheet = run.await { run.fragment<TrafficEventFragment>()?.view }
        assertEquals("A2", sheet.findViewById<TextView>(R.id.roadNumberText).text.toString())

        sheet.findViewById<View>(R.id.thumbsUp).performClick()
        run.idle(100)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.thumbsUpPressed).visibility)
        // A fresh repository reads GOOD, so the thumb press was written to storage and not only
        // shown on screen.
        assertEquals(Rating.GOOD, LoggingRatingRepository(AndroidRatingStorage()).getRating("incident-1"))
    }

    /** A second tapped event reuses the open sheet: its road number shows again, its time in 24-hour form. */
    @Test
    @Config(application = PellatiaApplication::class)
    fun aSecondTappedEventShowsItsRoadNumberAndAfternoonTime() = MapScreenRun().use { run ->
        run.locate(LatLng(52.37, 9.73))
        val layerListener = run.map.trafficEventLayer.trafficEventLayerListeners.single()
        // An empty road number should hide its text view.
        layerListener.onTrafficEventClick(roadWorks.copy(id = "incident-2", roadNumber = ""))
        val sheet = run.await { run.fragment<TrafficEventFragment>()?.view }
        run.idle(500)
        // With roadNumber "", the road number view is GONE rather than showing blank.
        assertEquals(View.GONE, sheet.findViewById<TextView>(R.id.roadNumberText).visibility)

        // Calendar.set with five fields leaves seconds and milliseconds at the current time. This
        // does not matter, because the expected text shows minutes only.
        val afternoon = Calendar.getInstance().apply { set(2024, Calendar.MAY, 21, 14, 30) }.timeInMillis
        layerListener.onTrafficEventClick(roadWorks.copy(updatedOn = afternoon))
        run.idle(500)
        // The sheet reused for "A2" shows its road number view again, after it was hidden for the
        // previous event.
        assertEquals(View.VISIBLE, sheet.findViewById<TextView>(R.id.roadNumberText).visibility)
        // 14:30 is expected as "14:30", not "2:30 PM", with the date as day.month.year.
        assertEquals("21.05.2024, 14:30", sheet.findViewById<TextView>(R.id.eventTimeStamp).text.toString())
    }
}
