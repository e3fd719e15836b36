/*
 * Lays out back and confirm buttons side by side, forwarding each click to a caller-supplied
 * callback.
 */
package net.ixdavel.pellatia.feature.events.ui.components.bottomsheet

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import net.ixdavel.design.molecules.buttons.FilledButtonDefaults
import net.ixdavel.design.molecules.buttons.PellatiaFilledButton
import net.ixdavel.pellatia.feature.events.R

/**
 * Both callbacks default to no-ops, so the row renders without handlers; only the confirm button
 * can be disabled.
 */
@Composable
fun EventBottomSheetActionRow(
    confirmButtonEnabled: Boolean,
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit = {},
    onConfirmClicked: () -> Unit = {}
) {
    Row(modifier) {
        // Weights 1 and 2 split the width left after the 16 dp spacer: a 316 dp row gives back 100
        // dp and confirm 200 dp.
        PellatiaFilledButton(
            text = stringResource(R.string.back),
            onClick = onBackClicked,
            style = FilledButtonDefaults.secondary(),
            modifier = Modifier.weight(1f)
        )

        Spacer(modifier = Modifier.width(16.dp))

        PellatiaFilledButton(
            text = stringResource(R.string.confirm),
            onClick = onConfirmClicked,
            modifier = Modifier.weight(2f),
            enabled = confirmButtonEnabled
        )
    }
}
