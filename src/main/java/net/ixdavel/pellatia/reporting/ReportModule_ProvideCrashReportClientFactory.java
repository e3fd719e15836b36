/*
 * Yields a CrashReportClient from ReportModule's provideCrashReportClient, which takes no inputs.
 * The factory therefore has no state, and create always hands out one shared instance.
 */
package net.ixdavel.pellatia.reporting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.reporting.crash.CrashReportClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportModule_ProvideCrashReportClientFactory implements Factory<CrashReportClient> {
  @Override
  public CrashReportClient get() {
    return provideCrashReportClient();
  }

  public static ReportModule_ProvideCrashReportClientFactory create() {
    // The instance sits in the nested InstanceHolder class, so it is created on first access to
    // that field, which happens on the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static CrashReportClient provideCrashReportClient() {
    return Preconditions.checkNotNullFromProvides(ReportModule.INSTANCE.provideCrashReportClient());
  }

  private static final class InstanceHolder {
    private static final ReportModule_ProvideCrashReportClientFactory INSTANCE = new ReportModule_ProvideCrashReportClientFactory();
  }
}
