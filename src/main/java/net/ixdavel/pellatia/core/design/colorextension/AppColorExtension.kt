/*
 * Declares container and content color pairs for third-party and suggested items, plus one
 * public-transport color.
 */
package net.ixdavel.pellatia.core.design.colorextension

import androidx.compose.ui.graphics.Color

interface AppColorExtension {
    val thirdPartyContainer: Color
    val thirdPartyContent: Color

    val suggestedContainer: Color
    val suggestedContent: Color

    val publicTransport: Color
}
