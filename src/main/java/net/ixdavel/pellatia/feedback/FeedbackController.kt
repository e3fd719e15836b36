/*
 * Contract for sending a closure report, where the optional listener is told of success or failure
 * with the same report.
 */
package net.ixdavel.pellatia.feedback

import net.ixdavel.pellatia.feedback.closures.model.ClosureReport

/**
 * Sends closure reports to the closure service.
 */
interface FeedbackController {

    fun sendFeedback(closureReport: ClosureReport, processListener: ProcessListener?)

    interface ProcessListener {
        fun onSuccess(closureReport: ClosureReport)

        fun onFailed(closureReport: ClosureReport)
    }
}
