/*
 * Produces a CrashReportController by passing four dependencies (storage, client, an Executor and
 * PellatiaConfig) to ReportModule's provider method. Providers for all four are captured at
 * construction. Every get call pulls a value from each and forwards them to the static method,
 * which checks that the module's result is non-null. The static method can be called directly when
 * the four values are already at hand.
 */
package net.ixdavel.pellatia.reporting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.reporting.crash.CrashReportClient;
import net.ixdavel.pellatia.reporting.crash.CrashReportController;
import net.ixdavel.pellatia.reporting.crash.CrashReportStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportModule_ProvideCrashReportControllerFactory implements Factory<CrashReportController> {
  // None of the four providers is null-checked here; a null provider fails only when get first
  // dereferences it.
  private final Provider<CrashReportStorage> crashReportStorageProvider;

  private final Provider<CrashReportClient> crashReportClientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public ReportModule_ProvideCrashReportControllerFactory(
      Provider<CrashReportStorage> crashReportStorageProvider,
      Provider<CrashReportClient> crashReportClientProvider,
      Provider<Executor> executorProvider, Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.crashReportStorageProvider = crashReportStorageProvider;
    this.crashReportClientProvider = crashReportClientProvider;
    this.executorProvider = executorProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public CrashReportController get() {
    // Arguments are fetched left to right (storage, client, executor, config), matching the module
    // method's parameter order.
    return provideCrashReportController(crashReportStorageProvider.get(), crashReportClientProvider.get(), executorProvider.get(), pellatiaConfigProvider.get());
  }

  public static ReportModule_ProvideCrashReportControllerFactory create(
      Provider<CrashReportStorage> crashReportStorageProvider,
      Provider<CrashReportClient> crashReportClientProvider,
      Provider<Executor> executorProvider, Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new ReportModule_ProvideCrashReportControllerFactory(crashReportStorageProvider, crashReportClientProvider, executorProvider, pellatiaConfigProvider);
  }

  public static CrashReportController provideCrashReportController(
      CrashReportStorage crashReportStorage, CrashReportClient crashReportClient, Executor executor,
      PellatiaConfig pellatiaConfig) {
    // Throws on a null return from the module, so get never hands out null.
    return Preconditions.checkNotNullFromProvides(ReportModule.INSTANCE.provideCrashReportController(crashReportStorage, crashReportClient, executor, pellatiaConfig));
  }
}
