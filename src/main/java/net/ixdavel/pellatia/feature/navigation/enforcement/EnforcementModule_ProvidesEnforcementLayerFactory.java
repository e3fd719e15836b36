/*
 * Dagger factory for EnforcementLayer, built from an EnforcementRepository. It keeps the module
 * instance and a repository provider. Each get() reads the provider and calls
 * providesEnforcementLayer on that module. A null result throws NullPointerException.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnforcementModule_ProvidesEnforcementLayerFactory implements Factory<EnforcementLayer> {
  private final EnforcementModule module;

  private final Provider<EnforcementRepository> enforcementRepositoryProvider;

  public EnforcementModule_ProvidesEnforcementLayerFactory(EnforcementModule module,
      Provider<EnforcementRepository> enforcementRepositoryProvider) {
    this.module = module;
    this.enforcementRepositoryProvider = enforcementRepositoryProvider;
  }

  @Override
  public EnforcementLayer get() {
    // Nothing is cached here, so each call asks the module for a layer and reads the repository
    // provider again.
    return providesEnforcementLayer(module, enforcementRepositoryProvider.get());
  }

  public static EnforcementModule_ProvidesEnforcementLayerFactory create(EnforcementModule module,
      Provider<EnforcementRepository> enforcementRepositoryProvider) {
    return new EnforcementModule_ProvidesEnforcementLayerFactory(module, enforcementRepositoryProvider);
  }

  public static EnforcementLayer providesEnforcementLayer(EnforcementModule instance,
      EnforcementRepository enforcementRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesEnforcementLayer(enforcementRepository));
  }
}
