/*
 * Scores a routable by how often it has been navigated to, as counted by the injected tracker
 * under the routable's id.
 */
package net.ixdavel.pellatia.suggestions.repository.scoring;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository;

public class RoutingCountScoreProvider implements ScoreBasedSuggestionRepository.SuggestionScoreProvider {

    private final RoutableNavigationCountTracker routableNavigationCountTracker;

    public RoutingCountScoreProvider(RoutableNavigationCountTracker routableNavigationCountTracker) {
        this.routableNavigationCountTracker = routableNavigationCountTracker;
    }

    @Override
    public int calculateScore(Routable routable) {
        // The count is capped at 10, so 3 navigations score 3 while 25 navigations score 10.
        return Math.min(10, routableNavigationCountTracker.getNavigationCount(routable.getId()));
    }
}
