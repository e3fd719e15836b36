package net.ixdavel.design.atoms

import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Aliases of the deprecated Shapes, so both expose the same instances; DragHandle and LoadingBox
 * stay module-internal.
 */
object PellatiaShapes {

    val Button: RoundedCornerShape = Shapes.Button

    val BottomSheet: RoundedCornerShape = Shapes.BottomSheet

    val SurfaceCard: RoundedCornerShape = Shapes.SurfaceCard

    internal val DragHandle: AbsoluteRoundedCornerShape = Shapes.DragHandle

    internal val LoadingBox: RoundedCornerShape = Shapes.LoadingBox
}
