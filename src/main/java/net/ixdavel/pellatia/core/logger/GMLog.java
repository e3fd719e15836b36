package net.ixdavel.pellatia.core.logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixdavel.pellatia.core.logger.infrastructure.IOnlineLogger;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.logger.meta.MetaDataConsumer;
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider;

/**
 * Static class to facade logger. Registered loggers receive all log messages.
 */
@Deprecated
public class GMLog {

    /**
     * Iterating a HashSet gives no fixed order, so the order in which loggers receive a message is
     * not defined. Equal loggers are stored once.
     */
    private static final Set<Logger> loggers = Collections.synchronizedSet(new HashSet<>());
    private static final List<MetaDataProvider> allMetaDataProvider = new ArrayList<>();
    /**
     * A method reference rather than a list. Consumers holding it see providers added after they
     * registered, and each call returns a fresh copy.
     */
    private static final MetaDataProviderAggregator metaDataProviderAggregator = GMLog::getMetaDataProviders;

    /**
     * Log tag with Verbose level
     *
     * @param tag     class name which should be used for filter out particular logs
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void v(String tag, String message, Object... args) {
        // The String overloads log even when tag is null. Only the Object-source overloads drop a
        // call.
        doLog(LogLevel.V, tag, message, args);
    }

    /**
     * Log tag with Info level
     *
     * @param tag     class name which should be used for filter out particular logs
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void i(String tag, String message, Object... args) {
        doLog(LogLevel.I, tag, message, args);
    }

    /**
     * Log tag with Debug level
     *
     * @param tag     class name which should be used for filter out particular logs
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void d(String tag, String message, Object... args) {
        doLog(LogLevel.D, tag, message, args);
    }

    /**
     * Log tag with Warning level
     *
     * @param tag     class name which should be used for filter out particular logs
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void w(String tag, String message, Object... args) {
        doLog(LogLevel.W, tag, message, args);
    }

    /**
     * Log tag with Error level
     *
     * @param tag     class name which should be used for filter out particular logs
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void e(String tag, String message, Object... args) {
        doLog(LogLevel.E, tag, message, args);
    }

    /**
     * Log tag with Verbose level
     *
     * @param source  object which class name will be used as tag
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void v(Object source, String message, Object... args) {
        // A null source drops the message silently. For an anonymous class the simple name, and so
        // the tag, is empty.
        if (source != null)
            doLog(LogLevel.V, source.getClass().getSimpleName(), message, args);
    }

    /**
     * Log tag with Info level
     *
     * @param source  object which class name will be used as tag
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void i(Object source, String message, Object... args) {
        if (source != null)
            doLog(LogLevel.I, source.getClass().getSimpleName(), message, args);
    }

    /**
     * Log tag with Debug level
     *
     * @param source  object which class name will be used as tag
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void d(Object source, String message, Object... args) {
        if (source != null)
            doLog(LogLevel.D, source.getClass().getSimpleName(), message, args);
    }

    /**
     * Log tag with Warning level
     *
     * @param source  object which class name will be used as tag
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void w(Object source, String message, Object... args) {
        if (source != null)
            doLog(LogLevel.W, source.getClass().getSimpleName(), message, args);
    }

    /**
     * Log tag with Error level
     *
     * @param source  object which class name will be used as tag
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    public static void e(Object source, String message, Object... args) {
        if (source != null)
            doLog(LogLevel.E, source.getClass().getSimpleName(), message, args);
    }

    /**
     * Iterate through all loggers and log tag with provided level
     *
     * @param level   log level from GmLog.LogLevel type
     * @param tag     class name which should be used for filter out particular logs
     * @param message message which should be sent with log
     * @param args    arguments which would be used for logger message formatting
     */
    private static void doLog(String level, String tag, String message, Object[] args) {
        // A snapshot copy, so loggers added while this loop runs do not disturb it. They receive
        // only later messages.
        List<Logger> loggerList = getLoggers();

        for (int i = 0; i < loggerList.size(); ++i) {
            final Logger logger = loggerList.get(i);

            // Should never be null, but make sure if we wouldn't log an empty message.
            if (message == null || message.isEmpty())
                message = "LOGGER: There was no log message.";

            try {
                // A level outside the switch reaches no logger. O falls through to warning.
                switch (level) {
                    case LogLevel.V:
                        logger.v(tag, message, args);
                        break;
                    case LogLevel.I:
                        logger.i(tag, message, args);
                        break;
                    case LogLevel.D:
                        logger.d(tag, message, args);
                        break;
                    case LogLevel.W:
                    case LogLevel.O:
                        logger.w(tag, message, args);
                        break;
                    case LogLevel.E:
                        logger.e(tag, message, args);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get new array list with all loggers registered
     *
     * @return new <code>ArrayList</code> reference with all loggers registered in GmLog
     */
    private synchronized static List<Logger> getLoggers() {
        // Returns a fresh list on each call. Changing it does not affect the registered set.
        return new ArrayList<>(loggers);
    }

    /**
     * Log throwable exception in all loggers
     *
     * @param t throwable exception
     */
    public static void e(Throwable t) {
        List<Logger> loggerList = getLoggers();
        for (int i = 0; i < loggerList.size(); ++i) {
            final Logger logger = loggerList.get(i);

            try {
                // This overload passes no tag, leaving the tag choice to each logger.
                logger.e(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Log throwable exception in all loggers with tag name from source class
     *
     * @param source object to get class name form which should be used like a tag
     * @param t      throwable exception
     */
    public static void e(Object source, Throwable t) {
        if (source != null) {
            e(source.getClass().getSimpleName(), t);
        }
    }

    /**
     * Log throwable exception in all loggers with particular tag
     *
     * @param tag tag name by which we will filter specific logs
     * @param t   throwable exception
     */
    public static void e(String tag, Throwable t) {
        // With no logger registered, no snapshot is made and the throwable is not printed.
        if (!loggers.isEmpty()) {
            List<Logger> loggerList = getLoggers();
            for (int i = 0; i < loggerList.size(); ++i) {
                final Logger logger = loggerList.get(i);

                try {
                    // Loggers receive only the throwable's toString(). The stack trace goes to
                    // standard error, printed once per registered logger.
                    logger.e(tag, t.toString());
                    t.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Register new logger
     *
     * @param l logger instance
     */
    public static void appendLogger(Logger l) {
        // Null and already registered loggers are ignored. Equality follows the logger's own
        // equals and hashCode.
        if (l != null && !loggers.contains(l)) {
            try {
                loggers.add(l);
                // The aggregator is handed over once, at registration. Providers added later still
                // reach the consumer through it.
                if (l instanceof MetaDataConsumer)
                    ((MetaDataConsumer) l).addMetaDataProviderAggregator(metaDataProviderAggregator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Log important messages
     *
     * @param source  object which class name will be putted as tag
     * @param message important message
     * @param args    arguments which would be used for logger message formatting
     */
    public static void o(Object source, String message, Object... args) {
        if (source != null)
            o(source.getClass().getSimpleName(), message, args);
    }

    /**
     * Log important messages
     *
     * @param tag tag by which we would filter specific logs
     * @param message important message
     * @param args arguments which would be used for logger message formatting
     */
    public static void o(String tag, String message, Object... args) {
        // Same snapshot as doLog, but with no per-logger exception guard.
        List<Logger> loggerList = getLoggers();

        for (int i = 0; i < loggerList.size(); ++i) {
            final Logger logger = loggerList.get(i);

            // Should never be null, but make sure if we wouldn't log an empty message.
            if (message == null || message.isEmpty())
                message = "LOGGER: There was no log message.";

            // Check if logger supports Online logging. If so, log online. Otherwise just to output.
            if (logger instanceof IOnlineLogger) {
                ((IOnlineLogger) logger).o(tag, message, args);
            } else {
                logger.i(tag, message, args);
            }
        }
    }

    /**
     * Add meta data provider to meta data provider list which will be passed to all Loggers which
     * implements Meta data consumer.
     *
     * @param provider meta data provider which provide meta data
     */
    public static void addMetaDataProvider(MetaDataProvider provider) {
        // A null provider is ignored. Adding the same provider twice lists it twice.
        if (provider != null && allMetaDataProvider != null) {
            allMetaDataProvider.add(provider);
        }
    }

    /**
     * Get all meta data providers which were registered by @see GmLog.addMetaDataProvider() method
     *
     * @return new list instance with all meta data providers
     */
    public static List<MetaDataProvider> getMetaDataProviders() {
        return new ArrayList<>(allMetaDataProvider);
    }

    /**
     * Logger levels
     */
    private interface LogLevel {
        String V = "v";
        String I = "i";
        String D = "d";
        String O = "o";
        String W = "w";
        String E = "e";
    }

    /**
     * Interface to provide list of all registered meta data providers
     */
    @Deprecated
    public interface MetaDataProviderAggregator {
        List<MetaDataProvider> getMetaDataProviders();
    }
}
