/*
 * Dagger factory that asks the module for the closure report storage on every get call, without
 * caching. It fails when the module's method returns null.
 */
package net.ixdavel.pellatia.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackModule_ProvidesClosureReportStorageFactory implements Factory<ClosureReportStorage> {
  private final FeedbackModule module;

  public FeedbackModule_ProvidesClosureReportStorageFactory(FeedbackModule module) {
    this.module = module;
  }

  @Override
  public ClosureReportStorage get() {
    return providesClosureReportStorage(module);
  }

  public static FeedbackModule_ProvidesClosureReportStorageFactory create(FeedbackModule module) {
    return new FeedbackModule_ProvidesClosureReportStorageFactory(module);
  }

  public static ClosureReportStorage providesClosureReportStorage(FeedbackModule instance) {
    // Throws a NullPointerException when the provides method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesClosureReportStorage());
  }
}
