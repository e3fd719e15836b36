/*
 * Shows the additional search sources settings screen, with a contacts search switch, a calendar
 * permission switch and a calendar selection entry. onCreatePreferences loads the XML and routes
 * clicks on the three keys to onPreferenceClick, which branches on the key. onCreateView keeps the
 * root view in parentView and then calls initToolbar, which adds a toolbar on top of it. onResume
 * syncs the calendar switch with the actual permission each time the screen comes back.
 */
package net.ixdavel.pellatia.preferences

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandlerDelegate
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPrivacyDialogHandler

@AndroidEntryPoint
class AdditionalSearchSourcesPreferencesFragment :
    Hilt_AdditionalSearchSourcesPreferencesFragment(),
    Preference.OnPreferenceClickListener {

    @Inject
    lateinit var contactsPrivacyDialogHandler: ContactsPrivacyDialogHandler

    @Inject
    lateinit var calendarAccessHandler: CalendarAccessHandler

    @Inject
    lateinit var calendarSelectionDialogHandler: CalendarSelectionDialogHandler

    /**
     * Set in onCreateView and read by initToolbar, so it stays null until the view exists.
     */
    private var parentView: ViewGroup? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        GMAnalytics.postEvent("Additional Sources preferences opened")
    }

    override fun onResume() {
        super.onResume()
        // The permission can change while the fragment is paused, for example through the
        // permission prompt, so the switch is reset from the handler rather than from the stored
        // value.
        findPreference<SwitchPreference>(SETTINGS_CALENDAR_PERMISSION)?.run {
            isChecked = calendarAccessHandler.hasCalendarPermission
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (preference.key) {
            SETTINGS_CONTACTS_PERMISSION -> {
                // A stored true opens the privacy dialog. Its first callback requests the contact
                // permissions, and its second stores the dismissed flag and false, then unchecks
                // the switch.
                val isContactsSearchEnabled = PreferenceManager.getBoolean(SETTINGS_CONTACTS_PERMISSION)
                if (isContactsSearchEnabled) {
                    contactsPrivacyDialogHandler.showDialog(
                        { requestContactsAccess() },
                        {
                            PreferenceManager.storeBoolean(
                                "contacts_search_entry_dismissed",
                                true
                            )
                            PreferenceManager.storeBoolean(SETTINGS_CONTACTS_PERMISSION, false)
                            findPreference<SwitchPreference>(SETTINGS_CONTACTS_PERMISSION)?.run {
                                isChecked = false
                            }
                        }
                    )
                } else {
                    // When the stored value is false, only the dismissed flag is written and no
                    // dialog appears.
                    PreferenceManager.storeBoolean(
                        "contacts_search_entry_dismissed",
                        true
                    )
                }
                true
            }
            SETTINGS_CALENDAR_PERMISSION -> {
                // The permission is requested only when it is missing, and the next onResume
                // updates the switch to match.
                if (!calendarAccessHandler.hasCalendarPermission) {
                    calendarAccessHandler.requestCalendarPermission()
                }
                true
            }
            SETTINGS_SELECT_CALENDAR_TOGGLE -> {
                calendarSelectionDialogHandler.display()
                true
            }
            else -> {
                // Keys other than these three report the click as unhandled.
                false
            }
        }
    }

    /**
     * Read and write access are requested together under request code 22.
     */
    private fun requestContactsAccess() {
        PermissionRequestHandlerDelegate.requestPermission(
            this,
            PERMISSION_REQUEST_CODE_CONTACTS,
            listOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
            )
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_additional_search_sources, rootKey)
        // The safe calls skip any key that is absent from the loaded XML.
        findPreference<Preference>(SETTINGS_CONTACTS_PERMISSION)?.setOnPreferenceClickListener(this)
        findPreference<Preference>(SETTINGS_CALENDAR_PERMISSION)?.setOnPreferenceClickListener(this)
        findPreference<Preference>(SETTINGS_SELECT_CALENDAR_TOGGLE)?.setOnPreferenceClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast to ViewGroup lets initToolbar insert the toolbar, and the result is kept in
        // parentView for that purpose.
        parentView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup?
        parentView?.setBackgroundColor(
            ResourceUtils.getColor(context, R.color.dialog_background)
        )

        // This must come after parentView is assigned, or the toolbar is never attached.
        initToolbar(inflater)

        return parentView
    }

    private fun initToolbar(inflater: LayoutInflater) {
        // Because it is inflated without a parent, the toolbar gets default layout params from
        // addView below.
        val toolbar = inflater.inflate(R.layout.toolbar, null) as Toolbar
        toolbar.elevation = 0f
        toolbar.title = getString(R.string.settings_additional_search_sources_title)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources,
            net.ixdavel.pellatia.core.common.R.drawable.ic_arrow_back_white_24px,
            context?.theme
        )

        toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        ViewUtils.applyWindowInsetPaddingTop(toolbar)
        // Index 0 places the toolbar before the preference list inside the root.
        parentView?.addView(toolbar, 0)
    }

    companion object {
        private const val SETTINGS_CONTACTS_PERMISSION = "settings_include_contacts"
        private const val SETTINGS_CALENDAR_PERMISSION = "settings_grant_calendar_permission"
        private const val SETTINGS_SELECT_CALENDAR_TOGGLE = "settings_toggle_calendar_selection"
        private const val PERMISSION_REQUEST_CODE_CONTACTS = 22
    }
}
