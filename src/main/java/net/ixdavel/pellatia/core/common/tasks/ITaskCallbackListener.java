/*
 * Receives the AsyncTask lifecycle callbacks that CallBackAsyncTask forwards.
 */
package net.ixdavel.pellatia.core.common.tasks;

@Deprecated
public interface ITaskCallbackListener<P, R> {

    void onPostExecute(R result);

    void onPreExecute();

    void onCancelled();

    void onProgressUpdate(P... values);
}
