/*
 * Activity base that sets the light or dark theme from an abstract style provider and draws a
 * translucent status bar over content during onCreate, then reapplies the navigation bar color on
 * every resume. Subclasses supply themeProvider, and it is read inside super.onCreate, so it must
 * already be usable when a subclass's onCreate calls super.
 */
package net.ixdavel.pellatia.core.common.activity

import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.annotation.ColorInt

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.common.style.StyleProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

abstract class StyleableActivity : TouchTrackingActivity() {

    abstract val themeProvider: StyleProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFormat(PixelFormat.RGBA_8888)
        // The theme is set after the superclass onCreate. If the provider throws, the error is
        // logged and the current theme is kept.
        applyStyle()
        applyTranslucentStatusBar()
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so the bar follows the theme attribute even if it changes.
        applyNavigationBarColor()
    }

    fun applyNavigationBarColor() {
        // Reads the navigationBarColor attribute from the current theme and falls back to black if
        // it cannot be resolved.
        val navigationBarColor = ResourceUtils.getColorByReference(
            this,
            R.attr.navigationBarColor,
            Color.BLACK
        )
        WindowUtils.setNavigationBarColor(this, navigationBarColor)
    }

    private fun applyTranslucentStatusBar() {
        // Tell the framework not to limit the content within the bounds provided by the system:
        // i.e. draw content behind the status bar while keeping the layout stable.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // Parsed as ARGB: alpha 0x20 (32 of 255) over black, which gives a faint dark tint.
        setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR))
    }

    private fun setStatusBarColor(@ColorInt color: Int) {
        try {
            // The window paints statusBarColor only when this flag is set. Any exception is logged
            // and the system default bar remains.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    private fun applyStyle() {
        try {
            if (themeProvider.darkStyleActive) {
                setTheme(themeProvider.darkStyle)
            } else {
                setTheme(themeProvider.lightStyle)
            }
        } catch (ex: Exception) {
            GMLog.e(ex)
        }
    }

    companion object {
        const val STATUS_BAR_COLOR: String = "#20000000"
    }
}
