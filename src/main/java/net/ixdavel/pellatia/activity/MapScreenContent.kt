/*
 * Composable content that draws MapScreen with the activity's camera component and wires its
 * settings and feedback clicks to activity actions.
 */
package net.ixdavel.pellatia.activity

import androidx.compose.runtime.Composable

import net.ixdavel.pellatia.screen.map.MapScreen

class MapScreenContent(private val activity: MapActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MapScreen(
            activity.cameraComponent,
            onSettingsClicked = ShowSettingsOverviewAction(activity),
            onFeedbackClicked = ShowFeedbackDialogAction(activity),
        )
    }
}
