/*
 * Exposes the app's rounded-corner shapes by reading each one from the deprecated Shapes object,
 * so both names give the same shape values.
 */
package net.ixdavel.design.atoms

import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape

object PellatiaShapes {

    val button: RoundedCornerShape = Shapes.button

    val bottomSheet: RoundedCornerShape = Shapes.bottomSheet

    val surfaceCard: RoundedCornerShape = Shapes.surfaceCard

    internal val dragHandle: AbsoluteRoundedCornerShape = Shapes.dragHandle

    internal val loadingBox: RoundedCornerShape = Shapes.loadingBox
}
