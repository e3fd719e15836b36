/*
 * Shows a splash screen with a logo animation and version text, then forwards the launch intent to
 * MapActivity and finishes. onCreate installs the system splash screen and forwards at once when
 * shouldSkipSplashScreen is true. Otherwise subclasses call initialize, which inflates the layout
 * and registers this class as the animation listener, so onAnimationEnd forwards. onResume reads
 * the binding, so initialize must run before it.
 */
package net.ixdavel.pellatia.activity

import android.animation.Animator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import javax.inject.Inject

import net.ixdavel.pellatia.core.PellatiaConfig
import net.ixdavel.pellatia.core.common.activity.StyleableActivity
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider
import net.ixdavel.pellatia.core.common.style.StyleProvider
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.databinding.ActivitySplashBinding
import net.ixdavel.pellatia.feature.telemetry.NavigationTelemetryHandler
import net.ixdavel.pellatia.utils.IntentUtils

abstract class BaseSplashActivity : StyleableActivity(), Animator.AnimatorListener {

    private lateinit var binding: ActivitySplashBinding

    @Inject
    lateinit var countryCodeProvider: CountryCodeProvider

    @Inject
    lateinit var navigationTelemetryHandler: NavigationTelemetryHandler

    @Inject
    lateinit var pellatiaConfig: PellatiaConfig

    @Inject
    override lateinit var themeProvider: StyleProvider

    /**
     * Joins the version name and the first hyphen-separated segment of the instance id, skipping
     * nulls; for example "2.1" and "ab12-cd34" give "2.1 • ab12".
     */
    private fun getVersionText(): String {
        val informationTextComponents = listOfNotNull(pellatiaConfig.getVersionName(), getInstanceIdHash())

        return informationTextComponents.joinToString(" • ")
    }

    private fun getInstanceIdHash(): String? =
        pellatiaConfig.instanceId.split("-").getOrNull(0)

    /**
     * Subclasses may override this; by default it skips when baseApplication reports a current
     * activity.
     */
    open fun shouldSkipSplashScreen(): Boolean = baseApplication.currentActivity != null

    protected fun initialize() {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateNavigationBarColor()
        binding.logoAnimation.addAnimatorListener(this)
    }

    private fun updateNavigationBarColor() {
        WindowUtils.setNavigationBarColor(this, Color.BLACK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen API requires installSplashScreen before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        if (shouldSkipSplashScreen()) {
            startActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.version.text = getVersionText()
    }

    protected fun startActivity() {
        // isFinishing stops a second forward, since both onCreate and onAnimationEnd can call
        // this.
        if (!isFinishing) {
            // Copies the incoming intent so its action, data and extras reach MapActivity,
            // changing only the target class.
            val splashIntent = intent?.let {
                Intent(it).apply { setClass(this@BaseSplashActivity, MapActivity::class.java) }
            } ?: Intent(this, MapActivity::class.java)

            splashIntent.putExtra(EXTRA_START_UP, true)

            // Pass on the referrer's host, unless the app was started from the launcher.
            var referer: String? = referrer?.host

            if (referer != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                referer = null
            }
            if (referer != null) {
                splashIntent.putExtra("referer", referer)
            }

            // Clearing and nulling the intent means a later call builds a bare MapActivity intent
            // instead of replaying these extras.
            IntentUtils.clear(intent)

            intent = null

            startActivity(splashIntent)
            finish()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        startActivity()
    }

    override fun onAnimationCancel(animation: Animator) {
        // No implementation
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No implementation
    }

    override fun onAnimationStart(animation: Animator) {
        // No implementation
    }
}
