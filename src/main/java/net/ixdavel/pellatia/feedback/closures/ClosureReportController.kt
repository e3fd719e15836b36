package net.ixdavel.pellatia.feedback.closures

import net.ixdavel.pellatia.feedback.FeedbackController

/**
 * The feedback controller that sends closure reports.
 */
interface ClosureReportController : FeedbackController
