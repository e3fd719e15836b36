/*
 * Supplies the module's array of query parameter providers on demand. Both get and the static
 * providesQueryParamProviders call the module's providesQueryParamProviders, and a null result is
 * rejected with an exception instead of being returned.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.android.base.connection.QueryParamProvider;

public final class PellatiaApplicationModule_ProvidesQueryParamProvidersFactory implements Factory<QueryParamProvider[]> {
  private final PellatiaApplicationModule module;

  public PellatiaApplicationModule_ProvidesQueryParamProvidersFactory(PellatiaApplicationModule module) {
    this.module = module;
  }

  @Override
  public QueryParamProvider[] get() {
    // Each call asks the module again, and nothing is cached here.
    return providesQueryParamProviders(module);
  }

  public static PellatiaApplicationModule_ProvidesQueryParamProvidersFactory create(
      PellatiaApplicationModule module) {
    return new PellatiaApplicationModule_ProvidesQueryParamProvidersFactory(module);
  }

  public static QueryParamProvider[] providesQueryParamProviders(PellatiaApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesQueryParamProviders());
  }
}
