/*
 * Shows the debug settings screen, sends some of its entries' clicks to one handler, and puts a
 * toolbar above the list. onCreatePreferences loads the XML, makes this fragment the click
 * listener for three keys and then hides the crash entry. onCreateView keeps the root view in
 * parentView and must set it before initToolbar, which inserts the toolbar into it. Clicks on the
 * routing entry either leave the option off or open a dialog that writes the custom routing
 * parameters string through PreferenceManager.
 */
package net.ixdavel.pellatia.preferences

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference

import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

class DebugPreferencesFragment : BasePreferenceFragment() {

    /**
     * Root view from super.onCreateView, kept so initToolbar can insert the toolbar into it; stays
     * null until onCreateView runs.
     */
    private var parentView: ViewGroup? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_debug, rootKey)
        attachOnClickListener("setting_custom_routing_options")
        attachOnClickListener(
            ResourceUtils.getString(
                context,
                R.string.key_settings_vehicle_type_active
            )
        )
        attachOnClickListener(
            ResourceUtils.getString(
                context,
                R.string.key_settings_debug_crash_app
            )
        )
        // The crash entry keeps its click listener but starts hidden, so its branch in
        // onPreferenceClick is only reached if the entry is made visible.
        findPreference<Preference>(getString(R.string.key_settings_debug_crash_app))
            ?.apply { isVisible = false }
    }

    private fun attachOnClickListener(preferenceKey: String) {
        // findPreference returns null for a key missing from the loaded XML, and the safe call
        // then attaches nothing.
        val preference = findPreference<Preference>(preferenceKey)
        // All registered entries share this fragment as listener, so every click arrives in
        // onPreferenceClick and is told apart by key.
        preference?.onPreferenceClickListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            // The cast assumes the base fragment's root is a ViewGroup; any other view type throws
            // here.
            parentView = it as ViewGroup
            parentView?.setBackgroundColor(
                ResourceUtils.getColor(context, R.color.dialog_background),
            )
            // Runs only after parentView is set, because initToolbar adds the toolbar to it.
            initToolbar(inflater)
        }

    /**
     * Inflated without a parent, the toolbar is configured in the first block, then given top
     * inset padding and inserted at index 0 so it sits above the preference list.
     */
    private fun initToolbar(inflater: LayoutInflater) =
        (inflater.inflate(R.layout.toolbar, null) as Toolbar).also { toolbar: Toolbar ->
            toolbar.elevation = 0f
            toolbar.title = getString(R.string.settings_debug_title)
            toolbar.navigationIcon = ResourcesCompat.getDrawable(
                resources,
                net.ixdavel.pellatia.core.common.R.drawable.ic_arrow_back_white_24px,
                context?.theme,
            )
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }.also { toolbar: Toolbar ->
            ViewUtils.applyWindowInsetPaddingTop(toolbar)
            parentView?.addView(toolbar, 0)
        }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // A preference without a key is reported as not handled.
        val key = preference.key ?: return false
        return when (key) {
            "setting_custom_routing_options" -> {
                // Unchecked keeps the option off, checked asks for the custom parameters
                if (!PreferenceManager.getBoolean("setting_custom_routing_options")) {
                    // Example: the stored flag reads false, false is written again and no dialog
                    // opens; when it reads true, the dialog below opens instead.
                    PreferenceManager.storeBoolean("setting_custom_routing_options", false)
                } else {
                    showRoutingParamsInput()
                }
                true
            }

            ResourceUtils.getString(context, R.string.key_settings_debug_crash_app) -> {
                // The exception is not caught here, so it escapes the click callback and crashes
                // the app on purpose.
                throw Exception("Test crash from the debug settings")
            }

            else -> {
                // This also covers the vehicle type key: it has a listener attached but is
                // reported as not handled.
                false
            }
        }
    }

    private fun showRoutingParamsInput() {
        // Nothing opens if the fragment is detached and has no context.
        context?.let {
            val edittext = EditText(it).apply {
                // Prefilled with the stored parameters so the user edits the current value.
                setText(PreferenceManager.getString("setting_custom_routing_params"))
                inputType = InputType.TYPE_CLASS_TEXT
            }
            val container = FrameLayout(it).apply {
                // 16 dp is converted to pixels so the field is inset from the dialog edges.
                ViewUtils.setPadding(this, WindowUtils.pxFromDp(context, 16f))
                addView(edittext)
            }
            // Only the positive button writes, storing the text exactly as typed with no format
            // check; cancel leaves the stored value unchanged.
            AlertDialog.Builder(it)
                .setTitle("Custom parameters")
                .setMessage("I.e. userId=foo&name=bar")
                .setView(container)
                .setPositiveButton(
                    ResourceUtils.getString(
                        context,
                        net.ixdavel.pellatia.core.common.R.string.save
                    )
                ) { dialog, _ ->
                    PreferenceManager.storeString(
                        "setting_custom_routing_params",
                        edittext.text.toString()
                    )
                    dialog.dismiss()
                }
                .setNegativeButton(net.ixdavel.pellatia.core.common.R.string.cancel) { dialog, _ -> dialog.cancel() }
                .show()
        }
    }
}
