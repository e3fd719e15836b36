/*
 * Supplies the dependency graph with the list of voice-instruction interceptors by asking
 * PellatiaApplicationModule to build it from an ESlotVoiceInstructionInterceptor and a
 * LocationRepository. The get method pulls both inputs from their providers and passes them to the
 * static providesInterceptor, which rejects a null result; create and the constructor only store
 * the module and the two providers.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;
import net.ixdavel.pellatia.feature.eslot.voice.ESlotVoiceInstructionInterceptor;

public final class PellatiaApplicationModule_ProvidesInterceptorFactory implements Factory<List<VoiceInstructionHandler.Interceptor>> {
  private final PellatiaApplicationModule module;

  private final Provider<ESlotVoiceInstructionInterceptor> eSlotVoiceInstructionInterceptorProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public PellatiaApplicationModule_ProvidesInterceptorFactory(PellatiaApplicationModule module,
      Provider<ESlotVoiceInstructionInterceptor> eSlotVoiceInstructionInterceptorProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.eSlotVoiceInstructionInterceptorProvider = eSlotVoiceInstructionInterceptorProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public List<VoiceInstructionHandler.Interceptor> get() {
    // Both providers are resolved and the module method runs on every call, so nothing is cached
    // here; any scoping belongs to the component that holds this factory.
    return providesInterceptor(module, eSlotVoiceInstructionInterceptorProvider.get(), locationRepositoryProvider.get());
  }

  public static PellatiaApplicationModule_ProvidesInterceptorFactory create(PellatiaApplicationModule module,
      Provider<ESlotVoiceInstructionInterceptor> eSlotVoiceInstructionInterceptorProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new PellatiaApplicationModule_ProvidesInterceptorFactory(module, eSlotVoiceInstructionInterceptorProvider, locationRepositoryProvider);
  }

  public static List<VoiceInstructionHandler.Interceptor> providesInterceptor(PellatiaApplicationModule instance,
      ESlotVoiceInstructionInterceptor eSlotVoiceInstructionInterceptor,
      LocationRepository locationRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null list.
    return Preconditions.checkNotNullFromProvides(instance.providesInterceptor(eSlotVoiceInstructionInterceptor, locationRepository));
  }
}
