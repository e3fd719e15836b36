/*
 * Dagger module that binds the pieces of the destination-reached feature, each marked @Singleton
 * so a component hands out one instance per binding. The dialog is built with no arguments, the
 * adapter from a context and the view holder provider, and the reach-info repository from an
 * executor, an event data source and a vehicle config provider. Consumers depend on the interfaces
 * ViewHolderProvider and DestinationReachInfoRepository, while this module chooses their Simple
 * implementations.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import android.content.Context;

import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.events.navigation.destination.holder.SimpleViewHolderProvider;
import net.ixdavel.pellatia.events.navigation.destination.infrastructure.ViewHolderProvider;
import net.ixdavel.pellatia.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.SimpleDestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

@dagger.Module
public class EventDestinationReachedModule {

    @Provides
    @Singleton
    ViewHolderProvider provideViewHolderProvider(ImageProvider imageProvider) {
        return new SimpleViewHolderProvider(imageProvider);
    }

    /**
     * As a singleton, this one dialog instance is what every injection point receives, so data set
     * on it by one user is seen by the others.
     */
    @Provides
    @Singleton
    EventDestinationReachedDialog provideEventDestinationReachedDialog() {
        return new EventDestinationReachedDialog();
    }

    @Provides
    @Singleton
    EventDestinationReachedAdapter provideEventDestinationReachedDialogAdapter(Context context,
                                                                               ViewHolderProvider viewHolderProvider) {
        return new EventDestinationReachedAdapter(context, viewHolderProvider);
    }

    /**
     * The interface is bound to SimpleDestinationReachInfoRepository, so swapping the
     * implementation only requires changing this method.
     */
    @Provides
    @Singleton
    DestinationReachInfoRepository provideDestinationRepository(Executor executor,
                                                                EventDataSource eventDataSource,
                                                                VehicleConfigProvider vehicleConfigProvider) {
        return new SimpleDestinationReachInfoRepository(executor, eventDataSource, vehicleConfigProvider);
    }
}
