/*
 * Registers the custom-destination feature with Dagger as singletons: a final-stop detector fed by
 * the navigation event handler, a destination selector built with an online autocomplete adapter,
 * and a Bootstrapper that holds both. Building the selector also links the pieces: the detector's
 * final-stop event opens the selector, and each destination picked there is appended to the
 * navigation SDK's destination repository. The detector must exist before the selector provider
 * runs, because that provider registers its listener on the detector.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopDestinationRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom.search.OnlineAutoCompleteSearchAdapter;

@dagger.Module
public class CustomDestinationModule {

    @Singleton
    @Provides
    FinalStopDetector provideFinalStopTrigger(NavigationEventHandler navigationEventHandler) {
        return new StatefulFinalStopDetector(navigationEventHandler);
    }


    @Singleton
    @Provides
    CustomDestinationSelector provideCustomDestinationSelector(NavigationSdk navigationSdk,
                                                               ContextProvider contextProvider,
                                                               FinalStopDetector finalStopPlugin,
                                                               PlaceDataSource placeDataSource) {
        CustomDestinationSelector customDestinationSelector = new CustomDestinationSelector(contextProvider,
                placeDataSource,
                new OnlineAutoCompleteSearchAdapter(contextProvider.getActivityContext(), placeDataSource));

        // Show dialog on last stop
        finalStopPlugin.setFinalStopListener(reachedStop -> {
            // Runs on every final-stop event; the reached stop passed in is not used.
            customDestinationSelector.show();
        });

        // Gets called if a custom destination is added
        customDestinationSelector.setCustomDestinationListener(destination -> {
            // The SDK's repository must be a MultiStopDestinationRepository, otherwise this cast
            // throws ClassCastException at the moment a destination is added.
            MultiStopDestinationRepository destinationRepository = (MultiStopDestinationRepository) navigationSdk.getDestinationRepository();
            destinationRepository.addStop(destination);
        });

        return customDestinationSelector;
    }

    @Singleton
    @Provides
    Bootstrapper provideBootstrapper(FinalStopDetector finalStopPlugin,
                                     CustomDestinationSelector customDestinationSelector) {
        return new Bootstrapper(finalStopPlugin, customDestinationSelector);
    }

    public class Bootstrapper {
        private final Object[] objects;

        /**
         * Only stores the references it is given; asking Dagger for a Bootstrapper makes it create
         * both the detector and the selector, and so run the wiring above.
         */
        public Bootstrapper(Object... objects) {
            this.objects = objects;
        }
    }
}
