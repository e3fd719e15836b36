package net.ixdavel.design.molecules

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import net.ixdavel.design.PellatiaTheme

object `ComposableSingletons$PellatiaDragHandleKt` {

    /**
     * Must stay above `lambda-2`, which reads it during object initialization; declared after, it
     * would still be null there.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        PellatiaDragHandleContent1()
    }

    // Surface-coloured container around the drag handle content
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        Surface(
            color = PellatiaTheme.colors.surface,
            content = `lambda-1`
        )
    }
}
