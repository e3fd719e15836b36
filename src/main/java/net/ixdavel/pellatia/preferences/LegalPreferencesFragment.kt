/*
 * Shows the legal settings screen, where four entries open web pages or the licence list. Hilt
 * fills countryCodeProvider and localeProvider, and the URL builders read them to add language and
 * country to the terms of use and privacy links. onCreatePreferences registers this fragment as
 * the click listener for all four keys, and onPreferenceClick dispatches on the key. onCreateView
 * must assign parentView before initToolbar runs, since reading the lateinit field earlier throws.
 */
package net.ixdavel.pellatia.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference

import com.mikepenz.aboutlibraries.LibsBuilder

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider
import net.ixdavel.pellatia.core.common.webview.WebViewActivity
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils

@AndroidEntryPoint
class LegalPreferencesFragment : Hilt_LegalPreferencesFragment() {
    @Inject
    lateinit var countryCodeProvider: CountryCodeProvider

    @Inject
    lateinit var localeProvider: LocaleProvider

    /**
     * Set by onCreateView, and initToolbar relies on it being already assigned.
     */
    private lateinit var parentView: ViewGroup

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_legal, rootKey)
        attachOnClickListener(ResourceUtils.getString(context, R.string.key_settings_terms_and_conditions))
        attachOnClickListener(ResourceUtils.getString(context, R.string.key_settings_privacy_statement))
        attachOnClickListener(ResourceUtils.getString(context, R.string.key_settings_terms_of_use))
        attachOnClickListener(ResourceUtils.getString(context, R.string.key_settings_third_party_licences))
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val key = preference.key
        // Keys are checked in order against the resource strings. A null key matches none of them
        // and returns false.
        return when {
            key == ResourceUtils.getString(context, R.string.key_settings_terms_and_conditions) -> {
                showTermsAndConditions()
                true
            }
            key == ResourceUtils.getString(context, R.string.key_settings_terms_of_use) -> {
                showTermsOfUse()
                true
            }
            key == ResourceUtils.getString(context, R.string.key_settings_privacy_statement) -> {
                showPrivacyStatement()
                true
            }
            key == ResourceUtils.getString(context, R.string.key_settings_third_party_licences) -> {
                showLicences()
                true
            }
            else -> false
        }
    }

    private fun showTermsAndConditions() {
        context?.let {
            // The terms and conditions URL is used exactly as stored, with no locale or country
            // added.
            val url = ResourceUtils.getString(it, R.string.url_terms_and_conditions)
            val title = ResourceUtils.getString(it, R.string.settings_terms_and_conditions_title)
            WebViewActivity.show(it, title, url)
        }
    }

    private fun showTermsOfUse() {
        context?.let {
            val urlFormat = ResourceUtils.getString(it, R.string.url_terms_of_use)
            // The language code is appended to the end of the resource URL. Example: with a German
            // locale, the URL ends in "de".
            val url = urlFormat + localeProvider.locale.language
            WebViewActivity.show(it, ResourceUtils.getString(it, R.string.settings_term_of_use_title), url)
        }
    }

    private fun showPrivacyStatement() {
        context?.let {
            val urlFormat = ResourceUtils.getString(it, R.string.url_privacy_statement)
            // The format's placeholders are filled in order, with the language code first and the
            // country code second.
            val url =
                String.format(urlFormat, localeProvider.locale.language, countryCodeProvider.countryCode)

            WebViewActivity.show(
                it,
                ResourceUtils.getString(it, R.string.settings_privacy_statement_title),
                url,
            )
        }
    }

    private fun showLicences() {
        context?.let {
            // Passing the app's R.string fields lets the licence screen read library data stored
            // as string resources. activity(it) then starts its own activity with the given title.
            LibsBuilder()
                .withFields(R.string::class.java.fields)
                .withActivityTitle(
                    ResourceUtils.getString(
                        it,
                        R.string.settings_third_party_licences_title,
                    ),
                )
                .withAboutMinimalDesign(true)
                .withAboutIconShown(true)
                .withAboutVersionShown(true)
                .activity(it)
        }
    }

    private fun attachOnClickListener(preferenceKey: String) {
        findPreference<Preference>(preferenceKey)?.onPreferenceClickListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // If the base fragment returns null or a non-ViewGroup root, the cast throws.
        parentView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        parentView.setBackgroundColor(ResourceUtils.getColor(context, R.color.dialog_background))
        // Must follow the assignment above because the toolbar is added to parentView.
        initToolbar(inflater)
        return parentView
    }

    private fun initToolbar(inflater: LayoutInflater) {
        (inflater.inflate(R.layout.toolbar, null) as Toolbar).also { toolbar: Toolbar ->
            toolbar.elevation = 0f
            // Unlike the other settings screens, the title comes from the preference screen loaded
            // from XML, so it needs onCreatePreferences to have run first.
            toolbar.title = preferenceScreen.title
            toolbar.navigationIcon = ResourcesCompat.getDrawable(
                resources,
                net.ixdavel.pellatia.core.common.R.drawable.ic_arrow_back_white_24px,
                context?.theme,
            )
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }.also { toolbar: Toolbar ->
            ViewUtils.applyWindowInsetPaddingTop(toolbar)
            // Index 0 places the toolbar before the list inside the root view.
            parentView.addView(toolbar, 0)
        }
    }
}
