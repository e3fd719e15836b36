/*
 * Scores a routable 1 when it implements Favorable and reports itself as a favorite, and 0 in
 * every other case, for the score-based suggestion repository.
 */
package net.ixdavel.pellatia.suggestions.repository.scoring;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository;

public class FarvoriteScoreProvider implements ScoreBasedSuggestionRepository.SuggestionScoreProvider {

    @Override
    public int calculateScore(Routable routable) {
        return (routable instanceof Favorable && ((Favorable)routable).isFavorite()) ? 1 : 0;
    }
}
