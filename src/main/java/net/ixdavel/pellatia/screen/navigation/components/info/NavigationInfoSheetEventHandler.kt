/*
 * Turns each NavigationInfoSheetEvent into a side effect using the held Context. ShareEta forwards
 * the app name, remaining travel time and ETA to EtaShareHelper. ShowToast resolves a string
 * resource and shows it through PellatiaToast.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import android.content.Context
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.feature.navigation.sharing.EtaShareHelper

internal class NavigationInfoSheetEventHandler(
    private val context: Context,
    private val appName: String,
) {
    fun handle(event: NavigationInfoSheetEvent) {
        when (event) {
            is NavigationInfoSheetEvent.ShareEta -> EtaShareHelper.shareEta(
                context,
                appName,
                event.remainingTravelTime,
                event.eta
            )

            is NavigationInfoSheetEvent.ShowToast -> {
                // messageId is looked up through context.resources, so the toast text follows the
                // Context's current resource configuration.
                val text = context.resources.getString(event.messageId)
                PellatiaToast.show(text)
            }
        }
    }
}
