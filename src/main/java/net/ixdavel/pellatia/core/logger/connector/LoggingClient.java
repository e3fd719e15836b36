/*
 * Declares one write operation for log data that can throw IOException.
 */
package net.ixdavel.pellatia.core.logger.connector;

import java.io.IOException;

@Deprecated
public interface LoggingClient {

    void write(final String logData) throws IOException;
}
