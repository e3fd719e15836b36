/*
 * Builds a PermissionRequestHandler from a List of PermissionRequestValidator objects, which the
 * injected Provider supplies as one List rather than as separate validators. get() resolves the
 * List and passes it, with the module, to the static providesPermissionRequestHandler. That method
 * calls the module method and rejects a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestValidator;

public final class BaseApplicationModule_ProvidesPermissionRequestHandlerFactory implements Factory<PermissionRequestHandler> {
  private final BaseApplicationModule module;

  /**
   * How many validators the List holds, and in what order, is decided by whatever binds this
   * Provider, not by this factory.
   */
  private final Provider<List<PermissionRequestValidator>> permissionRequestValidatorsProvider;

  public BaseApplicationModule_ProvidesPermissionRequestHandlerFactory(
      BaseApplicationModule module,
      Provider<List<PermissionRequestValidator>> permissionRequestValidatorsProvider) {
    this.module = module;
    this.permissionRequestValidatorsProvider = permissionRequestValidatorsProvider;
  }

  @Override
  public PermissionRequestHandler get() {
    // The List is fetched anew on each call and handed over as is, and this factory neither copies
    // nor checks it.
    return providesPermissionRequestHandler(module, permissionRequestValidatorsProvider.get());
  }

  public static BaseApplicationModule_ProvidesPermissionRequestHandlerFactory create(
      BaseApplicationModule module,
      Provider<List<PermissionRequestValidator>> permissionRequestValidatorsProvider) {
    return new BaseApplicationModule_ProvidesPermissionRequestHandlerFactory(module, permissionRequestValidatorsProvider);
  }

  public static PermissionRequestHandler providesPermissionRequestHandler(
      BaseApplicationModule instance,
      List<PermissionRequestValidator> permissionRequestValidators) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionRequestHandler(permissionRequestValidators));
  }
}
