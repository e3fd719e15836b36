/*
 * A navigation-start processor that takes Contact routables, passes them through geocoding, and
 * hands the result on. When geocoding returns no routable, the original contact is used, so
 * onHandled still receives something.
 */
package net.ixdavel.pellatia.contacts.navigation

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.PayloadRunnable
import net.ixdavel.pellatia.navigation.RoutablePreprocessingNavigationStartDelegate

class ContactRoutableHandler(private val codingWorkflowInterceptor: GeoCodingWorkflowInterceptor) :
    RoutablePreprocessingNavigationStartDelegate.Processor {
    override fun canProcess(routable: Routable): Boolean {
        // Only Contact instances are accepted, and other routables are left to other processors.
        return routable is Contact
    }

    override fun process(routable: Routable, onHandled: (Routable) -> Unit) {
        codingWorkflowInterceptor.intercept(routable, object : PayloadRunnable<Any>() {
            override fun run() {
                // A null payload or a non-Routable payload falls back to the unchanged contact.
                val resultRoutable = payload as? Routable
                onHandled.invoke(resultRoutable ?: routable)
            }
        })
    }
}
