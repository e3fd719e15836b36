/*
 * Supplies an AudioFileRepository by passing a ContextProvider, an OnlineFileLoader and a
 * NavigationSdk to AudioNotificationModule's providesAudioFileRepository. The three dependencies
 * are held as Providers and resolved only inside get. Each get asks every Provider again and calls
 * the module method again, so this class caches nothing. The static create builds the factory, and
 * the static providesAudioFileRepository lets callers that already hold the dependencies reach the
 * module method without a factory instance.
 */
package net.ixdavel.pellatia.events.notification.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;

public final class AudioNotificationModule_ProvidesAudioFileRepositoryFactory implements Factory<AudioFileRepository> {
  private final AudioNotificationModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<OnlineFileLoader> onlineFileLoaderProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AudioNotificationModule_ProvidesAudioFileRepositoryFactory(AudioNotificationModule module,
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
    // Dependencies are fetched in the order context, file loader, SDK, matching the module
    // method's parameters. An exception from any Provider ends get before the module method runs.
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
    // A null return from the module method raises a NullPointerException here instead of reaching
    // consumers, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAudioFileRepository(contextProvider, onlineFileLoader, navigationSdk));
  }
}
