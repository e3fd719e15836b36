/*
 * Dark-theme implementation that returns the resource ID of the dark watermark drawable.
 */
package net.ixdavel.pellatia.core.design.drawable

import net.ixdavel.pellatia.core.design.R

object AppDrawablesDark : AppDrawables {
    override val mapWatermark: Int = R.drawable.core_design_ic_watermark_ixdavel_dark
}
