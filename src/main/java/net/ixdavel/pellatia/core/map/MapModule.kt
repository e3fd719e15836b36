/*
 * Dagger module that provides a single RouteFeatureCreatorProvider built from the application
 * context, and a single RouteFeatureFactory built from that same provider, which Dagger passes in
 * as the second method's parameter.
 */
package net.ixdavel.pellatia.core.map

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import net.ixdavel.pellatia.core.map.route.RouteFeatureCreatorProvider
import net.ixdavel.pellatia.core.map.route.RouteFeatureFactory

@Module
object MapModule {
    @Provides
    @Singleton
    fun provideRouteFeatureCreatorProvider(
    @ApplicationContext context: Context
    ): RouteFeatureCreatorProvider =
        RouteFeatureCreatorProvider(context)

    @Provides
    @Singleton
    fun provideRouteFeatureFactory(
    routeFeatureCreatorProvider: RouteFeatureCreatorProvider
    ): RouteFeatureFactory =
        RouteFeatureFactory(routeFeatureCreatorProvider)
}
