/*
 * Gives a routable one point when it implements Favorable and reports itself as a favorite, and
 * zero otherwise.
 */
package net.ixdavel.pellatia.feature.suggestions.repository.scoring;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository;

public class FarvoriteScoreProvider implements ScoreBasedSuggestionRepository.SuggestionScoreProvider{

    @Override
    public int calculateScore(Routable routable) {
        // Routables without Favorable cannot be favorites and fall through to zero.
        if (routable instanceof Favorable) {
            boolean isFavorite = ((Favorable) routable).isFavorite();
            return isFavorite ? 1 : 0;
        }

        return 0;
    }
}
