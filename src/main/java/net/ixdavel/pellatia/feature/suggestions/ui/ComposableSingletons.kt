/*
 * Holds a composable lambda that draws the round QR-code icon, tinted via themedColorResource with
 * the light text color and its night variant.
 */
package net.ixdavel.pellatia.feature.suggestions.ui

import androidx.compose.runtime.Composable
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.pellatia.feature.suggestions.R
import net.ixdavel.pellatia.core.common.R as CommonR

internal val qrCodeIcon: @Composable () -> Unit = {
    PellatiaIcon(
        iconRes = CommonR.drawable.ic_round_qr_code_24,
        tint = themedColorResource(
            R.color.text_light,
            R.color.text_light_night,
        ),
    )
}
