/*
 * Wraps AsyncTask so that each lifecycle callback first updates the running, canceled and result
 * fields and then forwards to an optional ITaskCallbackListener. Subclasses supply doInBackground,
 * and the listener must be set before execute for onPreExecute to reach it.
 */
package net.ixdavel.pellatia.core.common.tasks;

import android.os.AsyncTask;

import net.ixdavel.pellatia.core.utils.LogUtilsKt;

@Deprecated
public abstract class CallBackAsyncTask<I, P, R> extends AsyncTask<I, P, R> {

    /**
     * May stay null; every forwarding call checks it first.
     */
    protected ITaskCallbackListener<P, R> taskCallbackListener;

    protected boolean running;
    protected R result;
    protected boolean canceled;

    public CallBackAsyncTask() {
        super();
        running = false;
    }


    /**
     * Null until onPostExecute has stored a result.
     */
    public R getResult() {
        return result;
    }


    public void setTaskCallbackListener(ITaskCallbackListener<P, R> taskCallbackListener) {
        this.taskCallbackListener = taskCallbackListener;
    }


    @Override
    protected void onPreExecute() {
        LogUtilsKt.gmLogDebug(this, () -> "onPreExecute");
        running = true;
        canceled = false;
        super.onPreExecute();

        if (taskCallbackListener != null) {
            taskCallbackListener.onPreExecute();
        }

    }


    @Override
    protected void onPostExecute(R result) {
        LogUtilsKt.gmLogDebug(this, () -> "onPostExecute");
        super.onPostExecute(result);
        running = false;
        this.result = result;

        // A cancelled task reports only onCancelled to the listener, though the result is still
        // stored above.
        if (taskCallbackListener != null && !isCancelled()) {
            taskCallbackListener.onPostExecute(result);
        }

    }


    @Override
    protected void onCancelled() {
        LogUtilsKt.gmLogDebug(this, () -> "onCancelled");
        super.onCancelled();
        canceled = true;
        running = false;

        if (taskCallbackListener != null) {
            taskCallbackListener.onCancelled();
        }

    }


    @Override
    protected void onProgressUpdate(P... values) {
        LogUtilsKt.gmLogDebug(this, () -> "onProgressUpdate");
        super.onProgressUpdate(values);

        // Progress after cancellation is dropped rather than forwarded.
        if (taskCallbackListener != null && !isCancelled()) {
            taskCallbackListener.onProgressUpdate(values);
        }

    }


    /**
     * True from onPreExecute until onPostExecute or onCancelled runs.
     */
    public boolean isRunning() {
        return running;
    }

}
