/*
 * Shows the suggestions fragment on non-tablet screens and removes it when navigation starts, when
 * the fragment detaches, or when the user picks search, an entry or the QR scanner. The handler
 * holds at most one fragment reference: showing sets it, and every exit path runs through dismiss,
 * which clears it and unregisters the navigation-started listener added by the fragment's attach
 * callback. Actions that need the host activity after the fragment is gone first add a detach
 * listener and then dismiss.
 */
package net.ixdavel.pellatia.suggestions.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.SearchHandler
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.core.common.ui.fragment.FullscreenFragment
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.suggestions.OnScanQrCodeClickedListener

class SuggestionDisplayHandler(
    private val navigationStartDelegate: NavigationStartDelegate,
    private val navigationSdk: NavigationSdk
) : NavigationEventHandler.OnNavigationStartedListener, FullscreenFragment.DetachListener,
    SuggestionsFragment.SuggestionsListener {

    private var suggestionsFragment: SuggestionsFragment? = null

    private fun canDisplaySuggestions(activity: Activity): Boolean {
        // The null check keeps a second call from stacking another fragment while one is shown.
        return !WindowUtils.isTablet(activity) && suggestionsFragment == null && navigationSdk.navigationState == null
    }

    fun handleSuggestionDisplay(fullscreenFragmentActivity: FullscreenFragmentActivity) {
        if (canDisplaySuggestions(fullscreenFragmentActivity)) {
            showSuggestionFragment(fullscreenFragmentActivity)
        }
    }

    private fun showSuggestionFragment(activity: FullscreenFragmentActivity) {
        val fragment = SuggestionsFragment()
        fragment.also {
            it.suggestionsListener = this
            it.addDetachListener(this)
            // The listener is registered only once the fragment is attached, so navigation
            // starting before that does not reach dismiss through this handler.
            it.addAttachListener {
                navigationSdk.navigationEventHandler.addOnNavigationStartedListener(this)
            }
        }

        this.suggestionsFragment = fragment
        activity.attachFullscreenFragment(fragment)
    }

    override fun onDetach(fragment: Fragment) {
        // Clearing the reference first makes dismiss skip dismissWithAnimation on the fragment
        // that is already detaching, so dismiss only removes the navigation listener.
        this.suggestionsFragment = null
        dismiss()
    }

    private fun dismiss() {
        suggestionsFragment?.dismissWithAnimation()
        suggestionsFragment = null

        navigationSdk.navigationEventHandler.removeOnNavigationStartedListener(this)
    }

    override fun onNavigationStarted(routable: Routable) {
        dismiss()
    }

    override fun onSearchClicked() {
        // This has to be added before dismiss, which nulls the reference it is attached through.
        suggestionsFragment?.addDetachListener {
            (it.activity as? SearchHandler)?.showSearch()
        }
        dismiss()
    }

    override fun onEntryClicked(routable: Routable) {
        dismiss()

        navigationStartDelegate.startNavigation(routable)
    }

    override fun onQrCodeScanButtonClicked() {
        suggestionsFragment?.addDetachListener {
            (it.activity as? OnScanQrCodeClickedListener)?.onScanQrCodeClicked()
        }
        dismiss()
    }
}
