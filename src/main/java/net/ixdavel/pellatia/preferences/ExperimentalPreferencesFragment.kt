/*
 * Shows the experimental settings screen from its XML, with a back-navigating toolbar added above
 * the list. onCreateView stores the root view in parentView before initToolbar inserts the toolbar
 * into it, so that order must hold. No listeners are attached here, and onPreferenceClick reports
 * every click as not handled.
 */
package net.ixdavel.pellatia.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference

import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils

class ExperimentalPreferencesFragment : BasePreferenceFragment() {

    /**
     * Stays null until onCreateView sets it, and initToolbar does nothing with a null parent.
     */
    private var parentView: ViewGroup? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_experimental, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            // Throws if the base fragment's root is not a ViewGroup.
            parentView = it as ViewGroup
            parentView?.setBackgroundColor(
                ResourceUtils.getColor(context, R.color.dialog_background),
            )
            initToolbar(inflater)
        }

    /**
     * The toolbar is inflated without a parent, given its title, icon and back action, then padded
     * for the status bar inset and put at index 0 above the list.
     */
    private fun initToolbar(inflater: LayoutInflater) =
        (inflater.inflate(R.layout.toolbar, null) as Toolbar).also { toolbar: Toolbar ->
            toolbar.elevation = 0f
            toolbar.title = getString(R.string.settings_category_experimental_features_title)
            toolbar.navigationIcon = ResourcesCompat.getDrawable(
                resources,
                net.ixdavel.pellatia.core.common.R.drawable.ic_arrow_back_white_24px,
                context?.theme,
            )
            // The back arrow pops the fragment back stack and returns to the previous screen.
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }.also { toolbar: Toolbar ->
            ViewUtils.applyWindowInsetPaddingTop(toolbar)
            parentView?.addView(toolbar, 0)
        }

    /**
     * Always false, so any listener-driven click falls back to the default preference handling.
     */
    override fun onPreferenceClick(preference: Preference) = false
}
