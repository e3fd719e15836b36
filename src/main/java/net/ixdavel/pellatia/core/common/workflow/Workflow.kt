package net.ixdavel.pellatia.core.common.workflow

/**
 * T is the result type handed to StateListener.onFinish.
 */
interface Workflow<T> {
    fun execute()
    fun cancel()

    /**
     * Is called before [cancel].
     * If true is returned back press handling ends here, show this workflow.
     * If false is returned back press handling continues and may finally cancel
     * and hide this workflow.
     *
     * True means, this workflow takes care about the back press.
     *
     */
    fun onBackPressed(): Boolean

    val isFinished: Boolean
    /**
     * Listeners receive onExecute, onFinish with the result, and onCancel.
     */
    fun addStateListener(stateListener: StateListener<T>)

    interface StateListener<T> {
        /**
         * Is called before the view of the workflow got visible
         */
        fun onExecute()

        /**
         * Is called when the workflow finishes.
         */
        fun onFinish(result: T)

        /**
         * Is called when the view of this stack entry gets invisible
         */
        fun onCancel()
    }

    /**
     * No-op defaults, so listeners override only the callbacks they need.
     */
    abstract class AbstractStateListener<T>: StateListener<T> {
        override fun onExecute() = Unit
        override fun onFinish(result: T) = Unit
        override fun onCancel() = Unit
    }

}
