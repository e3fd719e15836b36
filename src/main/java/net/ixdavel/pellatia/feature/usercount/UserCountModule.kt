/*
 * Builds the user-count pieces for Dagger: the repository is built on the provider, and the
 * provider on the injected NetworkClient. Both are singletons, so each component shares one
 * instance of each.
 */
package net.ixdavel.pellatia.feature.usercount

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.pellatia.feature.usercount.data.provider.RemoteUserCountProvider
import net.ixdavel.pellatia.feature.usercount.data.provider.UserCountProvider
import net.ixdavel.pellatia.feature.usercount.domain.repository.RefreshingUserCountRepository
import net.ixdavel.pellatia.feature.usercount.domain.repository.UserCountRepository

@Module
object UserCountModule {

    @Singleton
    @Provides
    fun provideUserCountRepository(userCountProvider: UserCountProvider): UserCountRepository {
        return RefreshingUserCountRepository(userCountProvider)
    }

    @Singleton
    @Provides
    fun provideUserCountProvider(networkClient: NetworkClient): UserCountProvider {
        return RemoteUserCountProvider(networkClient)
    }
}
