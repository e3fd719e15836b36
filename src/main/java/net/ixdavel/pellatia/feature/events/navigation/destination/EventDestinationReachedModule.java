/*
 * Dagger module that binds the destination-reached parts as singletons. SimpleViewHolderProvider
 * is bound as the ViewHolderProvider, and the adapter is built from the context and that provider.
 * The module also provides one dialog and the DefaultDestinationReachInfoRepository. When that
 * repository is first requested, it is also registered as a navigation-started listener on
 * NavigationSdk.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.SimpleViewHolderProvider;
import net.ixdavel.pellatia.feature.events.navigation.destination.infrastructure.ViewHolderProvider;
import net.ixdavel.pellatia.feature.events.provider.DefaultDestinationReachInfoRepository;
import net.ixdavel.pellatia.feature.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

@Module
public class EventDestinationReachedModule {

    @Provides
    @Singleton
    ViewHolderProvider provideViewHolderProvider(ImageProvider imageProvider) {
        return new SimpleViewHolderProvider(imageProvider);
    }

    @Provides
    @Singleton
    EventDestinationReachedDialog provideEventDestinationReachedDialog() {
        // Created with plain new; its @Inject fields are filled by Hilt when the fragment
        // attaches, not here.
        return new EventDestinationReachedDialog();
    }

    @Provides
    @Singleton
    EventDestinationReachedAdapter provideEventDestinationReachedDialogAdapter(Context context,
                                                                               ViewHolderProvider viewHolderProvider) {
        // The same adapter instance is injected into the dialog, so its data and listeners belong
        // to the most recent dialog setup.
        return new EventDestinationReachedAdapter(context, viewHolderProvider);
    }

    @Provides
    @Singleton
    DestinationReachInfoRepository provideDestinationRepository(
            EventDataSource eventDataSource, VehicleConfigProvider vehicleConfigProvider, NavigationSdk navigationSdk) {
        DefaultDestinationReachInfoRepository defaultDestinationReachInfoRepository = new DefaultDestinationReachInfoRepository(eventDataSource, vehicleConfigProvider);
        // Because the binding is a singleton, the repository is registered as a navigation-started
        // listener once, at its first request.
        navigationSdk.addOnNavigationStartedListener(defaultDestinationReachInfoRepository);
        return defaultDestinationReachInfoRepository;
    }

}
