package net.ixdavel.pellatia.core.common.workflow;

import net.ixdavel.pellatia.core.PayloadRunnable;

/**
 * Workflow interceptor rather than a workflow step can be used to insert functionality between two
 * workflow steps. Doesn't need to take responsibility to call commit if the linked workflow step
 * isn't affected by the action of the workflow interceptor.
 */
@Deprecated
public interface WorkflowInterceptor<T> {
    /**
     * Prepares the destination for the workflow. If a destination has additional details missing,
     * e.g. like coordinates missing, intercept can be used for retrieving those details before
     * finishing the workflow.
     *
     * @param routable Routable provided by the previous step.
     */
    void intercept(T routable);

    /**
     * Same as {@link #intercept(Object)}, but with a payload consumer. The consumer can be used
     * to commit a request to the workflow.
     *
     * @param routable Routable provided by the previous step.
     */
    void intercept(T routable, PayloadRunnable callback);
}
