/*
 * Supplies a FeedbackController by gathering a ClosureReportClient, a ClosureReportStorage and a
 * PellatiaConfig and handing them to providesFeedbackController on the FeedbackModule given at
 * construction. The module is held as a plain reference, while the three dependencies stay behind
 * providers and are resolved only when get runs, once per call.
 */
package net.ixdavel.pellatia.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feedback.closures.communication.ClosureReportClient;

public final class FeedbackModule_ProvidesFeedbackControllerFactory implements Factory<FeedbackController> {
  private final FeedbackModule module;

  private final Provider<ClosureReportClient> closureReportClientProvider;

  /**
   * ClosureReportStorage needs no import because it is in this same package.
   */
  private final Provider<ClosureReportStorage> closureReportStorageProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public FeedbackModule_ProvidesFeedbackControllerFactory(FeedbackModule module,
      Provider<ClosureReportClient> closureReportClientProvider,
      Provider<ClosureReportStorage> closureReportStorageProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.closureReportClientProvider = closureReportClientProvider;
    this.closureReportStorageProvider = closureReportStorageProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  /**
   * Arguments are evaluated left to right, so the client is requested before storage and config,
   * and a failure in an earlier provider stops the later ones from being asked.
   */
  @Override
  public FeedbackController get() {
    return providesFeedbackController(module, closureReportClientProvider.get(), closureReportStorageProvider.get(), pellatiaConfigProvider.get());
  }

  public static FeedbackModule_ProvidesFeedbackControllerFactory create(FeedbackModule module,
      Provider<ClosureReportClient> closureReportClientProvider,
      Provider<ClosureReportStorage> closureReportStorageProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new FeedbackModule_ProvidesFeedbackControllerFactory(module, closureReportClientProvider, closureReportStorageProvider, pellatiaConfigProvider);
  }

  /**
   * Usable without a factory when the three values are already at hand; a null result from the
   * module surfaces as a NullPointerException through checkNotNullFromProvides.
   */
  public static FeedbackController providesFeedbackController(FeedbackModule instance,
      ClosureReportClient closureReportClient, ClosureReportStorage closureReportStorage,
      PellatiaConfig pellatiaConfig) {
    return Preconditions.checkNotNullFromProvides(instance.providesFeedbackController(closureReportClient, closureReportStorage, pellatiaConfig));
  }
}
