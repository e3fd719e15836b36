/*
 * Models the sheet as either loading or showing an explanation, where a null userCount means no
 * count is available.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet

sealed class UserCountBottomSheetState {
  data object Loading : UserCountBottomSheetState() {
    override fun toString(): String = "Loading"
  }

  data class Explanation(
    val userCount: Int?
  ) : UserCountBottomSheetState()
}
