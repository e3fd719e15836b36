/*
 * Dagger module that wires the geo-intent handling chain as singletons. GeoIntentConsumer receives
 * both the data-handling and error-display use cases. The data use case depends on
 * StartPreviewUseCase, which comes from the graph rather than from this module. The error use case
 * needs no dependencies. It also supplies the ResourcesFacade over the network client and the
 * routable-to-destination-source converter.
 */
package net.ixdavel.pellatia

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.resources.ResourcesFacade
import net.ixdavel.pellatia.core.common.RoutableToDestinationSourceConverter
import net.ixdavel.pellatia.domain.usecase.HandleGeoIntentDataUseCase
import net.ixdavel.pellatia.domain.usecase.ShowGeoIntentErrorUseCase
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase
import net.ixdavel.pellatia.system.intent.GeoIntentConsumer

@Module
object PellatiaAppModule {
    @Provides
    @Singleton
    fun provideGeoIntentConsumer(
        handleGeoIntentDataUseCase: HandleGeoIntentDataUseCase,
        showGeoIntentErrorUseCase: ShowGeoIntentErrorUseCase
    ): GeoIntentConsumer = GeoIntentConsumer(handleGeoIntentDataUseCase, showGeoIntentErrorUseCase)


    @Provides
    @Singleton
    fun provideShowGeoIntentErrorUseCase(): ShowGeoIntentErrorUseCase = ShowGeoIntentErrorUseCase()


    @Provides
    @Singleton
    fun provideHandleGeoIntentDataUseCase(startPreviewUseCase: StartPreviewUseCase): HandleGeoIntentDataUseCase =
        HandleGeoIntentDataUseCase(startPreviewUseCase)

    @Provides
    fun provideResourcesFacade(networkClient: NetworkClient): ResourcesFacade = ResourcesFacade(networkClient)

    @Provides
    fun providesRoutableToDestinationSourceConverter(): RoutableToDestinationSourceConverter =
        SimpleRoutableToDestinationSourceConverter()
}
