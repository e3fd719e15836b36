/*
 * Supplies AudioFileRepository objects by delegating to
 * AudioNotificationModule.providesAudioFileRepository with a context provider, an online file
 * loader and the navigation SDK. The factory keeps the module instance plus three Providers. get()
 * resolves the three Providers and hands them, with the module, to the static
 * providesAudioFileRepository, which makes the module call and checks the result for null. That
 * static method can also be called directly with ready objects, without going through the
 * Providers.
 */
package net.ixdavel.pellatia.feature.events.system.notification.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;

/**
 * Provider for {@link AudioFileRepository}
 */
public final class AudioNotificationModule_ProvidesAudioFileRepositoryFactory implements Factory<AudioFileRepository> {
    /**
     * The module is held as a plain object rather than a Provider because the repository comes
     * from an instance method on it. It is final and never replaced.
     */
    private final AudioNotificationModule module;

    private final Provider<ContextProvider> contextProvider;

    private final Provider<OnlineFileLoader> onlineFileLoaderProvider;

    private final Provider<NavigationSdk> navigationSdkProvider;

    public AudioNotificationModule_ProvidesAudioFileRepositoryFactory(
            AudioNotificationModule module,
            Provider<ContextProvider> contextProvider,
            Provider<OnlineFileLoader> onlineFileLoaderProvider,
            Provider<NavigationSdk> navigationSdkProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.onlineFileLoaderProvider = onlineFileLoaderProvider;
        this.navigationSdkProvider = navigationSdkProvider;
    }

    @Override
    public AudioFileRepository get() {
        // All three Providers are resolved on every call, and nothing is cached in this factory.
        // Any reuse of a repository has to come from the Providers themselves.
        return providesAudioFileRepository(
                module, contextProvider.get(), onlineFileLoaderProvider.get(), navigationSdkProvider.get());
    }

    public static AudioNotificationModule_ProvidesAudioFileRepositoryFactory create(
            AudioNotificationModule module,
            Provider<ContextProvider> contextProvider,
            Provider<OnlineFileLoader> onlineFileLoaderProvider,
            Provider<NavigationSdk> navigationSdkProvider) {
        return new AudioNotificationModule_ProvidesAudioFileRepositoryFactory(
                module, contextProvider, onlineFileLoaderProvider, navigationSdkProvider);
    }

    public static AudioFileRepository providesAudioFileRepository(
            AudioNotificationModule instance,
            ContextProvider contextProvider,
            OnlineFileLoader onlineFileLoader,
            NavigationSdk navigationSdk) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so a missing repository fails here rather than later at its first use.
        return Preconditions.checkNotNullFromProvides(
                instance.providesAudioFileRepository(contextProvider, onlineFileLoader, navigationSdk));
    }
}
