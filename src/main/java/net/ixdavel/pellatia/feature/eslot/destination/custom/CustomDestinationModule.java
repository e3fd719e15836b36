/*
 * Dagger module that wires the custom-destination flow as singletons: a StatefulFinalStopDetector
 * built on the navigation SDK, a CustomDestinationSelector backed by an
 * OnlineAutoCompleteSearchAdapter, and a Bootstrapper that holds both. When the detector reports a
 * final stop, the selector is shown. A place picked in the selector is added to the SDK's
 * destination repository. The listeners are attached only inside the selector's provider, so the
 * loop exists only once the selector is created, and requesting the Bootstrapper forces that.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.feature.eslot.destination.custom.search.OnlineAutoCompleteSearchAdapter;

@dagger.Module
public class CustomDestinationModule {

    @Provides
    @Singleton
    FinalStopDetector provideFinalStopTrigger(NavigationSdk navigationSdk) {
        return new StatefulFinalStopDetector(navigationSdk);
    }

    @Provides
    @Singleton
    CustomDestinationSelector provideCustomDestinationSelector(NavigationSdk navigationSdk,
                                                               ContextProvider contextProvider,
                                                               FinalStopDetector finalStopDetector,
                                                               PlaceDataSource placeDataSource) {
        CustomDestinationSelector customDestinationSelector = new CustomDestinationSelector(
                contextProvider,
                placeDataSource,
                new OnlineAutoCompleteSearchAdapter(
                        contextProvider.getActivityContext(),
                        placeDataSource
                )
        );
        // The stop value is ignored, so any final stop opens the selector. The detector here is
        // the scoped instance from provideFinalStopTrigger, so this listener sits on the detector
        // the rest of the graph shares.
        finalStopDetector.setFinalStopListener(stop -> customDestinationSelector.show());
        // Each place the selector reports is passed to the navigation SDK's destination
        // repository.
        customDestinationSelector.setCustomDestinationListener(place ->
            navigationSdk.getDestinationRepository().addDestination(place)
        );
        return customDestinationSelector;
    }

    @Provides
    @Singleton
    Bootstrapper provideBootstrapper(FinalStopDetector finalStopDetector,
                                     CustomDestinationSelector customDestinationSelector) {
        return new Bootstrapper(finalStopDetector, customDestinationSelector);
    }

    // Holds on to the given objects so that they are created together with it.
    public class Bootstrapper {
        private final Object[] objects;
        public Bootstrapper(Object... objects) {
            this.objects = objects;
        }
    }
}
