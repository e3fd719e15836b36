/*
 * Runnable that carries a payload: run(T) stores the value and then calls run(), which reads it
 * through getPayload(); the payload is null until set.
 */
package net.ixdavel.pellatia.core;

@Deprecated
public abstract class PayloadRunnable<T> implements Runnable {

    private T mPayload;

    public PayloadRunnable(final T payload) {
        mPayload = payload;
    }

    @SuppressWarnings("unused")
    public PayloadRunnable() {
    }

    public void run(final T payload) {
        mPayload = payload;
        run();
    }

    public T getPayload() {
        return mPayload;
    }
}
