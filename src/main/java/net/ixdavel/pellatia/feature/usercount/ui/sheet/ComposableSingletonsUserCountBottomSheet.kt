/*
 * Holds fixed composable lambdas for the user-count bottom sheet; each is created once as a
 * property, so every use shares the same instance.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.molecules.PellatiaDragHandle
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.usercount.R

internal object ComposableSingletonsUserCountBottomSheet {
  val dragHandle: @Composable () -> Unit = {
    PellatiaDragHandle()
  }

  /**
   * Runs in a RowScope so it can be passed as a button's content, and its label takes the theme's
   * onPrimary color.
   */
  val learnMoreButtonContent: @Composable RowScope.() -> Unit = {
    PellatiaBodyText(
      text = stringResource(R.string.feature_usercount_learn_more),
      style = BodyTextDefaults.normal(color = AppTheme.colors.onPrimary)
    )
  }

  /**
   * The content description is null, so accessibility services announce nothing for this icon.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = null,
      tint = AppTheme.colors.onSurfacePrimary
    )
  }
}
