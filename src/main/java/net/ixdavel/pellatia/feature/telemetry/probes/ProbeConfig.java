/*
 * Supplies the five strings TelemetryModule needs for its telemetry config and probe sender.
 */
package net.ixdavel.pellatia.feature.telemetry.probes;

public interface ProbeConfig {
    String getApplicationId();

    String getInstanceId();

    String getOriginator();

    String getProbeServiceUrl();

    String getVersionName();
}
