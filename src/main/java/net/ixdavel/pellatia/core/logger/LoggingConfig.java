/*
 * Logging service settings (version, cloud name, instance id and URL), plus credentials through
 * CredentialsProvider.
 */
package net.ixdavel.pellatia.core.logger;

import net.ixdavel.pellatia.core.infrastructure.CredentialsProvider;

@Deprecated
public interface LoggingConfig extends CredentialsProvider {
    String getVersion();

    String getCloudName();

    String getInstanceId();

    String getLoggingServiceUrl();
}
