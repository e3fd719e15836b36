/*
 * Supplies the Logger returned by the module's provideProbeSendingErrorLogger, which takes no
 * arguments.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.core.logging.Logger;

/**
 * The type is a plain Logger, so which Logger this factory provides is set by the module method it
 * calls, not by the type.
 */
public final class BaseApplicationModule_ProvideProbeSendingErrorLoggerFactory implements Factory<Logger> {
  private final BaseApplicationModule module;

  public BaseApplicationModule_ProvideProbeSendingErrorLoggerFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return provideProbeSendingErrorLogger(module);
  }

  public static BaseApplicationModule_ProvideProbeSendingErrorLoggerFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvideProbeSendingErrorLoggerFactory(module);
  }

  public static Logger provideProbeSendingErrorLogger(BaseApplicationModule instance) {
    // Throws NullPointerException instead of returning a null Logger.
    return Preconditions.checkNotNullFromProvides(instance.provideProbeSendingErrorLogger());
  }
}
