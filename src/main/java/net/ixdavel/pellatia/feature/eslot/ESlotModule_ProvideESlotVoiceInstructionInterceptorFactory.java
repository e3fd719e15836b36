/*
 * Dagger factory for ESlotVoiceInstructionInterceptor; it has no dependencies, so get() just calls
 * the module method, which constructs a new interceptor on every call unless scoping wraps the
 * factory.
 */
package net.ixdavel.pellatia.feature.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.eslot.voice.ESlotVoiceInstructionInterceptor;

public final class ESlotModule_ProvideESlotVoiceInstructionInterceptorFactory implements Factory<ESlotVoiceInstructionInterceptor> {
  private final ESlotModule module;

  public ESlotModule_ProvideESlotVoiceInstructionInterceptorFactory(ESlotModule module) {
    this.module = module;
  }

  @Override
  public ESlotVoiceInstructionInterceptor get() {
    return provideESlotVoiceInstructionInterceptor(module);
  }

  public static ESlotModule_ProvideESlotVoiceInstructionInterceptorFactory create(
      ESlotModule module) {
    return new ESlotModule_ProvideESlotVoiceInstructionInterceptorFactory(module);
  }

  public static ESlotVoiceInstructionInterceptor provideESlotVoiceInstructionInterceptor(
      ESlotModule instance) {
    // A null from the module method raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideESlotVoiceInstructionInterceptor());
  }
}
