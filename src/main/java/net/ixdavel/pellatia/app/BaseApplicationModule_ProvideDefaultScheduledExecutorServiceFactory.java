/*
 * Supplies a ScheduledExecutorService by calling provideDefaultScheduledExecutorService on the
 * BaseApplicationModule passed to create. The factory keeps no service of its own, so each get()
 * asks the module again, and whether those calls share one service depends on the module method.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Stores a BaseApplicationModule instance because its provide method is an instance method, unlike
 * the static PellatiaAppModule.INSTANCE calls.
 */
public final class BaseApplicationModule_ProvideDefaultScheduledExecutorServiceFactory implements Factory<ScheduledExecutorService> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvideDefaultScheduledExecutorServiceFactory(
      BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public ScheduledExecutorService get() {
    return provideDefaultScheduledExecutorService(module);
  }

  public static BaseApplicationModule_ProvideDefaultScheduledExecutorServiceFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideDefaultScheduledExecutorServiceFactory(module);
  }

  public static ScheduledExecutorService provideDefaultScheduledExecutorService(
      BaseApplicationModule instance) {
    // If the module instance is null, the method call itself throws NullPointerException before
    // the null-result check runs.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultScheduledExecutorService());
  }
}
