package net.ixdavel.design.atoms

import androidx.compose.ui.unit.dp

/**
 * Icon.default duplicates the 24dp hard-coded in PellatiaIcon; changing one does not update the
 * other.
 */
object PellatiaSize {
    object Button {
        val cornerRadius = 16.dp
        val height = 56.dp
        val iconButtonWidth = 56.dp
    }

    object SurfaceCard {
        val cornerRadius = 16.dp
        val elevation = 8.dp
        val outlineWidth = 1.dp
    }

    object BottomSheet {
        val cornerRadius = 16.dp
    }

    object Icon {
        val default = 24.dp
        val large = 36.dp
    }

    object Padding {
        val default = 16.dp
        val small = 8.dp
        val big = 24.dp
    }
}
