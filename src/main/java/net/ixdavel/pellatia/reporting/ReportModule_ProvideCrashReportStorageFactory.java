/*
 * Supplies a CrashReportStorage from ReportModule's no-argument provide method. Because it has no
 * inputs, create returns one shared factory, created on first use through InstanceHolder.
 */
package net.ixdavel.pellatia.reporting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.reporting.crash.CrashReportStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportModule_ProvideCrashReportStorageFactory implements Factory<CrashReportStorage> {
  @Override
  public CrashReportStorage get() {
    // Each get calls the module again; this factory keeps no storage it has created.
    return provideCrashReportStorage();
  }

  public static ReportModule_ProvideCrashReportStorageFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashReportStorage provideCrashReportStorage() {
    // A null from the module raises an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(ReportModule.INSTANCE.provideCrashReportStorage());
  }

  private static final class InstanceHolder {
    private static final ReportModule_ProvideCrashReportStorageFactory INSTANCE = new ReportModule_ProvideCrashReportStorageFactory();
  }
}
