/*
 * A fragment, shown as a bottom sheet, that lets the user pick one of an event's roles and reports
 * the choice to a listener. The event and listener are handed over through start() and must be set
 * before the view resumes. Each onResume renders Compose content: the event's title, its subtitle
 * and the roles it has ids for. Picking a role with verification text first asks for confirmation
 * in a dialog, and only confirmation notifies the listener. A change to the theme preference
 * renders the content again with the new theme.
 */
package net.ixdavel.pellatia.feature.events.navigation.roles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.remember

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.persistence.PreferenceProvider
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.StringUtils
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.databinding.SelectionFragmentBinding
import net.ixdavel.pellatia.feature.events.navigation.ui.SelectionSheetContent
import net.ixdavel.pellatia.feature.events.navigation.ui.SelectionSheetState

@AndroidEntryPoint
class RoleSelectionFragment :
    Hilt_RoleSelectionFragment(),
    PreferenceProvider.OnPellatiaPreferenceChangeListener {
    /**
     * Assigned only by start(). Any read before then throws UninitializedPropertyAccessException.
     */
    private lateinit var event: Event
    private lateinit var onRoleSelectedListener: OnRoleSelectedListener

    @Inject
    lateinit var appThemeProvider: AppThemeProvider

    private lateinit var binding: SelectionFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SelectionFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the content is rebuilt each time and reads the current
        // dark theme flag.
        setContent()
        // Styles the Material bottom sheet container of the dialog. If the dialog or that view is
        // absent, the styling is silently skipped.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            background = ResourceUtils.getDrawable(
                context,
                net.ixdavel.pellatia.feature.events.R.drawable.background_bottom_sheet,
            )
            // Clips the sheet content to the outline of the background set above.
            clipToOutline = true
        }
    }

    private fun setContent() {
        binding.composeView.setContent {
            AppTheme(appThemeProvider.isDarkThemeActive) {
                val state =
                    remember {
                        createState(event)
                    }
                // The selected entry's id is the role id, as set in
                // convertRolesToSelectionEntries.
                SelectionSheetContent(state, onItemSelected = ::onRoleSelected)
            }
        }
    }

    @VisibleForTesting
    fun createState(event: Event) =
        SelectionSheetState(
            event.roleSelectionTitle,
            event.roleSelectionSubtitle,
            convertRolesToSelectionEntries(event.roles),
        )

    /**
     * Roles without an id are dropped, so they can never be shown or picked. For example, three
     * roles where one has a null id yield two entries.
     */
    private fun convertRolesToSelectionEntries(roles: List<Event.Role>) =
        roles.mapNotNull { role ->
            role.id?.let { roleId ->
                SelectionSheetState.SelectionEntry(
                    title = role.displayName,
                    subtitle = role.subtitle,
                    id = roleId,
                )
            }
        }

    @VisibleForTesting
    fun onRoleSelected(roleId: String) {
        // An id that matches no role does nothing. If two roles share an id, the first one wins.
        event.roles.firstOrNull { it.id == roleId }?.let { role ->
            if (shouldShowVerification(role)) {
                showVerificationDialog(role)
            } else {
                onRoleSelectedListener.onRoleSelected(event, role)
            }
        }
    }

    private fun shouldShowVerification(role: Event.Role) = !StringUtils.isNullOrEmpty(role.verification)

    private fun showVerificationDialog(role: Event.Role) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(role.verification)
        // Only OK forwards the selection. Cancel just closes the dialog and reports nothing.
        builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            onRoleSelectedListener.onRoleSelected(event, role)
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    override fun onPreferenceChanged(key: String?) {
        // Only the app theme key triggers a re-render. Other preference changes are ignored.
        if (key == "setting-app-theme") {
            setContent()
        }
    }

    companion object {
        /**
         * The event and listener are stored in fields, not in the fragment's arguments Bundle.
         */
        fun start(event: Event, onRoleSelectedListener: OnRoleSelectedListener): RoleSelectionFragment =
            RoleSelectionFragment().apply {
                this.event = event
                this.onRoleSelectedListener = onRoleSelectedListener
            }
    }
}
