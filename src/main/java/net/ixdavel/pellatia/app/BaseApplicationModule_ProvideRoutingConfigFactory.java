/*
 * Supplies the navigation RoutingConfig by calling provideRoutingConfig on the
 * BaseApplicationModule passed to create. The factory holds that module and nothing else, so each
 * get() repeats the module call, and any reuse of a config is up to the module.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;

public final class BaseApplicationModule_ProvideRoutingConfigFactory implements Factory<RoutingConfig> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvideRoutingConfigFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public RoutingConfig get() {
    return provideRoutingConfig(module);
  }

  public static BaseApplicationModule_ProvideRoutingConfigFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideRoutingConfigFactory(module);
  }

  public static RoutingConfig provideRoutingConfig(BaseApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoutingConfig());
  }
}
