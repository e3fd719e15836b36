package net.ixdavel.pellatia.core.concurency;

/**
 * S is the type handed to onStart and T the result type handed to onFinished. Failures arrive as a
 * plain Exception, whatever the job was.
 */
@Deprecated
public interface JobListener<S, T> {
    /**
     * Called when the processing has been started
     *
     * @param startObject object which is provided by onStart method
     */
    void onStart(S startObject);

    /**
     * Called when everything went successfully and the job was finished
     *
     * @param resultObject object which holds the result of the job
     */
    void onFinished(T resultObject);

    /**
     * Called if the job execution failed
     *
     * @param exception which has been thrown while job execution
     */
    void onFailed(Exception exception);
}
