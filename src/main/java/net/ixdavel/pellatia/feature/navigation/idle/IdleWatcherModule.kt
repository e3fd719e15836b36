/*
 * Dagger module that provides one displacement-based idle watcher on the main looper, which treats
 * an hour spent within 50 meters as idle. It also provides one idle behavior handler, which
 * registers itself as that watcher's listener.
 */
package net.ixdavel.pellatia.feature.navigation.idle

import android.os.Handler
import android.os.Looper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.core.common.app.ContextProvider

@Module
class IdleWatcherModule {

    @Singleton
    @Provides
    fun provideIdleWatcher(
        navigationSdk: NavigationSdk,
    ): IdleWatcher = DisplacementIdleWatcher(
            Handler(Looper.getMainLooper()), navigationSdk, Length.fromMeters(50.0),
            Duration.fromHours(1)
    )

    /**
     * Registration happens only when this binding is first created, so idle events are handled
     * only after something requests the handler.
     */
    @Singleton
    @Provides
    fun provideIdleBehaviorManager(
        contextProvider: ContextProvider,
        navigationSdk: NavigationSdk,
        idleWatcher: IdleWatcher,
    ) = IdleBehaviorHandler(contextProvider, navigationSdk).also { idleBehaviorManager ->
        idleWatcher.addIdleListener(idleBehaviorManager)
    }
}
