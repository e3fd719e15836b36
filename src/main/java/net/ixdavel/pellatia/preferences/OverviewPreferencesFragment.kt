/*
 * Shows the app's top-level settings as a full-screen preference screen with its own toolbar. It
 * fills in summaries for the version, instance ID and thank-you entries, and routes taps to the
 * help center, the ticket list, the system app-info screen and a debug screen. Taps on the version
 * entry are counted. Once the count reaches five, or a stored flag says this happened before, the
 * development category is shown and the flag is saved. The count returns to zero in onResume, but
 * the saved flag keeps the category visible. Callers register attach and detach listeners through
 * the FullscreenFragment methods, and these are notified from onAttach and onDetach.
 */
package net.ixdavel.pellatia.preferences

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.preference.Preference

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.app.PellatiaConfiguration
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider
import net.ixdavel.pellatia.core.common.ui.fragment.FullscreenFragment
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.SystemUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler
import net.ixdavel.pellatia.feedback.FeedbackHandler

@AndroidEntryPoint
class OverviewPreferencesFragment : Hilt_OverviewPreferencesFragment(), FullscreenFragment {
    /*
     * Dependency injection
     */
    @Inject
    lateinit var feedbackHandler: FeedbackHandler

    @Inject
    lateinit var helpCenterHandler: HelpCenterHandler

    @Inject
    lateinit var countryCodeProvider: CountryCodeProvider

    // Listener
    private var attachListener: FullscreenFragment.AttachListener? = null
    /**
     * Each slot holds one listener, so registering another replaces the earlier one; while a slot
     * is null, its lifecycle callback notifies nobody.
     */
    private var detachListener: FullscreenFragment.DetachListener? = null

    /*
     * Settings details
     */
    private var detailedSettingsClickCount = 0

    /*
     * UI
     */
    private var parentView: ViewGroup? = null

    /*
     * Fragment methods
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The preference view must be a ViewGroup because the toolbar is inserted into it; a null
        // view or any other view type throws here.
        this.parentView =
            view as? ViewGroup ?: throw IllegalArgumentException("Parent view must not be null")
        parentView?.setBackgroundColor(
            ResourceUtils.getColor(
                context,
                R.color.dialog_background,
            ),
        )

        initToolbar(inflater)

        return view
    }

    private fun initToolbar(inflater: LayoutInflater) {
        // Inflated without a parent, so it joins the hierarchy only through the addView call
        // below.
        val toolbar =
            inflater.inflate(R.layout.toolbar, null) as Toolbar
        toolbar.elevation = 0F
        toolbar.title = getString(R.string.settings)
        toolbar.navigationIcon =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_arrow_back_white_24px,
                null,
            )
        toolbar.setNavigationOnClickListener { dismiss() }

        ViewUtils.applyWindowInsetPaddingTop(toolbar)

        // Index 0 places the toolbar ahead of the preference list inside the parent view.
        parentView?.addView(toolbar, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Asks for window insets to be dispatched again once the view exists, so the top inset
        // padding requested for the toolbar can take effect.
        ViewCompat.requestApplyInsets(requireView())
    }

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        // The preferences must be loaded before populateSettings looks them up by key; any entry
        // not found there is skipped by its null check.
        setPreferencesFromResource(R.xml.preferences_overview, rootKey)
        populateSettings()

        // Click listener
        setOnPreferenceClickListener(R.string.key_settings_app_version) {
            increaseVersionClickCount()
        }

        setOnPreferenceClickListener(R.string.key_settings_category_development) {
            openFragment(DebugPreferencesFragment())
        }

        setOnPreferenceClickListener(R.string.key_settings_category_permissions) {
            openDetailedAppSettings()
        }

        setOnPreferenceClickListener(R.string.key_settings_show_instance_id) {
            val instanceId = PellatiaConfiguration.getInstance().getInstanceId()
            copyToClipboard(instanceId)
        }

        setOnPreferenceClickListener(R.string.key_settings_help_center) {
            helpCenterHandler.showHelpCenter()
        }

        setOnPreferenceClickListener(R.string.key_settings_my_tickets) {
            feedbackHandler.showTicketList()
        }
    }

    private fun populateSettings() {
        // App version
        findPreference(R.string.key_settings_app_version)?.apply {
            summary = "3.222.6b90b13"
        }

        // Instance ID
        findPreference(R.string.key_settings_show_instance_id)?.apply {
            summary = PellatiaConfiguration.getInstance().getInstanceId()
            onPreferenceClickListener = this@OverviewPreferencesFragment
        }

        // Say thank you
        findPreference(R.string.key_settings_say_thank_you)?.apply {
            summary =
                ResourceUtils.getStringFormatted(
                    this@OverviewPreferencesFragment.context,
                    R.string.settings_say_thanks_summary,
                    R.string.app_name,
                )
        }
    }

    private fun increaseVersionClickCount() {
        // Example: starting from zero after onResume, the fifth tap makes the count 5, which
        // reveals the development category.
        ++detailedSettingsClickCount
        updateDevelopmentCategoryVisibility()
    }

    private fun updateDevelopmentCategoryVisibility() {
        findPreference(R.string.key_settings_category_development)?.let {
            // True when this visit reached the tap threshold or the stored flag is already set.
            val isVisible = isClickCountHighEnough()
            it.isVisible = isVisible
            if (isVisible) {
                // The toast appears only on the first reveal; later reveals find the flag already
                // stored as true.
                if (!PreferenceManager.getBoolean(SETTINGS_CATEGORY_DEVELOPMENT_VISIBLE)) {
                    PellatiaToast.show("Developer options active")
                }
                // Saving the flag keeps the category visible after onResume resets the count and
                // on later visits.
                PreferenceManager.storeBoolean(SETTINGS_CATEGORY_DEVELOPMENT_VISIBLE, true)
            }
        }
    }

    /**
     * Either condition alone is enough.
     */
    private fun isClickCountHighEnough(): Boolean =
        detailedSettingsClickCount >= CLICK_COUNT_FOR_DEVELOPMENT_CATEGORY ||
            PreferenceManager.getBoolean(
                SETTINGS_CATEGORY_DEVELOPMENT_VISIBLE,
            )

