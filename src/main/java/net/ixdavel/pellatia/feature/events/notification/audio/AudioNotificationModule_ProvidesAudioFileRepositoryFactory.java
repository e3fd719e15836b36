/*
 * Dagger factory that builds an AudioFileRepository by handing a context provider, an online file
 * loader and the navigation SDK to AudioNotificationModule's provides method. get resolves the
 * three providers on each call and delegates to the static helper, which rejects a null result.
 */
package net.ixdavel.pellatia.feature.events.notification.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;

public final class AudioNotificationModule_ProvidesAudioFileRepositoryFactory implements Factory<AudioFileRepository> {
  /**
   * Module instance whose providesAudioFileRepository does the actual construction.
   */
  private final AudioNotificationModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<OnlineFileLoader> onlineFileLoaderProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AudioNotificationModule_ProvidesAudioFileRepositoryFactory(
      AudioNotificationModule module, Provider<ContextProvider> contextProvider,
      Provider<OnlineFileLoader> onlineFileLoaderProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.onlineFileLoaderProvider = onlineFileLoaderProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  /**
   * No caching happens here: every call resolves all three dependencies and asks the module again,
   * so any reuse must come from the module or the providers.
   */
  @Override
  public AudioFileRepository get() {
    return providesAudioFileRepository(module, contextProvider.get(), onlineFileLoaderProvider.get(), navigationSdkProvider.get());
  }

  public static AudioNotificationModule_ProvidesAudioFileRepositoryFactory create(
      AudioNotificationModule module, Provider<ContextProvider> contextProvider,
      Provider<OnlineFileLoader> onlineFileLoaderProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new AudioNotificationModule_ProvidesAudioFileRepositoryFactory(module, contextProvider, onlineFileLoaderProvider, navigationSdkProvider);
  }

  public static AudioFileRepository providesAudioFileRepository(AudioNotificationModule instance,
      ContextProvider contextProvider, OnlineFileLoader onlineFileLoader,
      NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // repository never reaches dependents.
    return Preconditions.checkNotNullFromProvides(instance.providesAudioFileRepository(contextProvider, onlineFileLoader, navigationSdk));
  }
}
