package net.ixdavel.pellatia.android.base.concurency

/**
 * Interface for things that can be canceled.
 */
interface Cancelable {

    /**
     * Cancel.
     */
    fun cancel()
}
