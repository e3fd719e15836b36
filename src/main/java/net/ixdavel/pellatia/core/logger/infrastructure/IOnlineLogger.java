/*
 * Declares online logging by tag and message, with optional format arguments.
 */
package net.ixdavel.pellatia.core.logger.infrastructure;

@Deprecated
public interface IOnlineLogger {

    void o(final String tag, final String message);

    void o(final String tag, final String message, final Object... args);
}
