/*
 * Tracks a single active workflow: starting one cancels any current workflow, registers this
 * manager as its state listener and executes it. When the workflow reports finish or cancel, the
 * active reference is cleared and the optional onDone callback runs. Back presses are handed to
 * the active workflow, which is cancelled when it does not handle them.
 */
package net.ixdavel.pellatia.core.common.workflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.ixdavel.pellatia.core.utils.LogUtilsKt;

public class UIWorkflowManager extends Workflow.AbstractStateListener implements WorkflowManager {

    private Workflow activeWorkflow;
    private Function0<Unit> activeOnDone;

    @Override
    public void startWorkflow(Workflow workflow) {
        if (isWorkflowActive()) {
            // activeOnDone is only replaced further down, so if the cancelled workflow reports
            // onCancel, the previous onDone still runs.
            cancelCurrentWorkflow();
        }

        LogUtilsKt.gmLogDebug(this, () ->  "Executing workflow");
        activeWorkflow = workflow;
        activeWorkflow.addStateListener(this);
        // Cleared so that completing this workflow doesn't run an earlier caller's onDone.
        activeOnDone = null;
        activeWorkflow.execute();
    }

    @Override
    public void startWorkflow(Workflow<?> workflow, Function0<Unit> onDone) {
        if (isWorkflowActive()) {
            cancelCurrentWorkflow();
        }

        LogUtilsKt.gmLogDebug(this, () ->  "Executing workflow");
        activeWorkflow = workflow;
        activeWorkflow.addStateListener(this);
        activeOnDone = onDone;
        activeWorkflow.execute();
    }

    @Override
    public boolean isWorkflowActive() {
        return activeWorkflow != null;
    }

    @Override
    public Workflow getCurrentWorkflow() {
        return activeWorkflow;
    }

    @Override
    public void cancelCurrentWorkflow() {
        if (activeWorkflow != null) {
            LogUtilsKt.gmLogDebug(this, () ->  "Canceling workflow");
            activeWorkflow.cancel();
            activeWorkflow = null;
        }
    }

    /**
     * Workflow back press handling. Returns true if the active workflow handled the back press.
     *
     * Else the workflow is cancelled and false is returned.
     */
    @Override
    public boolean onBackPressed() {
        // Requires an active workflow (see isWorkflowActive), because activeWorkflow is called
        // without a check.
        boolean isWorkflowHandlingOnBackPressed = activeWorkflow.onBackPressed();

        // Cancel the workflow when it isn't handling 'onBackPressed()'.
        if (!isWorkflowHandlingOnBackPressed) {
            cancelCurrentWorkflow();
            return false;
        }
        return true;
    }

    @Override
    public void onFinish(Object result) {
        // activeOnDone stays set here until the next startWorkflow replaces it.
        activeWorkflow = null;
        if (activeOnDone != null) {
            activeOnDone.invoke();
        }
    }

    @Override
    public void onCancel() {
        activeWorkflow = null;
        if (activeOnDone != null) {
            activeOnDone.invoke();
        }
    }
}
