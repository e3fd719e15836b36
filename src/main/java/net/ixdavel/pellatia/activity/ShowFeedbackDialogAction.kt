/*
 * Passed by MapScreenContent as onFeedbackClicked; invoking it opens the activity's feedback
 * dialog.
 */
package net.ixdavel.pellatia.activity

class ShowFeedbackDialogAction(private val activity: MapActivity) : () -> Unit {
    /**
     * Shows the feedback dialog.
     */
    override fun invoke() {
        activity.showFeedbackDialog()
    }
}
