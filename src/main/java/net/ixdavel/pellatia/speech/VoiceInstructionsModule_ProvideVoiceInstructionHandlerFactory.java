/*
 * Supplies a VoiceInstructionHandler to a Dagger graph. get pulls, in this order, a NavigationSdk,
 * a dispatcher, a string generator, the list of interceptors and an AudioPlayer from their
 * providers. It hands them to VoiceInstructionsModule.provideVoiceInstructionHandler through the
 * static provide method. create builds the factory from the module instance and the five
 * providers, and that module instance receives every call for the factory's lifetime.
 */
package net.ixdavel.pellatia.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionDispatcher;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler.Interceptor;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionStringGenerator;

public final class VoiceInstructionsModule_ProvideVoiceInstructionHandlerFactory implements Factory<VoiceInstructionHandler> {
  private final VoiceInstructionsModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<VoiceInstructionDispatcher> voiceInstructionDispatcherProvider;

  private final Provider<VoiceInstructionStringGenerator> voiceInstructionStringGeneratorProvider;

  /**
   * The interceptors arrive as one List provided as a whole, and this factory neither copies nor
   * inspects it, so an empty list is passed on as it is.
   */
  private final Provider<List<Interceptor>> interceptorProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  public VoiceInstructionsModule_ProvideVoiceInstructionHandlerFactory(
      VoiceInstructionsModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<VoiceInstructionDispatcher> voiceInstructionDispatcherProvider,
      Provider<VoiceInstructionStringGenerator> voiceInstructionStringGeneratorProvider,
      Provider<List<Interceptor>> interceptorProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.voiceInstructionDispatcherProvider = voiceInstructionDispatcherProvider;
    this.voiceInstructionStringGeneratorProvider = voiceInstructionStringGeneratorProvider;
    this.interceptorProvider = interceptorProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public VoiceInstructionHandler get() {
    // Every get queries all five providers anew and calls the module again, so any sharing of the
    // handler comes from scoping in the graph.
    return provideVoiceInstructionHandler(module, navigationSdkProvider.get(), voiceInstructionDispatcherProvider.get(), voiceInstructionStringGeneratorProvider.get(), interceptorProvider.get(), audioPlayerProvider.get());
  }

  /**
   * create does no checking of its arguments, so a null provider only fails once get runs.
   */
  public static VoiceInstructionsModule_ProvideVoiceInstructionHandlerFactory create(
      VoiceInstructionsModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<VoiceInstructionDispatcher> voiceInstructionDispatcherProvider,
      Provider<VoiceInstructionStringGenerator> voiceInstructionStringGeneratorProvider,
      Provider<List<Interceptor>> interceptorProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    return new VoiceInstructionsModule_ProvideVoiceInstructionHandlerFactory(module, navigationSdkProvider, voiceInstructionDispatcherProvider, voiceInstructionStringGeneratorProvider, interceptorProvider, audioPlayerProvider);
  }

  public static VoiceInstructionHandler provideVoiceInstructionHandler(
      VoiceInstructionsModule instance, NavigationSdk navigationSdk,
      VoiceInstructionDispatcher dispatcher, VoiceInstructionStringGenerator stringGenerator,
      List<Interceptor> interceptors, AudioPlayer audioPlayer) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so the failure surfaces at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideVoiceInstructionHandler(navigationSdk, dispatcher, stringGenerator, interceptors, audioPlayer));
  }
}
