/*
 * Read-only settings: device name, service URL and instance id.
 */
package net.ixdavel.pellatia.core.infrastructure;

@Deprecated
public interface BffConfig {
    String getDeviceName();

    String getServiceUrl();

    String getInstanceId();
}
