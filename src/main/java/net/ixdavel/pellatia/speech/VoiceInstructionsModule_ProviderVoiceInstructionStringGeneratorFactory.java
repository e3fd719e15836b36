/*
 * Supplies VoiceInstructionStringGenerator instances by passing a LocaleProvider to the module's
 * providerVoiceInstructionStringGenerator method. The create method captures the module and the
 * locale provider. Each get call asks that provider for a value and delegates to the static
 * method, which rejects null.
 */
package net.ixdavel.pellatia.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionStringGenerator;

public final class VoiceInstructionsModule_ProviderVoiceInstructionStringGeneratorFactory implements Factory<VoiceInstructionStringGenerator> {
  private final VoiceInstructionsModule module;

  private final Provider<LocaleProvider> localeProvider;

  private VoiceInstructionsModule_ProviderVoiceInstructionStringGeneratorFactory(
      VoiceInstructionsModule module, Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.localeProvider = localeProvider;
  }

  @Override
  public VoiceInstructionStringGenerator get() {
    // No result is stored here, so repeated get calls invoke the module method again each time.
    return providerVoiceInstructionStringGenerator(module, localeProvider.get());
  }

  public static VoiceInstructionsModule_ProviderVoiceInstructionStringGeneratorFactory create(VoiceInstructionsModule module,
      Provider<LocaleProvider> localeProvider) {
    return new VoiceInstructionsModule_ProviderVoiceInstructionStringGeneratorFactory(module, localeProvider);
  }

  public static VoiceInstructionStringGenerator providerVoiceInstructionStringGenerator(VoiceInstructionsModule module,
      LocaleProvider provider) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(module.providerVoiceInstructionStringGenerator(provider));
  }
}
