/*
 * Builds the suggestion pipeline as singletons. History and calendar repositories are merged into
 * a FavorableSuggestionRepository. ScoreBasedSuggestionRepository combines that with the
 * validators and score providers. RouteDataSuggestionRepository wraps the result together with
 * route, location and vehicle configuration sources. The validator and score-provider arrays are
 * bindings of their own. The calendar-event score provider is reached through a named qualifier,
 * because it is exposed only as the plain SuggestionScoreProvider interface.
 */
package net.ixdavel.pellatia.feature.suggestions;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.Calendar;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.feature.suggestions.repository.FavorableSuggestionRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.RouteDataSuggestionRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;
import net.ixdavel.pellatia.feature.suggestions.repository.scoring.CalendarEventSuggestionScoreProvider;
import net.ixdavel.pellatia.feature.suggestions.repository.scoring.FarvoriteScoreProvider;
import net.ixdavel.pellatia.feature.suggestions.repository.scoring.RoutingCountScoreProvider;
import net.ixdavel.pellatia.feature.suggestions.repository.scoring.TimeOfDayScoreProvider;
import net.ixdavel.pellatia.feature.suggestions.repository.validator.CalendarEventSuggestionValidator;
import net.ixdavel.pellatia.feature.suggestions.repository.validator.GeoFencingValidator;

@Module
public class SuggestionsModule {

    /**
     * Turns the two injected arrays into lists for ScoreBasedSuggestionRepository. The returned
     * SuggestionRepository is the route-data wrapper, not the score-based repository itself.
     */
    @Provides
    @Singleton
    SuggestionRepository provideSuggestionProvider(
            RouteProvider routeProvider,
            VehicleConfigProvider vehicleConfigProvider,
            LocationRepository locationRepository,
            SuggestionValidator[] suggestionValidator,
            ScoreBasedSuggestionRepository.SuggestionScoreProvider[] suggestionScoreProviders,
            FavorableSuggestionRepository suggestionRepository) {

        // Arrays.asList gives fixed-size list views backed by the injected arrays, so list order
        // equals the array order set in the providers below.
        ScoreBasedSuggestionRepository scoreBasedSuggestionRepository = new ScoreBasedSuggestionRepository(
                suggestionRepository,
                Arrays.asList(suggestionValidator),
                Arrays.asList(suggestionScoreProviders));

        return new RouteDataSuggestionRepository(
                routeProvider,
                locationRepository,
                scoreBasedSuggestionRepository,
                vehicleConfigProvider);
    }

    @Provides
    @Singleton
    FavorableSuggestionRepository provideSuggestionRepository(
            HistoryRepository historyRepository,
            CalendarRepository calendarRepository) {
        // The explicit type argument makes this a List<FavorableRepository> holding both sources,
        // history first and calendar second.
        return new FavorableSuggestionRepository(Arrays.<FavorableRepository>asList(
                historyRepository,
                calendarRepository));
    }

    @Provides
    @Singleton
    ScoreBasedSuggestionRepository.SuggestionScoreProvider[] provideSuggestionScoreProvider(
            TimeOfDayScoreProvider timeOfDayScoreProvider,
            RoutableNavigationCountTracker routableNavigationCountTracker,
            @Named("CalendarEventSuggestionScoreProvider")
                    ScoreBasedSuggestionRepository.SuggestionScoreProvider calendarEventSuggestionScoreProvider) {
        // Holds four providers in a fixed order: time of day, routing count, favorite, calendar
        // event. The count tracker is used twice: inside TimeOfDayScoreProvider, and wrapped here
        // in a new RoutingCountScoreProvider.
        return new ScoreBasedSuggestionRepository.SuggestionScoreProvider[]{
                timeOfDayScoreProvider,
                new RoutingCountScoreProvider(routableNavigationCountTracker),
                new FarvoriteScoreProvider(),
                calendarEventSuggestionScoreProvider};
    }

    @Provides
    @Singleton
    SuggestionValidator[] provideSuggestionValidators(LocationRepository locationRepository) {
        // Holds two validators; only the geo-fencing one needs the location repository.
        return new SuggestionValidator[]{
                new GeoFencingValidator(locationRepository),
                new CalendarEventSuggestionValidator()
        };
    }

    @Provides
    @Singleton
    TimeOfDayScoreProvider provideTimeOfDayScoreProvider(
            RoutableNavigationCountTracker routableNavigationCountTracker,
            RoutableNavigationDayTimeTracker timeTracker) {
        // The lambda calls Calendar.getInstance() each time it runs. It yields the hour current
        // when it is invoked, not when it was built, as 0 to 23 in the default time zone. At 14:30
        // it gives 14.
        return new TimeOfDayScoreProvider(
                () -> Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                timeTracker,
                routableNavigationCountTracker);
    }

    @Provides
    @Named("CalendarEventSuggestionScoreProvider")
    @Singleton
    ScoreBasedSuggestionRepository.SuggestionScoreProvider provideCalendarEventSuggestionScoreProvider() {
        return new CalendarEventSuggestionScoreProvider();
    }
}
