/*
 * Map screen state: an active user count that may be null, the displayed screen mode, and whether
 * the bottom sheet is collapsed or showing the user count.
 */
package net.ixdavel.pellatia.screen.map

import net.ixdavel.multiplatform.navigation.model.Routable

data class MapScreenState(val activeUserCount: Int?, val screenState: ScreenState, val bottomSheetState: BottomSheetState) {
    enum class BottomSheetState {
        COLLAPSED,
        USER_COUNT
    }

    sealed class ScreenState {
        data object Default : ScreenState()
        data object Suggestions : ScreenState()
        data class Preview(val destination: Routable) : ScreenState()
        data class Feedback(val type: Type) : ScreenState() {
            enum class Type {CLOSURE_INPUT}
        }
    }
}
