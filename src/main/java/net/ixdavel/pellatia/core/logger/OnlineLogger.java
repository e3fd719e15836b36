package net.ixdavel.pellatia.core.logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import net.ixdavel.pellatia.core.concurency.JobListener;
import net.ixdavel.pellatia.core.logger.connector.LoggingClient;
import net.ixdavel.pellatia.core.logger.infrastructure.IOnlineLogger;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.logger.meta.MetaData;
import net.ixdavel.pellatia.core.logger.meta.MetaDataConsumer;
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider;
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils;

/**
 * Legacy logger that sends online log messages, together with the collected meta data,
 * through a {@link LoggingClient}. The regular log levels are ignored by this logger.
 */
@Deprecated
public class OnlineLogger implements IOnlineLogger, MetaDataConsumer, Logger, MetaDataProvider, JobListener<String, String> {

    public static final String CACHED_SPLUNK_LOGS = "CACHED_SPLUNK_LOGS";

    public static final int SPLUNK_BATCH_SIZE = 1;

    public static final int THREAD_POOL_SIZE = 2;

    private static final String TAG = "OnlineLogger";

    private static final String LOGS_PER_SESSION = "LogsPerSession";
    private static final String INITIALIZATION_TIMESTAMP = "InitializationTimeStamp";

    private GMLog.MetaDataProviderAggregator metaDataProviderAggregator;

    /**
     * The Executor.
     */
    private final Executor logJobQueue;

    /**
     * The Logging client.
     */
    private final LoggingClient loggingClient;

    /**
     * How much logs have been logged.
     */
    private int mLogCounter = 0;

    /**
     * Marks the Initialization time stamp.
     */
    private final long mInitializationTimeStamp = System.currentTimeMillis();

    /**
     * Listens for LoggingFailures.
     */
    private LoggingFailedListener mLoggingFailedListener;

    /**
     * This Constructor creates a new Instance of this class.
     *
     * @param logJobQueue   The logJobQueue
     * @param loggingClient The loggingClient
     */
    public OnlineLogger(final Executor logJobQueue, final LoggingClient loggingClient) {

        this.loggingClient = loggingClient;
        this.logJobQueue = logJobQueue;

        // Registers this instance with GMLog as a meta data provider. Both fields are assigned
        // above, so they are already set once GMLog holds the reference.
        GMLog.addMetaDataProvider(this);
    }

    /**
     * Sets a Listener that listens for LoggingExceptions.
     *
     * @param listener The listener to listen for Exceptions.
     */
    public void setLoggingFailedListener(final LoggingFailedListener listener) {
        mLoggingFailedListener = listener;
    }

    @Override
    public void o(final String tag, final String message, final Object... args) {

        String formattedMessage = null;
        // A null message is sent as "no message" and the args are dropped. Otherwise String.format
        // runs on the caller's thread, so a bad format specifier throws here before anything is
        // queued. The tag is never sent.
        if (message == null) {

            // If there is no message
            formattedMessage = "no message";

        } else {

            // Else create the formatted message.
            formattedMessage = String.format(message, args);
        }

        // Add to queue.
        addToQueue(formattedMessage);
    }

    /**
     * The compiler picks this overload for calls without format args, so the message never goes
     * through String.format.
     */
    @Override
    public void o(final String tag, final String message) {

        String formattedMessage = null;
        if (message == null) {

            // If there is no message
            formattedMessage = "no message";

        } else {

            // Sent as is, so a literal '%' needs no escaping here.
            formattedMessage = message;
        }

        // Add to queue.
        addToQueue(formattedMessage);
    }

    /**
     * Creates a new LogJob
     *
     * @param message The message to create the job with.
     * @return The newly created LogJob.
     */
    private LogJob createLogJob(final String message) {

        // Assemble MetaData
        List<MetaData> metaDataList = assembleMetaData();

        // create the Job
        return new LogJob(message, metaDataList, loggingClient, this);
    }

