/*
 * Hands the dependency graph the list of PermissionRequestValidator objects that
 * PellatiaApplicationModule builds with no inputs; get delegates to the static method, which calls
 * the module and checks the result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import net.ixdavel.pellatia.core.common.permission.PermissionRequestValidator;

public final class PellatiaApplicationModule_ProvidesPermissionRequestValidatorsFactory implements Factory<List<PermissionRequestValidator>> {
  private final PellatiaApplicationModule module;

  public PellatiaApplicationModule_ProvidesPermissionRequestValidatorsFactory(
      PellatiaApplicationModule module) {
    this.module = module;
  }

  @Override
  public List<PermissionRequestValidator> get() {
    // The module is asked again on every call; nothing is cached here.
    return providesPermissionRequestValidators(module);
  }

  public static PellatiaApplicationModule_ProvidesPermissionRequestValidatorsFactory create(
      PellatiaApplicationModule module) {
    return new PellatiaApplicationModule_ProvidesPermissionRequestValidatorsFactory(module);
  }

  public static List<PermissionRequestValidator> providesPermissionRequestValidators(
      PellatiaApplicationModule instance) {
    // A null list from the module raises a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionRequestValidators());
  }
}
