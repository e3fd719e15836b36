package net.ixdavel.design.molecules

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import net.ixdavel.design.PellatiaTheme

/**
 * Named without the `$` that the Compose compiler gives its own singletons class for
 * PellatiaDragHandle.kt, so both stand side by side.
 */
object ComposableSingletonsPellatiaDragHandle {

    /**
     * Must stay above dragHandleOnSurface, which reads it during object initialization; declared
     * after, it would still be null there.
     */
    internal val dragHandle: @Composable () -> Unit = @Composable {
        PellatiaDragHandle()
    }

    // Surface-coloured container around the drag handle content
    internal val dragHandleOnSurface: @Composable () -> Unit = @Composable {
        Surface(
            color = PellatiaTheme.colors.surface,
            content = dragHandle
        )
    }
}
