/*
 * Dagger module that wires the geo-intent handling chain as singletons. GeoIntentConsumer receives
 * both the data-handling and error-display use cases. The data use case depends on
 * StartPreviewUseCase, which comes from the graph rather than from this module. The error use case
 * needs no dependencies.
 */
package net.ixdavel.pellatia

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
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
}
