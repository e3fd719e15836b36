/*
 * Resolves the uncaught exception handler with no dependencies beyond the module, through a static
 * method that get() and direct callers share.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.reporting.PellatiaUncaughtExceptionHandler;

/**
 * Supplies PellatiaUncaughtExceptionHandler from the module. This class does not keep the handler, so
 * each get() asks the module again.
 */
public final class BaseApplicationModule_ProvidesPellatiaUncaughtExceptionHandlerFactory implements Factory<PellatiaUncaughtExceptionHandler> {
  /**
   * The module is the sole input, and no Provider fields are needed because the module method
   * takes no arguments.
   */
  private final BaseApplicationModule module;

  public BaseApplicationModule_ProvidesPellatiaUncaughtExceptionHandlerFactory(
      BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public PellatiaUncaughtExceptionHandler get() {
    return providesPellatiaUncaughtExceptionHandler(module);
  }

  public static BaseApplicationModule_ProvidesPellatiaUncaughtExceptionHandlerFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvidesPellatiaUncaughtExceptionHandlerFactory(module);
  }

  public static PellatiaUncaughtExceptionHandler providesPellatiaUncaughtExceptionHandler(
      BaseApplicationModule instance) {
    // checkNotNullFromProvides makes a null handler from the module fail with NullPointerException
    // rather than reach the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesPellatiaUncaughtExceptionHandler());
  }
}
