/*
 * Tests how ScoreBasedSuggestionRepository filters and orders the suggestions it takes from a
 * source repository. Validators drop suggestions, and the scores from all providers are added up
 * before sorting. Ties are broken by the stored home place first and then by last use. All places
 * share one coordinate and use their id as their name, so only ids, scores, validators and stored
 * data differ between them.
 */
package net.ixdavel.pellatia.feature.suggestions

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.suggestions.model.Suggestion
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository
import net.ixdavel.pellatia.feature.userplace.SimpleUserPlacesRepository
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScoreBasedSuggestionRepositoryTest {

    private fun place(id: String) = Place(id, id, LatLng(52.0, 9.0))

    private fun source(vararg routables: Routable) = object : SuggestionRepository() {
        // Each routable becomes one Suggestion, kept in the given order.
        override val suggestions: List<Suggestion> = routables.map { Suggestion(it) }
    }

    private fun scores(vararg scores: Pair<String, Int>) =
        object : ScoreBasedSuggestionRepository.SuggestionScoreProvider {
            // Looks the id up in the given pairs, and any id that is not listed scores 0.
            override fun calculateScore(routable: Routable): Int = scores.toMap()[routable.id] ?: 0
        }

    @Before
    fun initPersistence() {
        // This must run before storeItem saves the home place in the second test.
        PersistenceManager.initialize(AndroidPersistence(ApplicationProvider.getApplicationContext()))
    }

    @Test
    fun rejectedSuggestionsDropAndTheRestSortBySummedScore() {
        // Rejects only the routable whose id is near.
        val notFar = SuggestionValidator { it.id != "near" }
        val repository = ScoreBasedSuggestionRepository(
            source(place("a"), place("near"), place("b"), place("c")),
            listOf(notFar),
            listOf(scores("a" to 1, "c" to 2), scores("a" to 1, "b" to 3))
        )

        // The sums are a = 1 + 1 = 2, b = 0 + 3 = 3 and c = 2 + 0 = 2; b leads, and a comes before
        // c at equal score, as in the source order.
        assertEquals(listOf("b", "a", "c"), repository.suggestions.map { it.id })
    }

    @Test
    fun equalScoresGoByLastUseAndHomeComesFirst() {
        val older = HistoryEntryWrapper(place("older")).apply { lastUsedTimestamp = 100 }
        val newer = HistoryEntryWrapper(place("newer")).apply { lastUsedTimestamp = 200 }
        val home = HistoryEntryWrapper(place("home")).apply { lastUsedTimestamp = 50 }
        // Every score is 0, and the home place still leads although its timestamp of 50 is the
        // oldest.
        PersistenceManager.storeItem(home, SimpleUserPlacesRepository.USER_HOME_PLACE)
        val repository = ScoreBasedSuggestionRepository(
            source(older, home, newer),
            listOf(SuggestionValidator { true }),
            listOf(scores())
        )

        // After home, newer (200) comes before older (100), by descending last use.
        assertEquals(listOf("home", "newer", "older"), repository.suggestions.map { it.id })
    }
}
