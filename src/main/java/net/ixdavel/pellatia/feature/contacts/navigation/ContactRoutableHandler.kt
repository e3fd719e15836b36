/*
 * Hands Contact routables to a geocoding workflow interceptor before navigation starts, then
 * passes the outcome on through onHandled. canProcess accepts contacts only. process wraps the
 * callback in a PayloadRunnable whose run method reads the payload the interceptor has set.
 */
package net.ixdavel.pellatia.feature.contacts.navigation

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.PayloadRunnable
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor
import net.ixdavel.pellatia.feature.navigation.RoutablePreprocessingNavigationStartDelegate

class ContactRoutableHandler(
    private val codingWorkflowInterceptor: GeoCodingWorkflowInterceptor
) : RoutablePreprocessingNavigationStartDelegate.Processor {
    override fun canProcess(routable: Routable) = routable is Contact

    override fun process(routable: Routable, onHandled: (Routable) -> Unit) {
        // onHandled is only invoked from inside run, so navigation goes on only once the
        // interceptor runs this runnable.
        codingWorkflowInterceptor.intercept(routable, object : PayloadRunnable<Any?>() {
            override fun run() {
                // Fall back to the original routable if the interceptor delivered no routable payload
                val handledRoutable = payload as? Routable ?: routable
                onHandled(handledRoutable)
            }
        })
    }
}
