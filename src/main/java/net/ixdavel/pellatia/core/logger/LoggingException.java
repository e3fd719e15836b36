package net.ixdavel.pellatia.core.logger;

/**
 * A log entry that could not be sent, with the failure that stopped it, so that the entry can be
 * kept and sent again.
 */
@Deprecated
public class LoggingException extends Exception {

    private final Exception innerException;
    private final String log;

    public LoggingException(Exception innerException, String log) {
        super(innerException);
        this.innerException = innerException;
        this.log = log;
    }

    public Exception getInnerException() {
        return innerException;
    }

    /**
     * The entry as it was to be sent.
     */
    public String getLog() {
        return log;
    }
}