    /**
     * Builds a fresh list for every job, so each message carries the meta data as of the moment it
     * is queued. Without an aggregator the list is empty. A provider that throws is logged and
     * left out, so it cannot stop the message.
     */
    private List<MetaData> assembleMetaData(){
        List<MetaData> metaDataList = new ArrayList<>();
        if(metaDataProviderAggregator != null){
            for (MetaDataProvider metaDataProvider : metaDataProviderAggregator.getMetaDataProviders()){
                try{
                    metaDataList.add(metaDataProvider.getMetaData());
                }
                catch(Exception e){
                    GMLog.e(TAG, e);
                }
            }
        }
        return metaDataList;
    }

    /**
     * Adds a Job to the LogJob queue.
     *
     * @param message The message to add to the queue.
     */
    private void addToQueue(final String message) {

        // Create a logJob, with the newly given params.
        LogJob mLogJob = createLogJob(message);
        // Add to the Queue.
        logJobQueue.execute(mLogJob);
    }

    @Override
    public void addMetaDataProviderAggregator(GMLog.MetaDataProviderAggregator metaDataProviderAggregator) {
        // Replaces any earlier aggregator; until one is set, jobs carry no meta data.
        this.metaDataProviderAggregator = metaDataProviderAggregator;
    }

    @Override
    public void d(String tag, String message, Object... args) {
    }

    @Override
    public void e(String tag, String message, Object... args) {
    }

    @Override
    public void e(Throwable t) {
    }

    @Override
    public void i(String tag, String message, Object... args) {
    }

    @Override
    public void v(String tag, String message, Object... args) {
    }

    @Override
    public void w(String tag, String message, Object... args) {
    }

    @Override
    public MetaData getMetaData() {

        MetaData data = new MetaData(TAG);
        // Counts only jobs reported finished through this listener. Failed jobs and sendLog calls
        // are not counted.
        data.put(LOGS_PER_SESSION, mLogCounter);
        data.put(INITIALIZATION_TIMESTAMP,
                LegacyFormatUtils.convertTo(mInitializationTimeStamp,
                        "yyyy-MM-dd-HH:mm:ss"));

        return data;
    }

    //Log Job Result Listener

    @Override
    public void onStart(String message) {
    }

    /**
     * The cast assumes every failure reported here is a LoggingException; any other type throws
     * ClassCastException before the listener is reached.
     */
    @Override
    public void onFailed(Exception exception) {

        // cast the Exception
        LoggingException loggingException = (LoggingException) exception;

        // And notify the listener
        if (mLoggingFailedListener != null) {
            mLoggingFailedListener.onLoggingFailed(loggingException, loggingException.getLog());
        }
    }

    @Override
    public void onFinished(String message) {
        increaseLogCounter();

    }

    private void increaseLogCounter() {
        mLogCounter++;
    }

    /**
     * Sends a message synchronously through the logging client. So the thread will be blocked
     * until the message has been sent. If the thread encounters a problem an Exception is thrown.
     *
     * @param message The message to send
     * @throws Exception An Exception if something goes wrong.
     */
    public void sendLog(final String message) throws Exception {

        // Holds the failure reported by the job.
        final Exception[] exception = new Exception[1];

        // Assemble MetaData
        List<MetaData> metaDataList = assembleMetaData();

        // Create job with the given exception
        LogJob mLogJob = new LogJob(message, metaDataList, loggingClient,
                new JobListener<String, String>() {
                    @Override
                    public void onStart(String object) {
                    }

                    @Override
                    public void onFinished(String result) {

                    }

                    // Unwraps to the inner exception so sendLog throws the underlying cause. If
                    // that inner exception is null, nothing is recorded and sendLog returns
                    // normally.
                    @Override
                    public void onFailed(Exception e) {
                        if (e instanceof LoggingException) {
                            LoggingException loggingException = (LoggingException) e;
                            exception[0] = loggingException.getInnerException();
                        } else {
                            exception[0] = e;
                        }
                    }
                });

        // Run the job
        mLogJob.run();

        // Test the logjob, if something went wrong,
        // just throw the exception.
        if (exception[0] != null) {
            // The job ran on the calling thread instead of logJobQueue, with its own listener in
            // place of this one, so LogsPerSession and the LoggingFailedListener are left
            // untouched.
            throw exception[0];
        }
    }
}
