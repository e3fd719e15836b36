/*
 * Fixed text styles grouped by role, each setting only size, line height and weight;
 * BodyTextDefaults uses the Body ones as its defaults.
 */
package net.ixdavel.design.atoms

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of the design system. Body text is regular, headlines are bold, buttons are
 * semi-bold.
 */
object PellatiaTypography {

    object Body {
        /**
         * Every style here has a line height 6sp above its font size, for example 18sp to 24sp.
         */
        val large = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
        val normal = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
        val small = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    }

    object Headline {
        val large = TextStyle(fontSize = 28.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
        val normal = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
        /**
         * Same size and line height as Body.large; only the weight differs.
         */
        val small = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Matches Body.normal's 16sp/22sp, with a heavier weight.
     */
    val button = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
}
