/*
 * Supplies TextToSpeechHandler instances by resolving a ContextProvider and a LocaleProvider and
 * handing them to AudioModule.providesTextToSpeechHandler. A null result is rejected before it can
 * reach any consumer.
 */
package net.ixdavel.pellatia.audio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.audio.tts.TextToSpeechHandler;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class AudioModule_ProvidesTextToSpeechHandlerFactory implements Factory<TextToSpeechHandler> {
  private final AudioModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<LocaleProvider> localeProvider;

  public AudioModule_ProvidesTextToSpeechHandlerFactory(AudioModule module,
      Provider<ContextProvider> contextProvider, Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Calls both providers on every request and keeps no result, so each call reaches the module
   * method again, context first and then locale.
   */
  @Override
  public TextToSpeechHandler get() {
    return providesTextToSpeechHandler(module, contextProvider.get(), localeProvider.get());
  }

  public static AudioModule_ProvidesTextToSpeechHandlerFactory create(AudioModule module,
      Provider<ContextProvider> contextProvider, Provider<LocaleProvider> localeProvider) {
    return new AudioModule_ProvidesTextToSpeechHandlerFactory(module, contextProvider, localeProvider);
  }

  /**
   * Shared by get() and by direct callers. A null handler from the module raises
   * NullPointerException here rather than passing on to code that builds on a TextToSpeechHandler,
   * such as the audio player binding.
   */
  public static TextToSpeechHandler providesTextToSpeechHandler(AudioModule instance,
      ContextProvider contextProvider, LocaleProvider localeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesTextToSpeechHandler(contextProvider, localeProvider));
  }
}
