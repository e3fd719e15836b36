/*
 * Builds the shared corner shapes from radii defined in PellatiaSize, and PellatiaShapes reads
 * each value from here, so edits to these definitions show up under both names.
 */
package net.ixdavel.design.atoms

import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * PellatiaShapes still reads its values from here, so removing this object requires moving these
 * definitions first.
 */
@Deprecated(
    message = "Will be removed in the future",
    replaceWith = ReplaceWith("PellatiaShapes", "net.ixdavel.design.atoms.PellatiaShapes"),
)
object Shapes {

    val button: RoundedCornerShape = RoundedCornerShape(PellatiaSize.Button.cornerRadius)

    /**
     * Only the two top corners take the sheet radius, and the bottom two stay square at 0dp.
     */
    val bottomSheet: RoundedCornerShape = RoundedCornerShape(
        topStart = PellatiaSize.BottomSheet.cornerRadius,
        topEnd = PellatiaSize.BottomSheet.cornerRadius,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )

    val surfaceCard: RoundedCornerShape = RoundedCornerShape(PellatiaSize.SurfaceCard.cornerRadius)

    /**
     * These radii are literal values, unlike the PellatiaSize values used above.
     */
    internal val dragHandle = AbsoluteRoundedCornerShape(32.dp)
    internal val loadingBox = RoundedCornerShape(12.dp)
}
