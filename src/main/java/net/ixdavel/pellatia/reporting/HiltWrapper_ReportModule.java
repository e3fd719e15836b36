/*
 * Makes ReportModule's bindings available through a Dagger module that only includes it.
 */
package net.ixdavel.pellatia.reporting;

@dagger.Module(
    includes = ReportModule.class
)
public final class HiltWrapper_ReportModule {
}
