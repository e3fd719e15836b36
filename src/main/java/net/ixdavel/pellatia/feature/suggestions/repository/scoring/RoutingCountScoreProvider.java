/*
 * Scores a routable by how many times the tracker has counted navigation to its id.
 */
package net.ixdavel.pellatia.feature.suggestions.repository.scoring;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository;

public class RoutingCountScoreProvider implements ScoreBasedSuggestionRepository.SuggestionScoreProvider {

    private final RoutableNavigationCountTracker routableNavigationCountTracker;

    public RoutingCountScoreProvider(RoutableNavigationCountTracker routableNavigationCountTracker) {
        this.routableNavigationCountTracker = routableNavigationCountTracker;
    }

    @Override
    public int calculateScore(Routable routable) {
        // The score is capped at 10, so this provider adds at most ten points. For example, a
        // count of 37 scores 10 and a count of 4 scores 4.
        return Math.min(10, routableNavigationCountTracker.getNavigationCount(routable.getId()));
    }
}
