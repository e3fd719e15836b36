/*
 * Builds the appearance and map settings screen from an XML resource and puts a toolbar with a
 * back arrow above its list. A single flag records whether anything was changed. The theme and
 * route dialogs set it through their callbacks, and a change listener set on every leaf preference
 * sets it too. onDestroy reads the flag and asks the injected MapCacheInvalidator to invalidate
 * the cache once, however many settings changed during the visit.
 */
package net.ixdavel.pellatia.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils

/**
 * Appearance and map settings: the app theme, the route colours and what the map shows. The map
 * draws these settings into its cached tiles, so the cache is invalidated when the screen is left
 * after one of them changed.
 */
@AndroidEntryPoint
class AppearancePreferencesFragment : Hilt_AppearancePreferencesFragment() {

    /**
     * Filled in by the base class during onAttach, so it is ready by onCreatePreferences; reading
     * it before attach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapCacheInvalidator: MapCacheInvalidator

    /**
     * The list view from the base fragment; onCreateView sets it before initToolbar inserts the
     * toolbar into it.
     */
    private var parentView: ViewGroup? = null

    /**
     * Set by the dialog callbacks and the change listeners, read and cleared only in onDestroy, so
     * three changed settings still give one invalidation.
     */
    private var mapSettingsChanged = false

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_map, rootKey)
        // The click is consumed even when the context is null, in which case no dialog opens; only
        // the dialog callback marks the map as changed, not the click itself.
        setOnPreferenceClickListener(R.string.key_settings_app_theme_selection) {
            context?.let { AppearanceOptionHelper.showAppThemeSelection(it) { mapSettingsChanged = true } }
        }
        setOnPreferenceClickListener(R.string.key_settings_route_appearance_selection) {
            context?.let { AppearanceOptionHelper.showRouteAppearanceSelection(it) { mapSettingsChanged = true } }
        }
        // Must follow setPreferencesFromResource, as it walks the inflated screen; it replaces any
        // change listener a leaf preference already had.
        listenToChanges(preferenceScreen)
    }

    /**
     * Recurses into categories and nested screens so leaves at any depth get a listener, while
     * groups get none: a category holding two switches yields two listeners and none on the
     * category.
     */
    private fun listenToChanges(group: PreferenceGroup) {
        for (index in 0 until group.preferenceCount) {
            val preference = group.getPreference(index)
            if (preference is PreferenceGroup) {
                listenToChanges(preference)
            } else {
                // Returning true lets the new value be stored; the listener notes only that
                // something changed, not which value.
                preference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                    mapSettingsChanged = true
                    true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The cast throws ClassCastException if the base view is not a ViewGroup, which
        // initToolbar needs to add the toolbar.
        parentView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        parentView?.setBackgroundColor(ResourceUtils.getColor(context, R.color.dialog_background))
        initToolbar(inflater)
        return parentView
    }

    private fun initToolbar(inflater: LayoutInflater) {
        // Inflated without a parent, so its layout params come from the later addView.
        val toolbar = inflater.inflate(R.layout.toolbar, null) as Toolbar
        toolbar.elevation = 0f
        toolbar.title = getString(R.string.settings_category_appearance_and_map_title)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources,
            net.ixdavel.pellatia.core.common.R.drawable.ic_arrow_back_white_24px,
            context?.theme,
        )
        // The back arrow pops the fragment back stack, which leaves this screen.
        toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        ViewUtils.applyWindowInsetPaddingTop(toolbar)
        // Index 0 puts the toolbar above the preference list.
        parentView?.addView(toolbar, 0)
    }

    override fun onDestroy() {
        // A visit with no marked change leaves the map cache alone.
        if (mapSettingsChanged) {
            mapSettingsChanged = false
            mapCacheInvalidator.invalidate()
        }
        super.onDestroy()
    }
}
