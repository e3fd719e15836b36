package net.ixdavel.pellatia.core.common.workflow

interface WorkflowManager {

    fun startWorkflow(workflow: Workflow<*>)
    /**
     * Same as startWorkflow, plus a callback run once the workflow is done.
     */
    fun startWorkflow(workflow: Workflow<*>, onDone: () -> Unit)

    val isWorkflowActive: Boolean
    /**
     * Null when no workflow is running.
     */
    val currentWorkflow: Workflow<*>?

    fun cancelCurrentWorkflow()

    /**
     * Is called when backpress has happened.
     * @return true when backpress consumed and false if backpress was not consumed
     */
    fun onBackPressed(): Boolean
}
