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
     * Must stay above `lambda-2`, which reads it during object initialization; declared after, it
     * would still be null there.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        PellatiaDragHandle()
    }

    // Surface-coloured container around the drag handle content
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        Surface(
            color = PellatiaTheme.colors.surface,
            content = `lambda-1`
        )
    }
}
