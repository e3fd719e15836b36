/*
 * Supplies the dark-theme AppColorExtension values as fixed colors, identical to those in
 * AppColorExtensionLight.
 */
package net.ixdavel.pellatia.core.design.colorextension

import androidx.compose.ui.graphics.Color

object AppColorExtensionDark : AppColorExtension {
    /**
     * The 0xFF alpha byte makes every color here fully opaque.
     */
    override val thirdPartyContainer = Color(0xFF23405B)
    override val thirdPartyContent = Color.White

    override val suggestedContainer = Color(0xFF4CC133)
    override val suggestedContent = Color.White

    override val publicTransport = Color(0xFF19578B)
}
