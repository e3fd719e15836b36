/*
 * Supplies three sheet states to Compose previews: loading, an explanation without a count, and an
 * explanation with a count of 42.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

import net.ixdavel.pellatia.feature.usercount.ui.sheet.UserCountBottomSheetState.Explanation
import net.ixdavel.pellatia.feature.usercount.ui.sheet.UserCountBottomSheetState.Loading

internal class UserCountBottomSheetStateParameterProvider : PreviewParameterProvider<UserCountBottomSheetState> {
  override val values: Sequence<UserCountBottomSheetState> = sequenceOf(
    Loading,
    Explanation(userCount = null),
    Explanation(userCount = 42)
  )
}
