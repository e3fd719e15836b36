package net.ixdavel.pellatia.feature.trafficevents

import net.ixdavel.multiplatform.core.model.LatLng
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

@RunWith(RobolectricTestRunner::class)
class TrafficEventRatingTest {

    private val roadWorks = TrafficEvent(
        "incident-1", "Road works", "A2 Hannover -> Berlin", "A2", 1, 0L,
        listOf(LatLng(52.4, 9.8), LatLng(52.41, 9.82)), LatLng(52.4, 9.8)
    )

    @Before
    fun initPersistence() {
        PersistenceManager.initialize(AndroidPersistence(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun aRatingIsKeptPerEventAndTheLastOneCounts() {
        val rated = mutableListOf<Pair<String, Rating>>()
        val repository = LoggingRatingRepository(AndroidRatingStorage())
        repository.onRatedListener = object : RatingRepository.OnRatedListener {
            override fun onRated(trafficEventId: String, rating: Rating) {
                rated += trafficEventId to rating
            }
        }
        assertFalse(repository.isRated("incident-1"))
        assertEquals(Rating.NONE, repository.getRating("incident-1"))

        repository.rate(roadWorks, Rating.GOOD)
        repository.rate(roadWorks, Rating.BAD)

        assertTrue(repository.isRated("incident-1"))
        assertEquals(Rating.BAD, repository.getRating("incident-1"))
        assertEquals(listOf("incident-1" to Rating.GOOD, "incident-1" to Rating.BAD), rated)
        // Kept in storage: a new repository, as after a restart, still knows it.
        assertEquals(Rating.BAD, LoggingRatingRepository(AndroidRatingStorage()).getRating("incident-1"))
        assertEquals(Rating.NONE, repository.getRating("incident-2"))
    }
}
