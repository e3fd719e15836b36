/*
 * Declares the one user action the sheet's view model handles: tapping learn more.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet

sealed class UserCountBottomSheetInteraction {
  data object LearnMoreClicked : UserCountBottomSheetInteraction() {
    override fun toString(): String = "LearnMoreClicked"
  }
}
