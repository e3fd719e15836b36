/*
 * Applies a light or dark theme chosen by the subclass's style provider and lets content draw
 * behind a translucent status bar. On each resume it also reapplies the navigation bar color from
 * the theme.
 */
package net.ixdavel.pellatia.android.base.activity

import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.style.StyleProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import pellatia.android.base.R

abstract class StyleableActivity : TouchTrackingActivity() {

    abstract fun getThemeProvider(): StyleProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.format = PixelFormat.RGBA_8888
        applyStyle()
        applyTranslucentStatusBar()
    }

    override fun onResume() {
        super.onResume()
        applyNavigationBarColor()
    }

    fun applyNavigationBarColor() {
        // Reads the navigationBarColor attribute of the current theme, with black passed as the
        // default.
        val color = ResourceUtils.getColorByReference(this, R.attr.navigationBarColor, Color.BLACK)
        WindowUtils.setNavigationBarColor(this, color)
    }

    private fun applyTranslucentStatusBar() {
        // These layout flags let content extend under the status bar, which is then tinted with
        // STATUS_BAR_COLOR.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR))
    }

    private fun setStatusBarColor(color: Int) {
        // Failures are logged and ignored, so activity creation continues.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    private fun applyStyle() {
        // Any failure from the provider or from setTheme is logged, and creation continues without
        // switching theme.
        try {
            if (getThemeProvider().darkStyleActive) {
                setTheme(getThemeProvider().darkStyle)
            } else {
                setTheme(getThemeProvider().lightStyle)
            }
        } catch (e: Exception) {
            GMLog.e(e)
        }
    }

    companion object {
        const val STATUS_BAR_COLOR = "#20000000"
    }

}