    /**
     * Starts the "App info" screen of the Android system settings to allow granting any permissions
     * that might have been denied to the app.
     */
    private fun openDetailedAppSettings() {
        try {
            // Builds a "package:" URI naming this app, which the system screen uses to pick the
            // app.
            val packageUri: Uri = Uri.fromParts("package", requireContext().packageName, null)
            val appDetailsIntent =
                Intent().apply {
                    // Value of the standard Android settings action for an app's details screen.
                    action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    data = packageUri
                }

            startActivity(appDetailsIntent)
        } catch (e: Exception) {
            // Any failure to start the screen, such as no activity handling the intent, is
            // reported to analytics and its message is shown as a toast instead of propagating.
            GMAnalytics.postError(e, emptyMap())
            PellatiaToast.show(e.message)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Returns false for every preference, so this method never marks a click as handled.
        return false
    }

    private fun copyToClipboard(text: String) {
        SystemUtils.copyToClipboard(context, text)
        PellatiaToast.show("Copied to clipboard")
    }

    private fun openFragment(fragment: Fragment) {
        // Adds the new fragment into the wrapper container on top of the current content instead
        // of replacing it, and records the transaction under TAG so that popping the back stack
        // removes it; without an activity the chain stops and nothing opens.
        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.fullscreen_fragment_wrapper, fragment, fragment.javaClass.simpleName)
            ?.addToBackStack(TAG)
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            ?.commit()
    }

    override fun onResume() {
        super.onResume()
        // Because of this reset, all five taps must happen within one visit; the visibility update
        // also reapplies the stored flag.
        resetClickCount()
    }

    private fun resetClickCount() {
        detailedSettingsClickCount = 0
        updateDevelopmentCategoryVisibility()
    }

    /*
     * Attach listener
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a listener registered before attachment gets this call.
        attachListener?.onAttach(this)
    }

    override fun onDetach() {
        super.onDetach()
        detachListener?.onDetach(this)
    }

    /*
     * Essential
     */
    override fun getFragmentTag(): String = javaClass.simpleName

    override fun requiresImmersiveMode(): Boolean = false

    /*
     * Fullscreen fragment methods
     */
    override fun addAttachListener(attachListener: FullscreenFragment.AttachListener) {
        this.attachListener = attachListener
    }

    override fun addDetachListener(detachListener: FullscreenFragment.DetachListener) {
        this.detachListener = detachListener
    }

    override fun dismiss() {
        // Pops the most recent back stack entry; without a fragment manager nothing happens.
        fragmentManager?.popBackStack()
    }

    override fun dismissWithAnimation() = dismiss()

    override fun hide() {
        // Only changes visibility; the fragment stays added and keeps its state.
        view?.visibility = View.GONE
    }

    override fun show() {
        view?.visibility = View.VISIBLE
    }

    private companion object {
        /**
         * Key under which PreferenceManager records that the development category has been
         * revealed.
         */
        const val SETTINGS_CATEGORY_DEVELOPMENT_VISIBLE =
            "settings_category_development_visible"

        /**
         * Number of version taps in one visit needed to reveal the development category.
         */
        const val CLICK_COUNT_FOR_DEVELOPMENT_CATEGORY = 5

        const val TAG = "DetailedPreferencesFragment"
    }
}
