/*
 * Sealed event types for the navigation info sheet: an ETA share carrying remaining time and ETA,
 * or a toast message id.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import net.ixdavel.multiplatform.core.units.Duration

sealed class NavigationInfoSheetEvent {
    data class ShareEta(val remainingTravelTime: Duration, val eta: Long) : NavigationInfoSheetEvent()
    data class ShowToast(val messageId: Int) : NavigationInfoSheetEvent()
}
