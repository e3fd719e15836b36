package net.ixdavel.pellatia.activity

/**
 * Function object that calls the activity only when invoked.
 */
class ShowEnableGpsDialogAction(
    private val activity: MapActivity,
) : () -> Unit {
    /**
     * Shows the dialog for enabling GPS.
     */
    override fun invoke() {
        activity.showEnableGpsDialog()
    }
}
