/*
 * Defines how the suggestion objects are assembled for injection, with each binding scoped as a
 * singleton. History and calendar sources are combined into a favorable repository. That
 * repository, the validator array and the score provider array go into a
 * ScoreBasedSuggestionRepository, which is wrapped in a RouteDataSuggestionRepository along with
 * routing, location and vehicle data. A named binding keeps the calendar event score provider
 * apart from the unqualified interface type. The time-of-day scoring reads the clock through a
 * small lambda.
 */
package net.ixdavel.pellatia.suggestions;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.Calendar;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.FavorableRepository;
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.suggestions.repository.FavorableSuggestionRepository;
import net.ixdavel.pellatia.suggestions.repository.RouteDataSuggestionRepository;
import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository;
import net.ixdavel.pellatia.suggestions.repository.SuggestionRepository;
import net.ixdavel.pellatia.suggestions.repository.scoring.CalendarEventSuggestionScoreProvider;
import net.ixdavel.pellatia.suggestions.repository.scoring.FarvoriteScoreProvider;
import net.ixdavel.pellatia.suggestions.repository.scoring.RoutingCountScoreProvider;
import net.ixdavel.pellatia.suggestions.repository.scoring.TimeOfDayScoreProvider;
import net.ixdavel.pellatia.suggestions.repository.validator.CalendarEventSuggestionValidator;
import net.ixdavel.pellatia.suggestions.repository.validator.GeoFencingValidator;
import net.ixdavel.pellatia.suggestions.ui.SuggestionDisplayHandler;

@Module
public class SuggestionsModule {

    @Provides
    @Singleton
    SuggestionRepository provideSuggestionProvider(RouteProvider routeProvider,
                                                 VehicleConfigProvider vehicleConfigProvider,
                                                 LocationRepository locationRepository,
                                                 SuggestionValidator[] suggestionValidators,
                                                 ScoreBasedSuggestionRepository.SuggestionScoreProvider[] suggestionScoreProvider,
                                                 FavorableSuggestionRepository suggestionRepository) {
        // Arrays.asList returns fixed-size list views backed by the singleton arrays, not copies.
        // The list order is therefore the array order set in the providers below.
        ScoreBasedSuggestionRepository repository = new ScoreBasedSuggestionRepository(
                suggestionRepository,
                Arrays.asList(suggestionValidators),
                Arrays.asList(suggestionScoreProvider));
        // Callers receive the outer RouteDataSuggestionRepository. This module does not bind the
        // score-based one on its own.
        return new RouteDataSuggestionRepository(routeProvider, locationRepository, repository, vehicleConfigProvider);
    }

    @Provides
    @Singleton
    FavorableSuggestionRepository provideSuggestionRepository(HistoryRepository localSuggestionProvider,
                                                                     CalendarRepository calendarRepository) {
        // Sources are listed history first, then calendar. Both are typed as FavorableRepository
        // so they fit in one array.
        return new FavorableSuggestionRepository(Arrays.asList(new FavorableRepository[]{
                localSuggestionProvider,
                calendarRepository}));
    }

    @Provides
    @Singleton
    ScoreBasedSuggestionRepository.SuggestionScoreProvider[] provideSuggestionScoreProvider(TimeOfDayScoreProvider timeOfDayScoreProvider,
                                                                                            RoutableNavigationCountTracker navigationCountTracker,
                                                                                            @Named("CalendarEventSuggestionScoreProvider") ScoreBasedSuggestionRepository.SuggestionScoreProvider provider) {
        // The four providers come in a fixed order. RoutingCountScoreProvider and
        // FarvoriteScoreProvider are created here instead of being injected, so they are shared
        // only through this singleton array.
        return new ScoreBasedSuggestionRepository.SuggestionScoreProvider[]{
                timeOfDayScoreProvider,
                new RoutingCountScoreProvider(navigationCountTracker),
                new FarvoriteScoreProvider(),
                provider
        };
    }

    @Provides
    @Singleton
    SuggestionValidator[] provideSuggestionValidators(LocationRepository locationRepository) {
        // There are two validators. GeoFencingValidator uses the injected location repository, and
        // CalendarEventSuggestionValidator takes no arguments.
        return new SuggestionValidator[]{
                new GeoFencingValidator(locationRepository),
                new CalendarEventSuggestionValidator()
        };
    }

    @Provides
    @Singleton
    TimeOfDayScoreProvider provideTimeOfDayScoreProvider(RoutableNavigationCountTracker routableNavigationCountTracker,
                                                         RoutableNavigationDayTimeTracker dayTimeTracker) {
        // On each call, the lambda reads HOUR_OF_DAY (0–23) from a new Calendar in the default
        // time zone. The hour therefore follows the clock and is not fixed when the object is
        // built.
        return new TimeOfDayScoreProvider(() -> Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                dayTimeTracker,
                routableNavigationCountTracker);
    }

    /**
     * The qualifier lets the score provider array request this exact instance. A plain
     * SuggestionScoreProvider request would not match it.
     */
    @Provides
    @Named("CalendarEventSuggestionScoreProvider")
    @Singleton
    ScoreBasedSuggestionRepository.SuggestionScoreProvider provideCalendarEventSuggestionScoreProvider() {
        return new CalendarEventSuggestionScoreProvider();
    }

    @Provides
    @Singleton
    SuggestionDisplayHandler provideSuggestionDisplayHandler(NavigationStartDelegate navigationStartDelegate,
                                                               NavigationSdk navigationSdk) {
        // Built only from the navigation start delegate and the SDK, with no further setup.
        return new SuggestionDisplayHandler(navigationStartDelegate, navigationSdk);
    }
}
