/*
 * Passed by MapScreenContent as onSettingsClicked; invoking it shows the activity's settings
 * overview.
 */
package net.ixdavel.pellatia.activity

class ShowSettingsOverviewAction(private val activity: MapActivity) : () -> Unit {
    /**
     * Shows the settings overview.
     */
    override fun invoke() {
        activity.showSettingsOverview()
    }
}
