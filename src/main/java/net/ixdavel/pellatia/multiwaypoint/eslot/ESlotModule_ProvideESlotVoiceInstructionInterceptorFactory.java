/*
 * Factory for the voice instruction interceptor. Because it has no dependencies, it holds only the
 * module and passes each get() to the module's no-argument provide method.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.multiwaypoint.eslot.voice.ESlotVoiceInstructionInterceptor;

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
      ESlotModule module) {
    // A null from the module raises a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideESlotVoiceInstructionInterceptor());
  }
}
