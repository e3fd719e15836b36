/*
 * Supplies an EnforcementLayer by fetching an EnforcementRepository from its provider and passing
 * it to AndroidAutoMapModule.providesEnforcementLayer. get() resolves the repository on each call.
 * The static providesEnforcementLayer then delegates to the module and rejects a null result. Code
 * that already holds a repository can call that static method directly.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementLayer;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementRepository;

public final class AndroidAutoMapModule_ProvidesEnforcementLayerFactory implements Factory<EnforcementLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<EnforcementRepository> enforcementRepositoryProvider;

  public AndroidAutoMapModule_ProvidesEnforcementLayerFactory(AndroidAutoMapModule module,
      Provider<EnforcementRepository> enforcementRepositoryProvider) {
    this.module = module;
    this.enforcementRepositoryProvider = enforcementRepositoryProvider;
  }

  @Override
  public EnforcementLayer get() {
    // The repository provider is asked on every call; whether it returns the same instance each
    // time depends on how that provider is bound.
    return providesEnforcementLayer(module, enforcementRepositoryProvider.get());
  }

  public static AndroidAutoMapModule_ProvidesEnforcementLayerFactory create(
      AndroidAutoMapModule module,
      Provider<EnforcementRepository> enforcementRepositoryProvider) {
    return new AndroidAutoMapModule_ProvidesEnforcementLayerFactory(module, enforcementRepositoryProvider);
  }

  public static EnforcementLayer providesEnforcementLayer(AndroidAutoMapModule module,
      EnforcementRepository enforcementRepository) {
    // A null layer from the module surfaces here as NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesEnforcementLayer(enforcementRepository));
  }
}
